/*
 * Runs the new-account flow: the player picks an avatar on a flipper whose pages form two sets
 * chosen by the radio buttons. The player then enters a name, email and password, which are
 * checked before a request is sent. startRegistration posts showMessageTask to the main-thread
 * handler, calls register on a worker thread, then posts resultTask, so showRegistrationResult
 * reads the response field only after register has written it. requestInProgress, set in register
 * and cleared in showRegistrationResult, makes onClick ignore input in between. A success stores
 * the credentials and opens DashBoard; known server failures reopen the matching view with a
 * dialog.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.error.AppException;
import com.app.model.Simulation;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.prefs.SettingsStore;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.EmailValidator;
import com.zenlenix.fantasywarrior.preferences.FlurryEvents;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;

import java.util.HashMap;

public class Registration extends Activity implements OnClickListener
{	
	/**
	 * Pages 0–2 and 3–5 form the two avatar sets picked by the radio buttons; the displayed index
	 * also becomes the avatarId sent by register.
	 */
	ViewFlipper flipper;
	
	Button leftButton;
	Button rightButton;

	RadioButton maleButton;
	RadioButton femaleButton;

	/**
	 * Index of the flipper page shown, kept in step with the flipper by onClick; updateButtons
	 * maps it to arrow visibility.
	 */
	int step;
	
	ProgressDialog progressDialog;
	
	boolean backPressed = false;
	/**
	 * Set on the worker thread by register and cleared on the main thread by
	 * showRegistrationResult; while true, every click is dropped.
	 */
	boolean requestInProgress = false;
	
	/**
	 * Parsed reply: index 0 holds the status compared against "success" or "failure", index 1 the
	 * message; null when no reply arrived.
	 */
	String[] response = null;
	
	/**
	 * Filled from the form by the btnNext branch; warriorName has its apostrophes doubled until
	 * register sends it and undoes the doubling.
	 */
	String warriorName, email, password;
	/**
	 * Set by onPause so the next onResume knows the activity came back from the background.
	 */
	private boolean paused = false;
	/**
	 * True while the set starting at page 0 is active; a radio click only switches sets when it
	 * would flip this flag, so choosing the current gender again keeps the page.
	 */
	boolean genderPending = true;

	/**
	 * Created on the main thread, so tasks the registration thread posts here run where views may
	 * be touched.
	 */
	final Handler handler = new Handler();
	final Runnable showMessageTask = new Runnable() {
		public void run() {
			showRegistrationMessage();
		}
	};
    final Runnable resultTask = new Runnable() {
		public void run() {
			showRegistrationResult();
		}
	};
	
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		// Back finishes the activity, but the key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
			finish();
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	/**
	 * Hides the left arrow on the first page of a set (0 or 3) and the right arrow on the last (2
	 * or 5), so the arrows never move across sets; any other step leaves both arrows as they are.
	 */
	void updateButtons(){
		// Step 1
		if((step == 0) || (step == 3)){
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}
		// Step 2
		else if ((step == 1) || (step == 4)){
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}
		// Step 3
		else if ((step == 2) || (step == 5)){
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure while building the screen is logged and shown in an error dialog instead of
		// ending the activity.
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.registration);		

		
		EditText editName = (EditText)findViewById(R.id.editGangName);
		editName.setTypeface(Fonts.titleFont);
		editName.setTextSize(16);	
		
		flipper = (ViewFlipper)findViewById(R.id.flipper);
		
		leftButton = (Button)findViewById(R.id.LeftButton);
		rightButton = (Button)findViewById(R.id.RightButton);
	
		maleButton = (RadioButton)findViewById(R.id.MaleRadioButton);
		femaleButton = (RadioButton)findViewById(R.id.FemaleRadioButton);
		
		View nextButton = findViewById(R.id.btnNext);
		nextButton.setOnClickListener(this);
		View cancelButton = findViewById(R.id.CancelButton);
		cancelButton.setOnClickListener(this);
		View leftButton = findViewById(R.id.LeftButton);
		 leftButton.setOnClickListener(this);
		 View rightButton = findViewById(R.id.RightButton);
		 rightButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		
		View buttonSkip = findViewById(R.id.btnSkip);
		buttonSkip.setOnClickListener(this);
		
		View buttonRegister = findViewById(R.id.btnRegister);
		buttonRegister.setOnClickListener(this);

		
			// Starts from a fresh player model, saved at once, and drops the previous account's
			// fights, facilities and stats.
			GameState.player = new Simulation();
			EncryptedStorage.saveDataFile(this, GameState.player);
			// Clear old data:
			GameState.fights = null;
			GameState.facilities = null;
			GameState.stats = null;
		// step is still 0 here, so the left arrow starts hidden.
		updateButtons();
		}     
		catch(Exception ex){
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}

	}
	
	@Override
	protected void onDestroy() {
        // Releases the view tree before the activity goes away.
        ViewHelper.recycleViewTree(this.findViewById(R.id.Root_Registration));
        System.gc();

		super.onDestroy();
	}
	
    /**
     * Brings back the name, email and password form after a server rejection and hides both the
     * waiting message and the referral entry.
     */
    final void showRegistrationForm() {
    	findViewById(R.id.txtRegisterationMessage).setVisibility(View.INVISIBLE);
    	findViewById(R.id.HeaderLinearLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.RegistrationView).setVisibility(View.VISIBLE);
		findViewById(R.id.ReferenceCodeView).setVisibility(View.INVISIBLE);
    }
    
	public void onClick(View v) {
		// All input is ignored while a registration request runs.
		if (requestInProgress)
			return;
		// Radio clicks jump to the first page of the chosen set and show only the right arrow.
		if(v.getId() == maleButton.getId() && !genderPending){
			step = 0;
			genderPending = true;
			flipper.setDisplayedChild(0);
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}
		else if(v.getId() == femaleButton.getId() && genderPending){
			step = 3;
			genderPending = false;
			flipper.setDisplayedChild(3);
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.VISIBLE);			
		}
		// Each arrow slides the flipper one page in 50 ms and then resynchronises step with the
		// page actually shown.
		if(v.getId() == rightButton.getId()){
			// Slide in from the right, slide out to the left
			Animation inFromRight = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromRight.setDuration(50);
			inFromRight.setInterpolator(new AccelerateInterpolator());
			flipper.setInAnimation(inFromRight);
			Animation outToLeft = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			outToLeft.setDuration(50);
			outToLeft.setInterpolator(new AccelerateInterpolator());
			flipper.setOutAnimation(outToLeft);
			flipper.showNext();		
			step = flipper.getDisplayedChild();
		}
		if(v.getId() == leftButton.getId()){
			// Slide in from the left, slide out to the right
			Animation inFromLeft = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromLeft.setDuration(50);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
			flipper.setInAnimation(inFromLeft);
			Animation outToRight = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			outToRight.setDuration(50);
			outToRight.setInterpolator(new AccelerateInterpolator());
			flipper.setOutAnimation(outToRight);
			flipper.showPrevious();
			step = flipper.getDisplayedChild();
		}
		// Cancel, skip, register and next return before updateButtons; only the empty-referral
		// case breaks out and reaches it.
		switch(v.getId()){
		case R.id.CancelButton:
			finish();
			return;
		case R.id.btnSkip:
			// Registers with no referral name.
			findViewById(R.id.ReferenceCodeView).setVisibility(View.GONE);
			startRegistration("");
			return;
		case R.id.btnRegister:
			EditText editReferenceCode = (EditText)findViewById(R.id.editReferenceCode);
			String strReferenceCode = editReferenceCode.getText().toString();
			// Empty referral input shows a prompt and leaves the referral view open.
			if(strReferenceCode.equals("")) {
				ViewHelper.showMessageDialog(this, "Please, enter Warrior Name.");
				break;
			}
			// The referral name must pass the same check as a warrior name.
			if(GameUtils.isValidUsername(strReferenceCode)) {
				findViewById(R.id.ReferenceCodeView).setVisibility(View.GONE);
				startRegistration(strReferenceCode);
			}
			else {
				ViewHelper.showMessageDialog(this, "Invalid Referral Warrior Name.");
			}
			return;
		case R.id.btnNext:
			
			warriorName = ((TextView)findViewById(R.id.editGangName)).getText().toString();
			email = ((TextView)findViewById(R.id.editEmail)).getText().toString();
			password =((TextView)findViewById(R.id.editPassword)).getText().toString();

			String errorMessage = "";

			// Each failing check overwrites errorMessage, so with several bad fields only the last
			// one checked is shown: a bad name plus a bad email reports the email error.
			if(!GameUtils.isValidUsername(warriorName))
				errorMessage = getString(R.string.msg_name_alpha_numeric_error);
			// Apostrophes are doubled for the request, so a'b is sent as a''b; register turns it
			// back after sending.
			warriorName = warriorName.replace("'","''");
			if(!GameUtils.isValidPassword(password))
				errorMessage = getString(R.string.msg_password_error);
			if(!EmailValidator.isValidEmail(email))
				errorMessage = getString(R.string.msg_email_error);
			if(!errorMessage.equals("")){
				/* -- Error Alert -- */
				new AlertDialog.Builder(this)
								.setTitle(getString(R.string.dialog_title))
								.setMessage(errorMessage)
								.setPositiveButton(getString(R.string.txt_ok), null)
								.show();
				return;
			}
			else {
				startRegistration("");
			}
			// The form is hidden while the request runs; showRegistrationResult shows it again on
			// failures that need it.
			findViewById(R.id.HeaderLinearLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.RegistrationView).setVisibility(View.INVISIBLE);
			return;
		}
		updateButtons();
	}
	
	/**
	 * After a pause, if ViewHelper.findLauncherPackage returns a non-empty package, ReportErr is
	 * opened with it and this activity closes; the first resume after onCreate skips this because
	 * paused is still false.
	 */
	public void onResume() {
		if(paused){
			String packageName=ViewHelper.findLauncherPackage(this);
			if(packageName != null && !packageName.equals("")){
				@SuppressWarnings("rawtypes")
				Class class1=ReportErr.class;
				Intent i=new Intent(this, class1);
				i.putExtra("packageName", packageName);
				startActivity(i);
				finish();
			}

			
			this.paused = false;
		}
		super.onResume();
	}
	
	public void onPause() {
		this.paused = true;
		super.onPause();
	}
	
	private void startRegistration(final String referenceCode) {
		// Posts run in order on the main thread, so the waiting message always appears before the
		// result is handled.
		Thread registration = new Thread() {
			public void run() {
				handler.post(showMessageTask);
				register(referenceCode);
				handler.post(resultTask);
			}
		};
		registration.start();
	}

	private void showRegistrationMessage() {
		try {
			findViewById(R.id.txtRegisterationMessage).setVisibility(View.VISIBLE);
		}
		catch(Exception ex){
		}
	}

	// Sends the registration request; the parsed reply ends up in response (null if the server was unreachable)
	void register(String referenceCode) {
		requestInProgress = true;
		String result = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imeiNumber", AppState.androidId);
			params.put("name", warriorName.trim());
			params.put("appType", String.valueOf(ViewHelper.defaultValue));
			params.put("buildType", "3");
			params.put("friendCode", referenceCode);
			// Avatar id is the page index plus one, so page 4 is sent as 5.
			params.put("avatarId", String.valueOf(flipper.getDisplayedChild() + 1));
			params.put("eid", String.valueOf(email));
			params.put("password", String.valueOf(password));
			result = ServerConnection.sendDefaultRequest("registerUser.aspx", params);
			// Restores single apostrophes so later dialogs show the name as typed.
			warriorName = warriorName.replace("''", "'");
		}
		catch(AppException ex){
		}
		// An empty result, including after an AppException, leaves response null, which is
		// reported as an unreachable server.
		if(!result.equals("")){
			try {
				response = ResponseParser.parseRegistrationResponse(result);
			}
			catch(AppException ex){
				// A reply that cannot be parsed becomes two empty strings, which
				// showRegistrationResult reports as an unreachable server, the same as no reply.
				response = new String[2];
				response[0] = "";
				response[1] = "";
			}
		}
		else {
			response = null;
		}
	}

	/**
	 * Runs on the main thread after register; each recognised failure reopens its view and shows
	 * its own dialog, and every other outcome reaches the generic error at the end.
	 */
	private void showRegistrationResult() {
		boolean showError = true;
		try {
			if(progressDialog != null)
				progressDialog.dismiss();
		}
		catch(Exception ex){
		}
		requestInProgress = false;
		if(response != null){
			// Credentials are kept in ViewHelper and saved in the md_userdata store before
			// DashBoard opens with the server's welcome text.
			if(response[0].equals("success")){
				ViewHelper.maxRetries = 5;
				ViewHelper.lastMessage = password;
				SettingsStore.setPassword(this, "md_userdata", ViewHelper.lastMessage);
				ViewHelper.lastTitle = email;
				SettingsStore.setEmail(this, "md_userdata", ViewHelper.lastTitle);
				FlurryAgent.onEvent(FlurryEvents.REGISTRATION);
				Intent intent = new Intent(this, DashBoard.class);
				intent.putExtra("isUpdateAvailable", false);
				intent.putExtra("welcomeMessage", response[1]);
				intent.putExtra("showIntro", true);
				startActivity(intent);
				finish();
				showError = false;
			}
			else if(response[0].equals("failure") && response[1].equals("duplicate_name")){
				try {
					showRegistrationForm();
				}
				catch(Exception ex){
				}
				// Uses warriorName after register restored its apostrophes.
				String alreadyRegistered = getString(R.string.msg_already_registered, warriorName);
				new AlertDialog.Builder(this)
								.setTitle(getString(R.string.dialog_title))
								.setMessage(alreadyRegistered)
								.setPositiveButton(getString(R.string.txt_ok), null)
								.show();
				showError = false;
			}
			else if(response[0].equals("failure") && response[1].equals("The email is already taken")){
				try {
					showRegistrationForm();
				}
				catch(Exception ex){
				}
				new AlertDialog.Builder(this)
								.setTitle(getString(R.string.dialog_title))
								.setMessage("The email is already taken")
								.setPositiveButton(getString(R.string.txt_ok), null)
								.show();
				showError = false;
			}
			else if(response[0].equals("failure") && response[1].equals("You must have soldier Name.")){
				try {
					showRegistrationForm();
				}
				catch(Exception ex){
				}
				String serverMessage = response[1];
				new AlertDialog.Builder(this)
								.setTitle(getString(R.string.dialog_title))
								.setMessage(serverMessage)
								.setPositiveButton(getString(R.string.txt_ok), null)
								.show();
				showError = false;
			}
			else if(response[0].equals("failure") && response[1].equals("Invalid Referral Warrior Name")){
				try {
					findViewById(R.id.ReferenceCodeView).setVisibility(View.VISIBLE);
					findViewById(R.id.txtRegisterationMessage).setVisibility(View.GONE);
				}
				catch(Exception ex){
				}
				String serverMessage = response[1];
				new AlertDialog.Builder(this)
								.setTitle(getString(R.string.dialog_title))
								.setMessage(serverMessage)
								.setPositiveButton(getString(R.string.txt_ok), null)
								.show();
				showError = false;
			}
		}
		// Unknown replies show the server's text; an empty text or no reply becomes the
		// unreachable-server message and restores the form, while a non-empty unknown message
		// leaves the form hidden.
		if(showError){
			try {
				String errorMessage = "";
				if(response != null)
					errorMessage = response[1];
				if(errorMessage.equals("")){
					errorMessage = getString(R.string.msg_unreachable_server);
					findViewById(R.id.HeaderLinearLayout).setVisibility(View.VISIBLE);
					findViewById(R.id.RegistrationView).setVisibility(View.VISIBLE);
					findViewById(R.id.txtRegisterationMessage).setVisibility(View.GONE);
				}
				new AlertDialog.Builder(this)
								.setTitle(getString(R.string.dialog_title))
								.setMessage(errorMessage)
								.setPositiveButton(getString(R.string.txt_ok), null)
								.show();
			}
			catch(Exception ex){
			}
		}
	}
}
