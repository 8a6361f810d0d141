package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.prefs.SettingsStore;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.EmailValidator;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;

import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The launcher. It plays the splash sound, sets up the process (server address, storage key,
 * stored player, preferences) on a worker thread, then signs in with the device id and the stored
 * e-mail and password. An account with an army goes on to DashBoard, one without to JoinCountry;
 * without an account the login view is shown, from which Registration and ForgetPassword open.
 */
public class StartGame extends Activity implements View.OnClickListener {

	/**
	 * The application context, kept for initAppConfig, which runs on the init thread and takes no
	 * argument.
	 */
	private static Context appContext;

	final Handler uiHandler = new Handler();
	final Runnable splashTask = new StartGameUpdateRunnable(this);

	MediaPlayer mediaPlayer;
	AudioManager audioManager;

	/**
	 * [0] status, [1] reason, [2] armyId as parseLoginResponse returns them. Null until a reply
	 * has been parsed.
	 */
	String[] loginResult = null;

	/**
	 * True while a sign-in runs, so a second tap on Login is ignored.
	 */
	boolean signingIn = false;

	final Runnable resultTask = new Runnable() {
		public void run() {
			showLoginResult();
		}
	};

	/**
	 * Reads the server address and opens the local files: the key for them is made from this
	 * device's id, and the stored config (the conflicting-package list) is loaded with it.
	 */
	static void initAppConfig() throws Exception {
		GameState.defaultNameCopy = appContext.getString(R.string.server_url);
		// The nations by id, as JoinCountry and SelectNationToFight look them up.
		GameState.cache.put("1", "Germany");
		GameState.cache.put("2", "UK");
		GameState.cache.put("3", "USA");
		GameState.cache.put("4", "China");
		// The key material is this device's own id, never a value decoded from the app. It is made
		// once a process: EncryptedStorage's shared cipher decrypts wrongly once given a new key.
		if (AppState.secretKey == null)
			AppState.secretKey = SecretKeyFactory.getInstance("PBEWithMD5AndDES", "BC")
					.generateSecret(new PBEKeySpec(AppState.androidId.toCharArray(), AppState.keyBytes, 100));
		GameState.config = EncryptedStorage.loadDokaFile(appContext);
		GameState.player = EncryptedStorage.loadDataFile(appContext);
	}

	/**
	 * Copies the stored settings into the flags that Options shows and changes.
	 */
	static void loadPreferences(StartGame activity) {
		ViewHelper.soundEnabled = SettingsStore.isSoundEnabled(activity, "md_userdata");
		ViewHelper.vibrationEnabled = SettingsStore.isMapEnabled(activity, "md_userdata");
		ViewHelper.musicEnabled = SettingsStore.isGameWake(activity, "md_userdata");
		ViewHelper.notificationsEnabled = SettingsStore.isLocationEnabled(activity, "md_userdata");
		ViewHelper.animationsEnabled = SettingsStore.isRateUs(activity, "md_userdata");
		ViewHelper.lastText = SettingsStore.getNotification(activity, "md_userdata");
		ViewHelper.lastMessage = SettingsStore.getPassword(activity, "md_userdata");
		ViewHelper.lastTitle = SettingsStore.getEmail(activity, "md_userdata");
	}

	/**
	 * Runs on the UI thread once the set-up is done: shows the loading text and starts the
	 * sign-in with the stored account.
	 */
	static void showIntroScreen(StartGame activity) {
		try {
			((TextView) activity.findViewById(R.id.txtSplashMessage)).setText(activity.getString(R.string.txt_load) + "...");
		} catch (Exception e) {
		}
		activity.startSignIn();
	}

	/**
	 * Sends the login request and stores the parsed reply in loginResult. Throws when the server
	 * cannot be reached or its reply cannot be read; the caller shows the startup error then.
	 */
	static void signIn(StartGame activity) throws Exception {
		activity.loginResult = null;
		GameState.userEmail = ViewHelper.lastTitle;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("imeiNumber", AppState.androidId);
		params.put("eid", ViewHelper.lastTitle);
		params.put("password", ViewHelper.lastMessage);
		params.put("appType", String.valueOf(ViewHelper.defaultValue));
		params.put("buildType", "3");
		String response = ServerConnection.sendDefaultRequest("login.aspx", params);
		activity.loginResult = ResponseParser.parseLoginResponse(response);
		// The reply may have replaced the config; it is kept for the next start.
		EncryptedStorage.saveDokaFile(activity, GameState.config);
		activity.uiHandler.post(activity.resultTask);
	}

