/*
 * Lets the player create an army. It fills a status header from GameState.profile and checks the
 * terms box, the army name and a four-character secret code. It then shows a progress dialog and
 * starts a DelayedPostThread. sendCreateArmyRequest posts the form to createArmy.aspx and leaves
 * the parsed answer in the shared result field; showCreateResult later reads that field to dismiss
 * the dialog, show an alert and, on "success", deduct the required respect points taken from the
 * "reqdRP" intent extra. A ticker thread runs while the screen is in front, and the paused and
 * stopped flags decide when onResume and onRestart refresh the header or divert to ReportErr.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;

import java.util.HashMap;

/**
 * Also handles clicks for the header boxes and the form buttons; onCreate registers this instance
 * as the click listener for each of them once a profile exists.
 */
public class CreateArmy extends Activity implements View.OnClickListener {
	/**
	 * Holds the message of the first validation rule that failed on the last create click; it is
	 * reset to empty at the start of each such click.
	 */
	private String errorMessage;
	TextView cashTimeView;
	TextView energyTimeView;
	/**
	 * Outcome of the last create request: "success", a message parsed from the server, or empty
	 * when nothing usable came back. It stays null until sendCreateArmyRequest first runs.
	 */
	String result;
	private CheckBox termsCheckBox;
	private WebView termsWebView = null;
	EditText armyNameEdit;
	EditText secretCodeEdit;
	TextView healthTimeView;
	private ProgressBar levelProgressBar;
	TextView staminaTimeView;
	/**
	 * A new dialog is created on each valid create click and is dismissed by showCreateResult.
	 */
	ProgressDialog progressDialog;
	/**
	 * Respect points the new army costs. It is read from the "reqdRP" extra and stays 0 when the
	 * extras are missing.
	 */
	int requiredRespect = 0;

	final Handler handler = new Handler();

	/**
	 * Set in onPause and cleared in onResume, so the launcher check and refresh in onResume run
	 * only when returning from a pause, not on the first resume after onCreate.
	 */
	boolean paused = false;

	/**
	 * Set by onStop and by the back key, and cleared in onRestart after the header is refreshed.
	 */
	boolean stopped = false;

	/** flag to check back key pressed */
	boolean backPressed = false;


	final Handler uiHandler = new Handler();
	/**
	 * At most one ticker thread is referenced at a time; null means none has been started since
	 * the last pause.
	 */
	private Thread workerThread = null;

	Runnable stateRunnable = new ArmyRefreshTask(this);
	final Runnable dismissRunnable = new ArmyStartTask(this);


	/**
	 * Starts a SecondHandlerTicker thread unless one is already referenced. onPause interrupts the
	 * thread and clears the reference, so the next onResume gets a fresh thread instead of
	 * restarting a finished one.
	 */
	private void startWorker() {
		if (workerThread == null) {
			workerThread = new Thread(new SecondHandlerTicker(this));
			workerThread.start();
		}
	}

