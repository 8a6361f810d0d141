/*
 * Runs the game's recruit screen: a stats bar drawn from the shared GameState.profile, a form for
 * entering a recruiter's friend code, an email form for follow requests, and buttons for wall
 * posts and tweets. Network work sits in static helpers that hit getrecruit.aspx, recruit.aspx or
 * followRequest.aspx and leave their outcome in the recruitInfo or requestResult field.
 * showRecruitInfo and showFollowRequestResult then turn those fields into layout visibility and
 * alert dialogs, and they dismiss whatever progressDialog holds. onClick dispatches on view id;
 * each submit path validates input, shows progressDialog and starts a worker thread built with
 * this activity. The paused and stopped flags, set by onPause, onStop and the back key, decide
 * when onResume and onRestart restart the ticker thread and redraw the stats.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.error.AppException;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.EmailValidator;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;

import java.util.HashMap;
import java.util.Timer;

public class Recruit extends Activity implements OnClickListener {

	com.zenlenix.events.FacebookSession facebookSession;
	/**
	 * Permission list handed to authorize in the btnFacebook branch, used only when the restored
	 * session is not valid.
	 */
	private static final String[] publishPermissions = { "publish_stream" };
	/**
	 * Text published once the session is usable; taken from the launching intent's
	 * "facebookMessage" extra, with a fixed default when that extra is absent.
	 */
	String wallPostMessage;

	/**
	 * Outcome of sendFollowRequest: "" when the request or parse failed, "success", or any other
	 * text, which showFollowRequestResult displays as-is.
	 */
	String requestResult = "";
	private String pendingMessage = "";
	/**
	 * Set in onPause and cleared in onResume or by onActivityResult for request code 2002; while
	 * false, onResume skips its launcher check and refresh.
	 */
	boolean paused = false;
	/**
	 * Set by onStop and the back key; onRestart redraws the stats only when it is true, then
	 * clears it.
	 */
	boolean stopped = false;
	boolean exiting = false;
	/**
	 * Canceled in onKeyDown inside a try, so a null value there throws and is ignored before the
	 * field is nulled.
	 */
	private Timer refreshTimer;
	private ProgressBar levelProgressBar;
	private Thread backgroundThread = null;
	/**
	 * Both Handlers use the no-argument constructor, so they bind to the Looper of the thread that
	 * builds the activity, the main thread, and anything posted to them runs on the UI thread.
	 */
	final Handler handler = new Handler();
	final Handler dialogCountdownHandler = new Handler();
	private boolean recruitChecked = false;
	/**
	 * Shared by every loading path: onCreate, SubmitRecruit and btn_submit_email each replace it,
	 * and only the most recent instance is dismissed by the show helpers.
	 */
	ProgressDialog progressDialog;

	/**
	 * Null until a load or submit parses a response. A failed call leaves the previous value in
	 * place. The tab and show logic choose the already-recruited layout by whether this is null.
	 */
	com.app.model.CharacterStats recruitInfo;

	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;

	/**
	 * Starts the ticker only when no thread is held. onPause interrupts it and nulls the field, so
	 * the next onResume makes a fresh thread instead of restarting a finished one.
	 */
	private void startBackgroundThread() {
		if (backgroundThread == null) {
			backgroundThread = (new Thread(new RecruitTickerLoop(this)));
			backgroundThread.start();
		}
	}

	/**
	 * Expects GameUtils.getTimerLabels to return at least four labels in the order cash, energy,
	 * health, stamina. A shorter array, a null result or unbound views throw, the exception is
	 * swallowed, and the old text stays.
	 */
	static void updateTimerTexts(Recruit recruit) {
		try {
			String[] timerTexts = GameUtils.getTimerLabels();
			recruit.cashTimeView.setText(timerTexts[0]);
			recruit.energyTimeView.setText(timerTexts[1]);
			recruit.healthTimeView.setText(timerTexts[2]);
			recruit.staminaTimeView.setText(timerTexts[3]);
		} catch (Exception ex) {
		}
	}

	/**
	 * Uses the application context rather than the activity, so the toast does not hold this
	 * activity.
	 */
	static void showToast(Recruit recruit, String message) {
		Toast.makeText(recruit.getApplicationContext(), message,
			Toast.LENGTH_SHORT).show();
	}

	/**
	 * Puts both tabs back to the unpressed drawable; callers then mark the chosen tab as pressed.
	 */
	private void resetTabs() {
		findViewById(R.id.tabFollow).setBackgroundResource(R.drawable.tabup);
		findViewById(R.id.tabRecruit)
				.setBackgroundResource(R.drawable.tabup);
	}

	/**
	 * GameUtils.getCounters is read as energy, health, stamina at indexes 0 to 2; any failure is
	 * ignored and the previous numbers remain.
	 */
	static void updateCurrentStats(Recruit recruit) {
		try {
			int[] currentStats = GameUtils.getCounters();
			((TextView) recruit.findViewById(R.id.txtCurrentEnergy))
					.setText(String.valueOf(currentStats[0]));
			((TextView) recruit.findViewById(R.id.txtCurrentHealth))
					.setText(String.valueOf(currentStats[1]));
			((TextView) recruit.findViewById(R.id.txtCurrentStamina))
					.setText(String.valueOf(currentStats[2]));
		} catch (Exception ex) {
		}
	}

	/**
	 * Blocking network call, so it belongs off the UI thread. Its result is reported only through
	 * recruit.requestResult, which showFollowRequestResult reads afterward.
	 */
	static void sendFollowRequest(Recruit recruit, String emailId) {
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("emailId", emailId);
			// Sends the player's own friend code, gang name and gang id next to the target email.
			params.put("friendcode",
				String.valueOf(GameState.profile.getFriendCode()));
			params.put("gangname",
				String.valueOf(GameState.profile.getName()));
			// HashMap keys are case-sensitive, so the gang id goes out twice, once as "gangId" and
			// once as "GangID".
			params.put("gangId",
				String.valueOf(GameState.profile.getGangId()));
			params.put("GangID",
				String.valueOf(GameState.profile.getGangId()));
			// If the request throws, response stays "" and the parse step is skipped.
			response = ServerConnection.sendDefaultRequest("followRequest.aspx", params);
		} catch (AppException ex) {
		}
		if (!response.equals("")) {
			try {
				recruit.requestResult = ResponseParser
						.parseFollowRequestResult(response);
				// Returning here keeps the parsed value; every failure path drops through to the
				// reset below.
				return;
			} catch (AppException ex) {
			}
		}
		// Clears any earlier result, so a failure always reads as "" and never as a stale
		// "success".
		recruit.requestResult = "";
	}

	/**
	 * Opens StartGame and closes both this screen and the stored dashboard; AppState.dashBoard
	 * must be non-null or the last call throws.
	 */
	private void goToStartGame() {
		startActivity(new Intent(this, StartGame.class));
		finish();
		AppState.dashBoard.finish();
	}

	/**
	 * Chooses between three states. If recruitInfo is null, the need-to-recruit layout is shown.
	 * If recruitInfo has non-empty notes, the notes appear in a dialog and the need-to-recruit
	 * layout stays. Otherwise the already-recruited layout shows the recruiter's name, experience
	 * and gang size, plus the player's own gang size.
	 */
	static void showRecruitInfo(Recruit recruit) {
		try {
			// Dismissal is wrapped in a try so a dialog whose window is already gone does not stop
			// the layout update.
			if (recruit.progressDialog != null) {
				recruit.progressDialog.dismiss();
			}
		} catch (Exception ex) {
		}
		if (recruit.recruitInfo == null) {
			((RelativeLayout) recruit.findViewById(R.id.NeedToRecruitLayout))
					.setVisibility(View.VISIBLE);
			((RelativeLayout) recruit.findViewById(R.id.AlreadyRecruited))
					.setVisibility(View.GONE);
		} else if (!recruit.recruitInfo.getNotes().equals("")) {
			// Non-empty notes are treated as a refusal: the message is shown and the form stays
			// visible so another code can be tried.
			new AlertDialog.Builder(recruit)
					.setTitle(
						recruit.getString(R.string.dialog_title))
					.setMessage(
						recruit.recruitInfo.getNotes())
					.setPositiveButton(
						recruit.getString(R.string.txt_ok),
						null).show();
			((RelativeLayout) recruit.findViewById(R.id.NeedToRecruitLayout))
					.setVisibility(View.VISIBLE);
			((RelativeLayout) recruit.findViewById(R.id.AlreadyRecruited))
					.setVisibility(View.GONE);
		} else {
			((RelativeLayout) recruit.findViewById(R.id.NeedToRecruitLayout))
					.setVisibility(View.GONE);
			((RelativeLayout) recruit.findViewById(R.id.AlreadyRecruited))
					.setVisibility(View.VISIBLE);
			((TextView) recruit.findViewById(R.id.textViewMessage))
					.setText("You are following "
							+ recruit.recruitInfo.getName());
			((TextView) recruit.findViewById(R.id.ExperienceTextView))
					.setText(String.valueOf(recruit.recruitInfo
							.getExperiencePoints()));
			((TextView) recruit.findViewById(R.id.GangSizeTextView))
					.setText(String.valueOf(recruit.recruitInfo
							.getGangSize()));
			((TextView) recruit.findViewById(R.id.txtGangSize))
					.setText(String.valueOf(GameState.profile
							.getGangSize()));
		}
	}

	/**
	 * Blocking call that posts the entered code with the player's gang id under both key
	 * spellings. On any failure recruitInfo keeps whatever it held before, unlike
	 * sendFollowRequest, which resets its field.
	 */
	static void submitRecruit(Recruit recruit, String friendCode) {
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("GangID",
				String.valueOf(GameState.profile.getGangId()));
			// friendCode arrives with single quotes already doubled by the SubmitRecruit branch.
			params.put("friendCode", String.valueOf(friendCode));
			params.put("gangId",
				String.valueOf(GameState.profile.getGangId()));
			response = ServerConnection.sendDefaultRequest("recruit.aspx", params);
		} catch (AppException ex) {
		}
		if (!response.equals("")) {
			try {
				recruit.recruitInfo = ResponseParser
						.parseRecruitWithCount(response);
			} catch (AppException ex) {
			}
		}
	}

	/**
	 * These field initializers run during construction, so each task receives this activity before
	 * onCreate.
	 */
	final Runnable statsRunnable = new RecruitRefreshTask(this);

	final Runnable toastRunnable = new RecruitDisplayTask(this);


	/**
	 * A null profile sends the user back to StartGame instead of drawing. Otherwise every stat
	 * view is filled from GameState.profile, and any exception shows the loading-failure dialog.
	 */
	private void refreshStats() {
		if (GameState.profile == null) {
			goToStartGame();
		} else
			try {
				// Any "$" characters are stripped from the formatted cash. A formatted "$1,200",
				// for example, becomes "1,200".
				String customMsg = GameUtils
						.formatMoney(GameState.profile.getCash())
						.replace(
							"$",
							"");
				((TextView) findViewById(R.id.txtCash)).setText(customMsg);
				((TextView) findViewById(R.id.txtLevel)).setText("0");

				((TextView) findViewById(R.id.txtCurrentEnergy))
						.setText(Integer.toString(GameState.profile
								.getCurrentEnergy()));
				((TextView) findViewById(R.id.txtMaxEnergy))
						.setText("/" + GameState.profile.getMaxEnergy());

				((TextView) findViewById(R.id.txtCurrentHealth))
						.setText(Integer.toString(GameState.profile
								.getCurrentHealth()));
				((TextView) findViewById(R.id.txtMaxHealth))
						.setText("/" + GameState.profile.getMaxHealth());

				((TextView) findViewById(R.id.txtCurrentStamina))
						.setText(Integer.toString(GameState.profile
								.getCurrentStamina()));
				((TextView) findViewById(R.id.txtMaxStamina))
						.setText("/" + GameState.profile.getMaxStamina());
				((TextView) findViewById(R.id.txtGangSize))
						.setText(Integer.toString(GameState.profile
								.getGangSize()));

				((TextView) findViewById(R.id.txtLevel))
						.setText(Integer.toString(GameState.profile
								.getGangLevel()));
				// The bar is looked up again each time, and its scale follows the current level.
				// For example, levelExp 150 with levelMaxExp 400 gives a bar 150 of 400 full and
				// the label "(150/400)".
				levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
				levelProgressBar.setMax(GameState.profile
						.getLevelMaxExp());
				levelProgressBar
						.setProgress(GameState.profile.getLevelExp());

				((TextView) findViewById(R.id.txtExpPoints))
						.setText("("
								+ GameState.profile
										.getLevelExp()
								+ "/"
								+ GameState.profile
										.getLevelMaxExp()
								+ ")");
			} catch (Exception ex) {
				// Only the steps before the failing call have been applied, so txtLevel can still
				// read the "0" placeholder set above.
				ViewHelper.showErrorDialog(
					this, 		
					getString(R.string.msg_loading_failure));
			}
	}

	/**
	 * Reads requestResult in three ways: "" shows the gps_data_settings string, "success" shows
	 * msg_email_request, and any other text is shown as the server message itself.
	 */
	static void showFollowRequestResult(Recruit recruit) {
		try {
			if (recruit.progressDialog != null) {
				recruit.progressDialog.dismiss();
			}
		} catch (Exception ex) {
		}
		if (!recruit.requestResult.equals("")) {
			if (!recruit.requestResult.equals("success")) {
				new AlertDialog.Builder(recruit)
						.setTitle(
							recruit.getString(R.string.dialog_title))
						.setMessage(
							recruit.requestResult)
						.setPositiveButton(
							recruit.getString(R.string.txt_ok),
							null).show();
			} else {
				new AlertDialog.Builder(recruit)
						.setTitle(
							recruit.getString(R.string.dialog_title))
						.setMessage(
							recruit.getString(R.string.msg_email_request))
						.setPositiveButton(
							recruit.getString(R.string.txt_ok),
							null).show();
			}
		} else {
			new AlertDialog.Builder(recruit)
					.setTitle(
						recruit.getString(R.string.dialog_title))
					.setMessage(
						recruit.getString(R.string.gps_data_settings))
					.setPositiveButton(
						recruit.getString(R.string.txt_ok),
						null).show();
		}
	}

	/**
	 * Same request pattern as submitRecruit but without a friend code; a failed request or parse
	 * leaves recruitInfo unchanged, which is null on a first load.
	 */
	static void loadRecruitInfo(Recruit recruit) {
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("GangID",
				String.valueOf(GameState.profile.getGangId()));
			params.put("gangId",
				String.valueOf(GameState.profile.getGangId()));
			response = ServerConnection.sendDefaultRequest("getrecruit.aspx", params);
		} catch (AppException ex) {
		}
		if (!response.equals("")) {
			try {
				recruit.recruitInfo = ResponseParser
						.parseRecruit(response);
			} catch (AppException ex) {
			}
		}
	}

	final Runnable dialogRunnable = new RecruitUpdateTask(this);

	/**
	 * Wraps the text under the "message" key and opens the "stream.publish" dialog with a listener
	 * built on this activity; facebookSession must already be set by the btnFacebook branch.
	 */
	public final void publishFeedMessage(final String mssage) {
		Bundle params = new Bundle();
		params.putString("message", mssage);
		facebookSession
				.showDialog(
					this,
					"stream.publish",
					params,
					new RecruitFacebookWallListener(
							this));
	}

	/**
	 * Writes to the same preferences file and keys that the btnFacebook branch reads back. commit
	 * writes synchronously and returns whether the write succeeded.
	 */
	public final boolean saveFacebookCredentials(
			com.zenlenix.events.FacebookSession facebookSession) {
		Context context = getApplicationContext();
		SharedPreferences savedSession = context.getSharedPreferences(
			"fwfacebook-credentials",
			android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = savedSession.edit();
		editor.putString(
			"fwaccess_token",
			facebookSession.getAccessToken());
		editor.putLong(
			"fwexpires_in",
			facebookSession.getExpiresIn());
		return editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2002 is the request code used for PostMessage. Clearing paused here happens before
		// onResume, so coming back from that screen skips the launcher check and refresh.
		if (requestCode == 2002) {
			paused = false;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Most navigation targets start another screen and finish this one, so the back stack does
		// not keep this screen under them.
		case R.id.txtCash:
			startActivity(new Intent(this, Bank.class));
			finish();
			break;

		case R.id.btnBack:
			finish();
			break;

		case R.id.ExperienceBox: {
			Intent intent = new Intent(this,
					GangInfoDialog.class);
			intent.putExtra("gang",
					GameState.profile);
			// Request code 1901 is not handled in onActivityResult, which checks only 2002.
			startActivityForResult(
				intent,
				1901);
			finish();
			break;
		}

		// EnergyBox and StaminaBox both open Godfather.
		case R.id.EnergyBox:
			startActivity(new Intent(this, Godfather.class));
			finish();
			break;

		case R.id.HealthBox:
			startActivity(new Intent(this, Doctor.class));
			finish();
			break;

		case R.id.StaminaBox:
			startActivity(new Intent(this, Godfather.class));
			finish();
			break;

		// Hides FollowLayout and shows one of the two recruit panels based only on whether
		// recruitInfo is null.
		case R.id.tabFollow: {
			resetTabs();
			findViewById(R.id.tabFollow)
					.setBackgroundResource(
						R.drawable.tabpressed);
			findViewById(R.id.FollowLayout).setVisibility(
				View.GONE);
			if (recruitInfo == null) {
				findViewById(
					R.id.NeedToRecruitLayout)
						.setVisibility(
							View.VISIBLE);
				findViewById(
					R.id.AlreadyRecruited)
						.setVisibility(
							View.GONE);
			} else {
				findViewById(
					R.id.AlreadyRecruited)
						.setVisibility(
							View.VISIBLE);
				findViewById(
					R.id.NeedToRecruitLayout)
						.setVisibility(
							View.GONE);
			}
		}
			break;

		// The recruit tab shows only FollowLayout and hides both recruit panels.
		case R.id.tabRecruit: {
			resetTabs();
			findViewById(R.id.tabRecruit)
					.setBackgroundResource(
						R.drawable.tabpressed);
			findViewById(R.id.FollowLayout).setVisibility(
				View.VISIBLE);
			findViewById(R.id.NeedToRecruitLayout)
					.setVisibility(View.GONE);
			findViewById(R.id.AlreadyRecruited)
					.setVisibility(View.GONE);
		}
			break;

		// Rejects an empty code, and any code with a space, <, >, & or a double quote. A code
		// equal to the player's own getFriendCode() gets its own message; that is the same value sent
		// as friendcode in sendFollowRequest.
		case R.id.SubmitRecruit: {
			// Holds the first matching validation message; it stays "" when the code passes every
			// check.
			String errorMessage = "";
			String friendCode = ((EditText) findViewById(R.id.RecruiterFriendCode))
					.getText().toString();

			if (friendCode.equals(""))
				errorMessage = getString(R.string.msg_friendcode_error);
			else if (friendCode.contains(" "))
				errorMessage = getString(R.string.msg_friendcode_error);
			else if (friendCode.contains("<"))
				errorMessage = getString(R.string.msg_friendcode_error);
			else if (friendCode.contains(">"))
				errorMessage = getString(R.string.msg_friendcode_error);
			else if (friendCode.contains("&"))
				errorMessage = getString(R.string.msg_friendcode_error);
			else if (friendCode.contains("\""))
				errorMessage = getString(R.string.msg_friendcode_error);
			else if (friendCode.equals(GameState.profile
					.getFriendCode())) {
				errorMessage = getString(R.string.fcode_already_exits);
			}
			// Doubling runs after validation, so the own-code comparison uses the raw text; "ab'c"
			// is sent as "ab''c".
			friendCode = friendCode.replace("'", "''");

			if (!errorMessage.equals("")) {
				new AlertDialog.Builder(this)
						.setTitle(
							getString(R.string.dialog_title))
						.setMessage(
								errorMessage)
						.setPositiveButton(
							getString(R.string.txt_ok),
							null).show();
			}

			else {
				// The dialog stays up until a show helper dismisses it; the worker thread receives
				// the escaped code.
				progressDialog = new ProgressDialog(this);
				progressDialog
						.setMessage(getString(R.string.txt_load) + "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				RecruitSendThread sendt = new RecruitSendThread(
						this, friendCode);
				sendt.start();
			}
		}
			break;

		case R.id.SendMessageButton:
			// Reads the recruiter's gang id from recruitInfo and passes it to PostMessage as
			// "GANGMEMBER_ID" for a result under code 2002.
			long recruitFriendId = recruitInfo
					.getGangId();

			Intent intent = new Intent(this,
					PostMessage.class);
			intent.putExtra("GANGMEMBER_ID",
				recruitFriendId);
			startActivityForResult(intent, 2002);
			break;

		case R.id.btnFacebook:

			// A new session object is built on every click, then its token and expiry are restored
			// from preferences, with null and 0 when nothing was saved.
			facebookSession = new com.zenlenix.events.FacebookSession(
					"YOUR_FACEBOOK_APP_ID");

			Context context = getApplicationContext();
			SharedPreferences savedSession = context
					.getSharedPreferences(
						"fwfacebook-credentials",
						android.content.Context.MODE_PRIVATE);
			facebookSession.setAccessToken(savedSession
					.getString(
						"fwaccess_token",
						null));
			facebookSession.setExpiresIn(savedSession.getLong(
				"fwexpires_in",
				0));

			// check if the AccessToken is available
			if (facebookSession.isSessionValid()) {
			} else {
			}

			Intent wPostIntent = getIntent();
			wallPostMessage = wPostIntent
					.getStringExtra("facebookMessage");
			if (wallPostMessage == null)
				wallPostMessage = "Test wall post";

			// An invalid session goes through authorize with the publish permissions and an auth
			// listener; a valid one publishes wallPostMessage right away.
			if (!facebookSession.isSessionValid())
				facebookSession
						.authorize(
							this,
							publishPermissions,
							new RecruitFacebookAuthListener(
									this));
			else
				publishFeedMessage(wallPostMessage);
			break;

		// Opens the tweet screen without finishing this one.
		case R.id.btnTiwitter:
			Intent twitIntent = new Intent(this,
					TweetOnTwitter.class);
			startActivity(twitIntent);
			break;

		case R.id.btn_submit_email: {
			String emailError = "";
			String userEmail = ((EditText) findViewById(R.id.editEmail))
					.getText().toString();

			// An empty field gets msg_enter_email; a non-empty address that EmailValidator rejects
			// gets msg_email_error.
			if (!userEmail.equals("")) {
				if (EmailValidator
						.isValidEmail(userEmail) == false)
					emailError = getString(R.string.msg_email_error);
			} else
				emailError = getString(R.string.msg_enter_email);

			if (emailError != "") {
				new AlertDialog.Builder(this)
						.setTitle(
							getString(R.string.dialog_title))
						.setMessage(
								emailError)
						.setPositiveButton(
							getString(R.string.txt_ok),
							null).show();
			}

			else {

				// A valid address shows a syncing dialog and hands the address to a
				// RecruitMessageThread.
				progressDialog = new ProgressDialog(this);
				progressDialog
						.setMessage(getString(R.string.msg_syncing_stats)
								+ "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				RecruitMessageThread msgt = new RecruitMessageThread(
						this,
						userEmail);
				msgt.start();
			}
		}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The whole setup sits inside one try, so any exception below logs the oncreate tags
			// and shows the loading-failure dialog instead of crashing.
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.recruit);
			try {
				RelativeLayout content = (RelativeLayout) findViewById(R.id.BG_Screen_Recruit);
				content.setLayoutParams(ViewHelper
						.getScreenLayoutParams(this));
			} catch (Exception ex) {
				// finish only schedules the close; the rest of onCreate still runs.
				finish();
			}
			((TextView) findViewById(R.id.txtCash))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCashTime))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.labelExperience))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtExpPoints))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelLevel))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtLevel))
					.setTypeface(Fonts.bodyFont);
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
			levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(
				levelProgressBar,
				this);

			// Energy, health and stamina boxes each take a quarter of the screen width at a height
			// of 38 dp.
			findViewById(R.id.EnergyBox)
					.setLayoutParams(
						new LinearLayout.LayoutParams(
								ScreenMetrics.width / 4,
								ViewHelper.dpToPx(
									38,
									this)));
			findViewById(R.id.HealthBox)
					.setLayoutParams(
						new LinearLayout.LayoutParams(
								ScreenMetrics.width / 4,
								ViewHelper.dpToPx(
									38,
									this)));
			findViewById(R.id.StaminaBox)
					.setLayoutParams(
						new LinearLayout.LayoutParams(
								ScreenMetrics.width / 4,
								ViewHelper.dpToPx(
									38,
									this)));
			// The gang box takes whatever width is left after three quarter-widths, so the four
			// boxes always add up to the full width. For example, width 481 gives 481/4 = 120,
			// 120*3 = 360, and 481 - 360 = 121, so the row is 120+120+120+121 = 481.
			findViewById(R.id.GangBox)
					.setLayoutParams(
						new LinearLayout.LayoutParams(
								ScreenMetrics.width - ScreenMetrics.width
										/ 4 * 3,
								ViewHelper.dpToPx(
									38,
									this)));

			// Buttons in the top bar are wired before the profile check; the recruit form, tabs
			// and share buttons are wired only when a profile exists.
			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			findViewById(R.id.btn_submit_email).setOnClickListener(this);
			cashTimeView = (TextView) findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);
			// The ticker starts before the profile check, so it is running even when the screen
			// goes on to StartGame.
			startBackgroundThread();

			// Jump to start game
			if (GameState.profile == null)
				goToStartGame();
			else {
				refreshStats();
				findViewById(R.id.SubmitRecruit).setOnClickListener(this);
				findViewById(R.id.tabFollow).setOnClickListener(this);
				findViewById(R.id.tabRecruit).setOnClickListener(this);
				findViewById(R.id.btnFacebook).setOnClickListener(this);
				findViewById(R.id.btnTiwitter).setOnClickListener(this);
				findViewById(R.id.SendMessageButton).setOnClickListener(this);
				// Loading dialog for the initial recruit check; the check thread runs while the
				// rest of the layout is styled below.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage((getString(R.string.txt_load)) + "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				RecruitCheckThread checkThread = new RecruitCheckThread(
						this);
				checkThread.start();

				// The follow tab starts pressed to match the default panel.
				resetTabs();
				findViewById(R.id.tabFollow).setBackgroundResource(
					R.drawable.tabpressed);

				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.TopBar_Home),
					"top_grey_bar.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.IconGoodwill),
					"goodwill_icon.png");
				ViewHelper
						.setPressedBackground(
							this,
							findViewById(R.id.btnBack),
							"back_pressed.png",
							"back_up.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.UserStats_Home),
					"top_black_bar.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.imgEnergy),
					"energy_icon.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.imgHealth),
					"health_icon.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.imgStamina),
					"stamina_icon.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.imgGang),
					"gang_icon.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.WireLayout),
					"wire_bar.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.Recruit_Body),
					"bg_body.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.RecruitContent),
					"slider_unround.png");
				ViewHelper
						.setBackgroundImage(
							this,
							findViewById(R.id.RecruiterFriendCode),
							"register_edit_text.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.SubmitRecruit),
					"submit_recruit.png");
				ViewHelper
						.setBackgroundImage(
							this,
							findViewById(R.id.ExperienceImageView),
							"experience_recruit.png");
				ViewHelper
						.setBackgroundImage(
							this,
							findViewById(R.id.GangSizeImageView),
							"gang_icon.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.SendMessageButton),
					"sendmessage_recruit.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.btnFacebook),
					"facebook.png");
				ViewHelper.setBackgroundImage(
					this,
					findViewById(R.id.btnTiwitter),
					"tiwitter.png");

				// Sizes are given in dp and converted to pixels through ViewHelper.dpToPx, so they
				// scale with screen density.
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.IconGoodwill),
						ViewHelper.dpToPx(
							19,
							this),
						ViewHelper.dpToPx(
							20,
							this),
						RelativeLayout.CENTER_VERTICAL,
						ViewHelper.dpToPx(
							10,
							this),
						0,
						0);
				ViewHelper.setLinearLayoutParams(
						findViewById(R.id.UserStats_Home),
						LayoutParams.FILL_PARENT,
						ViewHelper.dpToPx(
							47,
							this),
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT,
						0,
						0,
						0);

				// The back button is 40 by 33 dp, pinned to the right edge with an 8 dp right
				// margin and centered vertically.
				RelativeLayout.LayoutParams backIconParams;
				backIconParams = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(
							40,
							this),
						ViewHelper.dpToPx(
							33,
							this));
				backIconParams.setMargins(0,
					0, ViewHelper.dpToPx(
						8,
						this),
						0);
				backIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				backIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
				findViewById(R.id.btnBack)
						.setLayoutParams(backIconParams);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgEnergy),
						ViewHelper.dpToPx(
							22,
							this),
						ViewHelper.dpToPx(
							36,
							this),
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT,
						0,
						0);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgHealth),
						ViewHelper.dpToPx(
							34,
							this),
						ViewHelper.dpToPx(
							33,
							this),
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT,
						0,
						0);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgStamina),
						ViewHelper.dpToPx(
							30,
							this),
						ViewHelper.dpToPx(
							33,
							this),
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT,
						0,
						0);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgGang),
						ViewHelper.dpToPx(
							30,
							this),
						ViewHelper.dpToPx(
							36,
							this),
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT,
						0,
						0);

				// The friend-code field is 280 by 31 dp and centered; the submit button is placed
				// below it by id.
				RelativeLayout.LayoutParams recruitEditParams;
				recruitEditParams = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(
							280,
							this),
						ViewHelper.dpToPx(
							31,
							this));
				recruitEditParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				recruitEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
				findViewById(R.id.RecruiterFriendCode)
						.setLayoutParams(
							recruitEditParams);

				RelativeLayout.LayoutParams recruitSubmitParams;
				recruitSubmitParams = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(
							131,
							this),
						ViewHelper.dpToPx(
							36,
							this));
				recruitSubmitParams.setMargins(
					0,
					0,
					ViewHelper.dpToPx(
						20,
						this),
					0);
				recruitSubmitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				recruitSubmitParams.addRule(
					RelativeLayout.BELOW,
					R.id.RecruiterFriendCode);

				findViewById(R.id.SubmitRecruit)
						.setLayoutParams(
							recruitSubmitParams);

				// The experience and gang icons stack under the message text to the right of the
				// avatar, and each is placed relative to the view above it.
				RelativeLayout.LayoutParams experienceImageParams;
				experienceImageParams = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(
							25,
							this),
						ViewHelper.dpToPx(
							25,
							this));
				experienceImageParams.setMargins(
					ViewHelper.dpToPx(
						10,
						this),
					ViewHelper.dpToPx(
						15,
						this),
					0,
					0);
				experienceImageParams
						.addRule(
							RelativeLayout.BELOW,
							R.id.textViewMessage);
				experienceImageParams
						.addRule(
							RelativeLayout.RIGHT_OF,
							R.id.AvatarImageView);
				findViewById(R.id.ExperienceImageView)
						.setLayoutParams(
							experienceImageParams);

				RelativeLayout.LayoutParams gangImageParams;
				gangImageParams = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(
							25,
							this),
						ViewHelper.dpToPx(
							30,
							this));
				gangImageParams.setMargins(
					ViewHelper.dpToPx(
						10,
						this),
					ViewHelper.dpToPx(
						5,
						this),
					0,
					0);
				gangImageParams.addRule(
					RelativeLayout.BELOW,
					R.id.ExperienceImageView);
				gangImageParams.addRule(
					RelativeLayout.RIGHT_OF,
					R.id.AvatarImageView);
				findViewById(R.id.GangSizeImageView)
						.setLayoutParams(
							gangImageParams);

				// The send-message button sits below the avatar with a 10 dp left margin.
				RelativeLayout.LayoutParams sendMessageParams;
				sendMessageParams = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(
							68,
							this),
						ViewHelper.dpToPx(
							20,
							this));

				sendMessageParams.setMargins(
					ViewHelper.dpToPx(
						10,
						this),
					0,
					0,
					0);
				sendMessageParams
						.addRule(
							RelativeLayout.BELOW,
							R.id.AvatarImageView);
				findViewById(R.id.SendMessageButton)
						.setLayoutParams(
							sendMessageParams);

				ViewHelper.setLinearLayoutParams(
						findViewById(R.id.btnFacebook),
						ViewHelper.dpToPx(
							34,
							this),
						ViewHelper.dpToPx(
							34,
							this),
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT,
						0,
						0,
						0);
				ViewHelper.setLinearLayoutParams(
						findViewById(R.id.btnTiwitter),
						ViewHelper.dpToPx(
							34,
							this),
						ViewHelper.dpToPx(
							34,
							this),
						LayoutParams.FILL_PARENT,
						ViewHelper.dpToPx(
							20,
							this),
						0,
						0,
						0);

				// Theme text color is applied to every stat number, max value and timer label in
				// the top bar.
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtCurrentEnergy));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtMaxEnergy));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtEnergyTime));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtCurrentHealth));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtMaxHealth));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtHealthTime));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtCurrentStamina));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtMaxStamina));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtStaminaTime));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.txtGangSize));
				ViewHelper.setThemeTextColor(
					this,
					(TextView) findViewById(R.id.labelGang));
			}

		}

		catch (Exception ex) {
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(
				this,
				getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// View resources are released from the root view down before the GC hint and
		// super.onDestroy.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Recruit));
		System.gc();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the refresh timer and marks the screen stopped and exiting before finishing;
		// the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				refreshTimer.cancel();
			} catch (Exception ex) {
			}
			refreshTimer = null;
			stopped = true;
			exiting = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The ticker is interrupted and dropped on every pause so it does not keep running in the
	 * background; paused lets onResume restart it.
	 */
	@Override
	public void onPause() {
		if (backgroundThread != null) {
			backgroundThread.interrupt();
			backgroundThread = null;
		}
		paused = true;
		super.onPause();
	}

	@Override
	public void onRestart() {
		// The stats are redrawn only after a real stop, since the profile may have changed while
		// another screen was in front.
		if (stopped) {
			refreshStats();
			stopped = false;
		}

		super.onRestart();
	}

	@Override
	public void onResume() {
		// Only a resume that follows a pause does work here. An empty or null launcher package
		// restarts the ticker and redraws. Any other value opens ReportErr with that package name
		// and closes this screen.
		if (paused) {
			String launcherPackage = ViewHelper
					.findLauncherPackage(this);
			if (launcherPackage == null || launcherPackage.equals("")) {
				startBackgroundThread();
				refreshStats();
			} else {
				Intent i = new Intent(this, ReportErr.class);
				i.putExtra("packageName", launcherPackage);
				startActivity(i);
				finish();
				stopped = false;

			}

			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Also set on the way out by the back key; onRestart uses it to decide whether to redraw.
		stopped = true;
		super.onStop();
	}
}