	/**
	 * Posts the startup error to the UI thread; it is called from the worker threads.
	 */
	void showStartupError() {
		uiHandler.post(new Runnable() {
			public void run() {
				signingIn = false;
				try {
					new AlertDialog.Builder(StartGame.this).setTitle(getString(R.string.dialog_title))
							.setMessage(getString(R.string.msg_unreachable_server))
							.setPositiveButton(getString(R.string.txt_ok), new StartGameRetryListener(StartGame.this))
							.setCancelable(false).show();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Stops the splash sound and closes the screen.
	 */
	void closeActivity() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
		}
		finish();
	}

	private void startSignIn() {
		signingIn = true;
		new Thread(new StartGameLoadRunnable(this)).start();
	}

	/**
	 * Runs on the UI thread after a reply has been parsed and routes the player.
	 */
	private void showLoginResult() {
		signingIn = false;
		String status = loginResult[0];
		if (status.equals("success")) {
			// The e-mail and password that signed in are kept for the next start.
			SettingsStore.setEmail(this, "md_userdata", ViewHelper.lastTitle);
			SettingsStore.setPassword(this, "md_userdata", ViewHelper.lastMessage);
			boolean updateAvailable = GameState.appUpdate != null && GameState.appUpdate.isUpdateAvailable();
			// The dashboard's intro panel is shown on the first starts only; the count starts at 5.
			int introCount = SettingsStore.getIntroScreen(this, "md_userdata");
			if (introCount > 0)
				SettingsStore.setIntroScreen(this, "md_userdata", introCount - 1);
			// The parser gives the profile no army when armyId is 0: a new player picks a nation
			// first.
			Intent intent;
			if (GameState.profile.getReport() != null)
				intent = new Intent(this, DashBoard.class);
			else {
				intent = new Intent(this, JoinCountry.class);
				// Not an army-change offer: JoinCountry's continue button reads this extra.
				intent.putExtra("offer", "no");
			}
			intent.putExtra("isUpdateAvailable", updateAvailable);
			intent.putExtra("welcomeMessage", loginResult[1]);
			intent.putExtra("showIntro", introCount > 0);
			startActivity(intent);
			// The login reply fills the daily gift only when one is due today.
			if (GameState.town != null)
				startActivity(new Intent(this, DailyGift.class));
			closeActivity();
		} else if (status.equals("upgrade")) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title))
					.setMessage(loginResult[1])
					.setPositiveButton(getString(R.string.txt_download), new StartGameUpgradeDialogListener(this))
					.setNegativeButton(getString(R.string.txt_cancel), new StartGameCancelListener(this))
					.setCancelable(false).show();
		} else {
			// No account for this device and these details: the login view lets the player sign
			// in, sign up or ask for the password.
			findViewById(R.id.LoginView).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txtSplashMessage)).setText(loginResult[1]);
		}
	}

	@Override
	public void onClick(View v) {
		if (signingIn)
			return;
		switch (v.getId()) {
		case R.id.btnLogin: {
			String email = ((EditText) findViewById(R.id.editEmail)).getText().toString();
			String password = ((EditText) findViewById(R.id.editPassword)).getText().toString();
			String errorMessage = "";
			if (!GameUtils.isValidPassword(password))
				errorMessage = getString(R.string.msg_password_error);
			if (!EmailValidator.isValidEmail(email))
				errorMessage = getString(R.string.msg_email_error);
			if (!errorMessage.equals("")) {
				new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title))
						.setMessage(errorMessage)
						.setPositiveButton(getString(R.string.txt_ok), null).show();
				return;
			}
			ViewHelper.lastTitle = email;
			ViewHelper.lastMessage = password;
			findViewById(R.id.LoginView).setVisibility(View.GONE);
			((TextView) findViewById(R.id.txtSplashMessage)).setText(getString(R.string.txt_load) + "...");
			startSignIn();
			break;
		}
		case R.id.btnSignUp:
			startActivity(new Intent(this, Registration.class));
			break;
		case R.id.lblForgetPassword:
			startActivity(new Intent(this, ForgetPassword.class));
			break;
		case R.id.button1:
			// Cancel on the login view leaves the game.
			closeActivity();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.splash);

			appContext = getApplicationContext();
			// The device id is sent as the imeiNumber of every request.
			AppState.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// Fills ScreenMetrics and ViewHelper.layoutParams, which the other screens read.
			findViewById(R.id.BG_Screen_Splash).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			try {
				((TextView) findViewById(R.id.txtVersion)).setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			} catch (Exception e) {
			}
			findViewById(R.id.LoginView).setVisibility(View.GONE);
			findViewById(R.id.btnLogin).setOnClickListener(this);
			findViewById(R.id.btnSignUp).setOnClickListener(this);
			findViewById(R.id.lblForgetPassword).setOnClickListener(this);
			findViewById(R.id.button1).setOnClickListener(this);

			new StartGameSplashThread(this).start();
			new StartGameInitThread(this).start();
		} catch (Exception ex) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Splash));
		System.gc();

		super.onDestroy();
	}
}