	/** Closes the progress dialog and reports the outcome of the create request. */
	static void showCreateResult(CreateArmy army) {
		// Needs result to be non-null; sendCreateArmyRequest sets it to empty before anything
		// else, so that method must have run first. Any exception while dismissing is swallowed so
		// the alert below is still shown.
		try {
			if (army.progressDialog != null) {
				army.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		if (!army.result.equals("success")) {
			// An empty result means the request threw or the server sent nothing back, so a
			// generic retry message replaces it.
			if (army.result.equals("")) {
				army.result = "Could not create army.try again";
			}
			new AlertDialog.Builder(army).setTitle(R.string.dialog_title).setMessage(army.result)
					.setPositiveButton("OK", null).show();
		} else {
			// The deduction is applied only to the local profile; for example, 50 respect with a
			// cost of 20 leaves 30.
			GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - army.requiredRespect);
			// The message uses the untrimmed text of the name field, while the request sent the
			// trimmed name; the OK button gets a FinishActivityListener bound to this activity.
			new AlertDialog.Builder(army).setTitle(R.string.dialog_title)
					.setMessage("you have successfully created '" + army.armyNameEdit.getText().toString() + "' army")
					.setPositiveButton("OK", new FinishActivityListener(army)).show();
		}
	}

	/**
	 * Sends the player back to StartGame, closing this screen and the dashboard activity held in
	 * AppState. A null AppState.dashBoard makes the last call throw; both callers run this inside
	 * a try block.
	 */
	private void goToStartGame() {

		Intent intent = null;

		intent = new Intent(CreateArmy.this, StartGame.class);
		startActivity(intent);
		finish();
		AppState.dashBoard.finish();

	}

	/**
	 * Copies four timer labels into the cash, energy, health and stamina time views, in that
	 * order. It expects at least four entries; a shorter array, or views not yet bound before
	 * onCreate, throws, and the exception is ignored.
	 */
	static void updateTimers(CreateArmy army) {
		try {
			String[] timerTexts = GameUtils.getTimerLabels();
			army.cashTimeView.setText(timerTexts[0]);
			army.energyTimeView.setText(timerTexts[1]);
			army.healthTimeView.setText(timerTexts[2]);
			army.staminaTimeView.setText(timerTexts[3]);
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the header views from GameState.profile, looking each one up by id and skipping it
	 * when the lookup returns null. With no profile it leaves for StartGame instead. Errors are
	 * printed and otherwise ignored.
	 */
	private void updateStatusViews() {

		TextView lblCash;
		TextView lblLevel;

		String _txtCash;
		try {
			if (GameState.profile != null) {

				_txtCash = GameUtils.formatMoney(GameState.profile.getCash());
				lblCash = ((TextView) findViewById(R.id.txtCash));

				if (lblCash != null && lblCash != null) {
					lblCash.setText(_txtCash);
				}
				lblLevel = ((TextView) findViewById(R.id.txtLevel));
				if (lblLevel != null && lblLevel != null) {
					// This is only a placeholder; the same view receives the gang level further
					// down.
					lblLevel.setText("0");

				}

				TextView lblCurrentEnergy = ((TextView) findViewById(R.id.txtCurrentEnergy));
				if (lblCurrentEnergy != null && lblCurrentEnergy != null) {
					lblCurrentEnergy.setText(Integer.toString(GameState.profile
							.getCurrentEnergy()));
				}
				
				TextView lblMaxEnergy = ((TextView) findViewById(R.id.txtMaxEnergy));
				if (lblMaxEnergy != null && lblMaxEnergy != null) {
					lblMaxEnergy.setText("/"
							+ Integer.toString(GameState.profile.getMaxEnergy()));

				}

				TextView lblCurrentStamina = ((TextView) findViewById(R.id.txtCurrentStamina));
				if (lblCurrentStamina != null && lblCurrentStamina != null) {
					lblCurrentStamina.setText(Integer
							.toString(GameState.profile.getCurrentStamina()));
				}
				
				TextView lblMaxStamina = ((TextView) findViewById(R.id.txtMaxStamina));
				if (lblMaxStamina != null && lblMaxStamina != null) {
					lblMaxStamina.setText("/"
							+ Integer.toString(GameState.profile.getMaxStamina()));

				}

				TextView lblCurrentHealth = ((TextView) findViewById(R.id.txtCurrentHealth));
				if (lblCurrentHealth != null && lblCurrentHealth != null) {
					lblCurrentHealth.setText(Integer
							.toString(GameState.profile.getCurrentHealth()));
					
				}

				TextView lblMaxHealth = ((TextView) findViewById(R.id.txtMaxHealth));
				if (lblMaxHealth != null && lblMaxHealth != null) {
					lblMaxHealth.setText("/"
							+ Integer.toString(GameState.profile.getMaxHealth()));

				}

				TextView lblGangSize = ((TextView) findViewById(R.id.txtGangSize));
				if (lblGangSize != null && lblGangSize != null) {
					lblGangSize.setText(Integer.toString(GameState.profile
							.getGangSize()));
				}

				TextView lblGangName = ((TextView) findViewById(R.id.txtGangName));
				if (lblGangName != null && lblGangName != null) {
					lblGangName.setText(GameState.profile.getName());
				}

				TextView lblLevelValue = ((TextView) findViewById(R.id.txtLevel));
				if (lblLevelValue != null && lblLevelValue != null) {
					lblLevelValue.setText(Integer.toString(GameState.profile
							.getGangLevel()));
				}

				// The bar's maximum is the experience needed for the level and its progress is the
				// current experience; with 120 of 300 the label reads "(120/300)".
				levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
				if (levelProgressBar != null && levelProgressBar != null) {
					levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
					levelProgressBar.setProgress(GameState.profile.getLevelExp());
					TextView lblExperiencePoints = (TextView) findViewById(R.id.txtExpPoints);
					
					lblExperiencePoints.setText("("
							+ GameState.profile.getLevelExp() + "/"
							+ GameState.profile.getLevelMaxExp() + ")");
				}

			} else {
				goToStartGame();

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Refreshes only the three current-value views from GameUtils.getCounters, whose order is
	 * energy, health, stamina. For {12, 80, 5}, energy shows 12, health 80 and stamina 5. This
	 * order differs from the timer labels, where cash comes first. Any failure is ignored.
	 */
	static void updateCurrentStats(CreateArmy army) {
		try {
			int[] stats = GameUtils.getCounters();
			((TextView) army.findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(stats[0]));
			((TextView) army.findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(stats[1]));
			((TextView) army.findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(stats[2]));
		} catch (Exception e) {
		}
	}

	/** Sends the create army request and stores the server's answer in result. */
	static void sendCreateArmyRequest(CreateArmy army) {
		// Cleared first so that a failed call or an empty response leaves result empty rather than
		// holding the previous outcome.
		army.result = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// The gang id comes from the global profile, so a null profile throws here and no
			// request is sent.
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			params.put("armyName", army.armyNameEdit.getText().toString().trim());
			// Single quotes in the secret code are doubled before sending, so ab'c goes out as
			// ab''c; the checks in onClick do not reject this character.
			params.put("secretCode", army.secretCodeEdit.getText().toString().trim().replace("'", "''"));
			params.put("requiredRespectPoints", String.valueOf(army.requiredRespect));
			String response = ServerConnection.sendDefaultRequest("createArmy.aspx", params);
			// Only a non-empty response is parsed. An exception from the connection or the parser
			// also leaves result empty.
			if (!response.equals("")) {
				army.result = ResponseParser.parseCreateArmy(response);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Routes each click by view id. The navigation cases start their target screen and then finish
	 * this one; the back, energy, stamina and cancel cases only finish.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		switch (id) {
		case R.id.txtCash:
			intent = new Intent(CreateArmy.this, Bank.class);
			startActivity(intent);
			finish();
			break;

		case R.id.btnBack:
			finish();
			break;
		case R.id.ExperienceBox:
			// The profile travels as the "gang" extra, with request code 1901.
			Intent	dialogIntent = new Intent(CreateArmy.this, GangInfoDialog.class);
			dialogIntent.putExtra("gang",GameState.profile);
			startActivityForResult(dialogIntent, 1901);
			finish();
			break;
		case R.id.EnergyBox:
			finish();
			break;

		case R.id.HealthBox:
			intent = new Intent(CreateArmy.this, Doctor.class);
			startActivity(intent);
			finish();
			break;

		case R.id.StaminaBox:
			finish();
			break;

		case R.id.GangBox:
			intent = new Intent(CreateArmy.this, Recruit.class);
			startActivity(intent);
			finish();
			break;

		case R.id.btnViewArmy:
			
			// Each click builds a new terms dialog: a WebView inside a LinearLayout with minimum
			// sizes, loading web/terms.htm under the server_url string resource.
			LinearLayout layout = new LinearLayout(this);
			layout.setMinimumWidth(200);
			layout.setMinimumHeight(320);
			termsWebView = new WebView(this);
			termsWebView.setMinimumWidth(200);
			termsWebView.setMinimumHeight(380);

			termsWebView.getSettings().setJavaScriptEnabled(true);
			// With a WebViewClient set, links followed in the terms page load inside this WebView
			// instead of being handed to another app.
			termsWebView.setWebViewClient(new WebViewClient());
			termsWebView.loadUrl(getString(R.string.server_url) + "web/terms.htm");

			layout.addView(termsWebView);


			new AlertDialog.Builder(CreateArmy.this)
					.setView(layout)
					.setTitle("Create Army Terms and Conditions")
					.setPositiveButton("Ok", new DismissDialogListener(CreateArmy.this))
					.show();

			break;

		case R.id.btnCreateArmy:
			// Rules are checked in order and only the first failure is reported: terms accepted,
			// non-blank name, non-blank code, code of exactly four characters, then no space, <,
			// >, & or double quote in the code.
			boolean status = true;
			errorMessage = "";
			if (termsCheckBox.isChecked() == false) {
				errorMessage = "Please accept Terms and Conditions before creating an Army";
				status = false;
			} else if (armyNameEdit.getText().toString().trim().equals("")) {
				errorMessage = "Please enter Army name";
				status = false;
			} else if (secretCodeEdit.getText().toString().trim().equals("")) {
				errorMessage = "Please enter Secret Code";
				status = false;
			} else if (secretCodeEdit.getText().toString().length() != 4) {
				errorMessage = "Secret code should be 4 characters";
				status = false;
			} else if (secretCodeEdit.getText().toString().contains(" ")) {
				errorMessage = "special characters are not allowed";
				status = false;
			} else if (secretCodeEdit.getText().toString().contains("<")) {
				errorMessage = "special characters are not allowed";
				status = false;
			} else if (secretCodeEdit.getText().toString().contains(">")) {
				errorMessage = "special characters are not allowed";
				status = false;
			} else if (secretCodeEdit.getText().toString().contains("&")) {
				errorMessage = "special characters are not allowed";
				status = false;
			} else if (secretCodeEdit.getText().toString().contains("\"")) {
				errorMessage = "special characters are not allowed";
				status = false;
			}
			if (status) {
				// The dialog is shown before the thread starts, so there is a dialog for
				// showCreateResult to dismiss.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Creating army...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				Thread delayedThread = new DelayedPostThread(this);
				delayedThread.start();
			} else

			{
				new AlertDialog.Builder(this).setMessage(errorMessage).setTitle(R.string.dialog_title)
						.setPositiveButton("OK", null).show();
			}
			break;
		case R.id.btnCancelArmy:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.create_army);

			((TextView) findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCashTime))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.labelExperience))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtExpPoints))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelLevel))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtLevel)).setTypeface(Fonts.bodyFont);

			((TextView) findViewById(R.id.txtCurrentEnergy))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentHealth))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentStamina))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtGangSize))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtMaxEnergy))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtMaxHealth))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtMaxStamina))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtEnergyTime))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtHealthTime))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtStaminaTime))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.labelGang))
					.setTypeface(Fonts.titleFont);

			// The three stat boxes each take a quarter of the screen width and the gang box takes
			// what is left, so integer division loses nothing. At 481 pixels the boxes are 120,
			// 120, 120 and 121. The height is a fixed 38 pixels.
			findViewById(R.id.EnergyBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width / 4,
									38));
			findViewById(R.id.HealthBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width / 4,
									38));
			findViewById(R.id.StaminaBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width / 4,
									38));
			findViewById(R.id.GangBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width
									- (ScreenMetrics.width / 4) * 3, 38));

			cashTimeView = (TextView) findViewById(R.id.txtCashTime);

			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);

			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);

			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);
			
			termsCheckBox = (CheckBox) findViewById(R.id.chkTerms);

			armyNameEdit = (EditText) findViewById(R.id.edtArmyName);
			
			secretCodeEdit = (EditText) findViewById(R.id.edtArmySecretCode);

			// The ticker starts before the profile check, so it runs even when the screen
			// immediately leaves for StartGame.
			startWorker();

			if (GameState.profile == null) {
				goToStartGame();

			} else {

				updateStatusViews();

				findViewById(R.id.EnergyBox).setOnClickListener(this);
				findViewById(R.id.StaminaBox).setOnClickListener(this);
				findViewById(R.id.HealthBox).setOnClickListener(this);
				findViewById(R.id.GangBox).setOnClickListener(this);
				findViewById(R.id.txtCash).setOnClickListener(this);
				findViewById(R.id.ExperienceBox).setOnClickListener(this);
				findViewById(R.id.btnBack).setOnClickListener(this);
				findViewById(R.id.btnViewArmy).setOnClickListener(this);
				findViewById(R.id.btnCreateArmy).setOnClickListener(this);
				findViewById(R.id.btnCancelArmy).setOnClickListener(this);
				// With no extras, getInt is called on a null bundle and throws; the exception is
				// swallowed and requiredRespect stays 0. A bundle without the key also yields 0.
				Bundle extras = getIntent().getExtras();
				try {
					requiredRespect = extras.getInt("reqdRP");
				} catch (Exception e) {
					// Don't do anything
				}

			}

		} catch (Exception error) {
			// Any failure during setup is logged and reported in an error dialog instead of
			// crashing the activity.
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// Recycles the views under the root layout, then requests a garbage collection before the
		// activity is torn down.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_CreateArmy));
		System.gc();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Marks the screen as stopped so onRestart would refresh the header, then closes it; the
		// key event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			stopped = true;
			backPressed = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the ticker while the screen is not in front. The reference is cleared so
		// startWorker in onResume creates a new thread.
		paused = true;
		if (workerThread != null) {
			workerThread.interrupt();
			workerThread = null;
		}
	}

	@Override
	public void onRestart() {
		// The header is refreshed only when coming back after onStop or a back press.
		if (stopped){
			updateStatusViews();
			stopped = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		String packageName;

		// After a pause, a non-empty launcher package name sends the user to ReportErr with that
		// name and closes this screen. Otherwise the ticker restarts and the header is refreshed.
		if (paused) {
			packageName = ViewHelper.findLauncherPackage(this);
			if (packageName != null && !packageName.equals("")) {
				Intent i = new Intent(this, ReportErr.class);
				i.putExtra("packageName", packageName);
				startActivity(i);
				finish();
				stopped = false;
			} else {
				startWorker();
				updateStatusViews();

			}

			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Starts an analytics session and logs this screen; failures are ignored so they
			// cannot block the screen.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onEvent(ScreenNames.createArmyScreen);
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The analytics session opened in onStart is closed here; failures are ignored.
		stopped = true;
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
	}
}
