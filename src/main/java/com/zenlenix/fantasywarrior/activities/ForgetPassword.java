/*
 * Lets a user ask the server for a password reset for an email address. onClick validates the
 * typed address and starts a ForgetPasswordSendThread. requestPasswordReset sends the request and
 * stores the parsed reply in serverMessage. showResult turns that reply into an alert, and
 * showProgressMessage swaps the input popup for a waiting text. The requesting flag is set when a
 * request starts and cleared when its result is shown, and onClick ignores every click while it is
 * set. onCreate also replaces the global game state with a fresh Simulation and no fights,
 * facilities or stats.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Simulation;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.EmailValidator;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;

/**
 * The Class ForgetPassword.
 * 
 */
public class ForgetPassword extends Activity implements View.OnClickListener {

	/** The email. */
	// Inputs

	String email;
	
	/** The exit requested. */
	boolean exitRequested = false;

	/** The requesting. */
	boolean requesting = false;

	/** The server message. */
	String serverMessage = "";

	/** The paused. */
	private boolean paused = false;

	/** The handler. */
	final Handler handler = new Handler();

	/** The message runnable. */
	final Runnable messageRunnable = new ForgetPasswordSubmitRunnable(this);

	/** The alert runnable. */
	final Runnable alertRunnable = new ForgetPasswordCheckRunnable(this);

	/**
	 * Shows the waiting message and hides the input popup.
	 */
	static void showProgressMessage(ForgetPassword activity) {
		// Both view lookups sit in one try block, so a failure while switching views is ignored
		// instead of crashing.
		try {
			activity.findViewById(R.id.forget_txtRegisterationMessage).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.forget_pwd_PopUp).setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the server answer to the password request.
	 */
	static void showResult(ForgetPassword activity) {
		// requesting is cleared first, so clicks work again whichever alert follows.
		activity.requesting = false;
		// There are three outcomes. An empty message means no usable reply. "success" shows the
		// confirmation, and its OK button is handled by ForgetPasswordCloseListener. Any other
		// text is the server's own message, shown unchanged with the input popup restored so the
		// user can try again.
		if (!activity.serverMessage.equals("")) {
			if (!activity.serverMessage.equals("success")) {
				activity.findViewById(R.id.forget_txtRegisterationMessage).setVisibility(View.INVISIBLE);
				activity.findViewById(R.id.forget_pwd_PopUp).setVisibility(View.VISIBLE);
				new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title))
						.setMessage(activity.serverMessage)
						.setPositiveButton(activity.getString(R.string.txt_ok), null).show();
			} else {
				new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title))
						.setMessage(activity.getString(R.string.msg_forget_pwd))
						.setPositiveButton(activity.getString(R.string.txt_ok),
								new ForgetPasswordCloseListener(activity)).show();
			}
		} else {
			// no answer from the server
			activity.findViewById(R.id.forget_txtRegisterationMessage).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.forget_pwd_PopUp).setVisibility(View.VISIBLE);
			// The no-reply case reuses the gps_data_settings string as its message.
			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title))
					.setMessage(activity.getString(R.string.gps_data_settings))
					.setPositiveButton(activity.getString(R.string.txt_ok), null).show();
		}
	}

	/**
	 * Sends the password request for the entered email and stores the
	 * server message.
	 */
	static void requestPasswordReset(ForgetPassword activity) {
		// requesting is set before the request goes out, so button presses are ignored while it is
		// still running.
		activity.requesting = true;
		String response = "";
		try {
			HashMap params = new HashMap();
			// String.valueOf turns a null email into the text "null" instead of throwing.
			params.put("eid", String.valueOf(activity.email));
			response = ServerConnection.sendDefaultRequest("forgetPassword.aspx", params);
		} catch (AppException e) {
		}
		// An empty or unparseable response falls through to the final assignment and clears
		// serverMessage, which showResult reports as no answer. Only a successful parse returns
		// early.
		if (!response.equals("")) {
			try {
				activity.serverMessage = ResponseParser.parseForgetPasswordResult(response);
				return;
			} catch (AppException e) {
			}
		}
		activity.serverMessage = "";
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		// Every click, close included, is ignored while a request is in flight.
		if (!requesting) {
			switch (view.getId()) {
			case R.id.btn_forget: {
				// validate and forget
				this.email = ((TextView) findViewById(R.id.editEmail_forget))
						.getText().toString();

				// is alert is required
				String errorMessage = "";

				// errorMessage stays empty unless the format check fails, and an empty string
				// means the request goes ahead.
				if (!EmailValidator.isValidEmail(email)) {
					errorMessage = getString(R.string.msg_email_error);
				}

				if (!errorMessage.equals("")) {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle(getString(R.string.dialog_title))
							.setMessage(errorMessage)
							.setPositiveButton(getString(R.string.txt_ok), null)
							.show();
				} else {
					final String curEmail = email;
					final Thread sendThread = new ForgetPasswordSendThread(this,
							curEmail);
					sendThread.start();
				}
				break;
			}
			case R.id.btn_close:
				finish();
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The screen's first act is an explicit garbage-collection request, made before
		// super.onCreate.
		System.gc();
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.forget_password);
			
			findViewById(R.id.BG_Screen_forget_password)
			.setLayoutParams(ViewHelper.layoutParams);
			

			// initialize the controls
			TextView txtRegisterationMessage = (TextView) findViewById(R.id.forget_txtRegisterationMessage);
			txtRegisterationMessage.setTypeface(Fonts.bodyFont);
			txtRegisterationMessage.setTextSize(12);

			// select the registration editText field font

			EditText txtSportFullName = (EditText) findViewById(R.id.editEmail_forget);
			txtSportFullName.setTypeface(Fonts.titleFont);
			txtSportFullName.setTextSize(16);

			findViewById(R.id.forget_txtRegisterationMessage)
					.setOnClickListener(this);
			findViewById(R.id.btn_forget).setOnClickListener(this);
			findViewById(R.id.btn_close).setOnClickListener(this);

			// Opening this screen resets the shared game state to a new Simulation player with
			// cleared fights, facilities and stats, so no data from an earlier session remains.
			GameState.player = new Simulation();
			GameState.fights = null;
			GameState.facilities = null;
			GameState.stats = null;


		} catch (Exception e) {
			// If setup fails, an error dialog is shown instead of a crash, and any listeners
			// attached before the failure stay in place.
			ViewHelper.showErrorDialog(this, getString(R.string.msg_action_failure));
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// unbind drawables
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Forget_password));
		System.gc();
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sets exitRequested and finishes, then still passes the key on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitRequested = true;
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		// After a real pause, a non-empty launcher package opens ReportErr with it and closes this
		// screen, as in the fight result screen.
		if (paused) {
			String packageName = ViewHelper.findLauncherPackage(this);
			// if a package was reported
			if (packageName != null && !packageName.equals("")) {
				// init the bug report activity
				Intent bugIntent = new Intent(this, ReportErr.class);
				bugIntent.putExtra("packageName", packageName);
				startActivity(bugIntent);
				// close the forgot password activity
				finish();

			}
			paused = false;
		}
		super.onResume();
	}

}
