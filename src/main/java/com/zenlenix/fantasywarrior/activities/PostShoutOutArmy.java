/*
 * Runs the screen where the player writes a shout-out to their army, with a header showing cash,
 * energy, health, stamina, gang size and level experience read from GameState.profile. onCreate
 * styles and sizes the header, wires every clickable view to onClick, starts a ticker thread and
 * fills the header. A valid post shows a progress dialog and starts a PostShoutOutArmySendThread.
 * The static helpers take the activity as an argument and write its views and fields; sendShoutOut
 * sets shoutOutResult, which showSendResult reads, so the send must finish before the result is
 * reported. The ticker thread is interrupted on pause and destroy and started again on resume.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.error.AppException;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;

public class PostShoutOutArmy extends Activity implements View.OnClickListener {
	/**
	 * Set in onPause and checked in onResume, so the first resume after onCreate does not restart
	 * the ticker or refresh the views a second time.
	 */
	boolean paused = false;
	/**
	 * Set by onStop and the back key; onRestart refreshes the views only while this is true, then
	 * clears it.
	 */
	boolean needsReload = false;
	boolean exitRequested = false;
	/**
	 * Null means no ticker is running; startStatsThread relies on that to avoid a second thread,
	 * and onPause and onDestroy reset it after interrupting.
	 */
	private Thread statsThread = null;
	private ProgressBar levelProgress;
	private Timer timer;
	final Handler mainHandler = new Handler();
	final Handler secondaryHandler = new Handler();
	final Runnable refreshTask = new PostShoutOutArmyRefreshTask(this);
	final Runnable updateTask = new PostShoutOutArmyDisplayTask(this);

	ProgressDialog progressDialog;
	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;
	/**
	 * Null means no reply was parsed, "success" means the post went through, and any other
	 * non-empty text is shown to the user as the failure reason.
	 */
	String shoutOutResult;
	private void startStatsThread () {
		if (statsThread == null)  {
			statsThread = new Thread(new PostShoutOutArmyTickerLoop(this));
			statsThread.start();
		}
	}
	// Shows the remaining times until cash, energy, health and stamina refill.
	static void updateTimers(PostShoutOutArmy army) {
		try {
			// The array must hold at least four labels in the order cash, energy, health, stamina;
			// a shorter array throws, the exception is swallowed, and the remaining views keep
			// their old text.
			String[] timerTexts = GameUtils.getTimerLabels();
			army.cashTimeView.setText(timerTexts[0]);
			army.energyTimeView.setText(timerTexts[1]);
			army.healthTimeView.setText(timerTexts[2]);
			army.staminaTimeView.setText(timerTexts[3]);
		} catch (Exception e) {
		}
	}
	// Posts the shout-out to the server and keeps the parsed reply in shoutOutResult.
	static void sendShoutOut(PostShoutOutArmy army, String message) {
		// Trimmed and then URL-encoded as UTF-8, so "hi all" is sent as "hi+all"; if encoding
		// fails, the trimmed raw text is sent.
		String encodedMessage = message.trim();
		try {
			encodedMessage = URLEncoder.encode(encodedMessage, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Cleared before the request so that a reply from an earlier send is never reported for
		// this one.
		army.shoutOutResult = null;
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// Appending "" turns the numeric ids into the string values the request map needs.
			params.put("gangId", GameState.profile.getGangId()+"");
			params.put("message", encodedMessage);
			params.put("armyId", GameState.profile.getReport().getId()+"");
			response = ServerConnection.sendDefaultRequest("sendArmyShoutOut.aspx", params);
		} catch (AppException e) {
		}
		// An empty response means the request threw or returned nothing; shoutOutResult then
		// stays null.
		if (!response.equals("")) {
			try {
				army.shoutOutResult = ResponseParser.parseSendArmyShoutOutResult(response);
			} catch (AppException e) {
			}
		}
	}
	private void goToStartGame() {
		// Finishes both this screen and AppState.dashBoard, so Back from StartGame cannot return
		// into a stack whose profile is gone.
		startActivity(new Intent(this, StartGame.class));
		finish();
		AppState.dashBoard.finish();
	}
	// Shows the current energy, health and stamina values.
	static void updateStats(PostShoutOutArmy army) {
		try {
			// Only the current values are updated, in the order energy, health, stamina; the
			// maximum labels are left as refreshViews set them.
			int[] stats = GameUtils.getCounters();
			((TextView)army.findViewById(R.id.txtCurrentEnergy)).setText(stats[0]+"");
			((TextView)army.findViewById(R.id.txtCurrentHealth)).setText(stats[1]+"");
			((TextView)army.findViewById(R.id.txtCurrentStamina)).setText(stats[2]+"");
		} catch (Exception e) {
		}
	}
	private void refreshViews () {

		// A missing profile sends the user to StartGame instead of filling the header.
		if (GameState.profile == null) goToStartGame();
		else {
			try {
				// Any dollar sign that formatMoney puts in the text is removed before display.
				String currentCash = GameUtils.formatMoney(GameState.profile.getCash());
				((TextView)findViewById(R.id.txtCash)).setText(currentCash.replace("$", ""));
				((TextView)findViewById(R.id.txtLevel)).setText("0");
				((TextView)findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()+"");
				((TextView)findViewById(R.id.txtMaxEnergy)).setText("/"+GameState.profile.getMaxEnergy());
				((TextView)findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth()+"");
				((TextView)findViewById(R.id.txtMaxHealth)).setText("/"+GameState.profile.getMaxHealth());
				((TextView)findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina()+"");
				((TextView)findViewById(R.id.txtMaxStamina)).setText("/"+GameState.profile.getMaxStamina());
				((TextView)findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize()+"");
				((TextView)findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel()+"");
				this.levelProgress  = (ProgressBar)this.findViewById(R.id.levelProgress);
				// The maximum is set before the progress because ProgressBar clamps progress to
				// the current maximum.
				this.levelProgress.setMax(GameState.profile.getLevelMaxExp());
				this.levelProgress.setProgress(GameState.profile.getLevelExp());
				((TextView)findViewById(R.id.txtExpPoints)).setText("(" +GameState.profile.getLevelExp() + "/" +GameState.profile.getLevelMaxExp() +")");
			} catch (Exception e) {
				// One dialog covers any failure; labels written before the failure keep their new
				// values.
				ViewHelper.showErrorDialog(this,getString(R.string.msg_loading_failure));
			}
		}
	}
	// Closes the progress dialog and reports whether the shout-out was sent.
	static void showSendResult(PostShoutOutArmy army) {
		try {
			// Exceptions from dismissing are swallowed so that the result is still reported.
			if (army.progressDialog != null) {
				army.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		try {
			// Only the exact text "success" closes the screen.
			if (army.shoutOutResult != null && army.shoutOutResult.equals("success")) {
				Toast.makeText(army, army.getString(R.string.msg_sent_success), Toast.LENGTH_LONG).show();
				army.finish();
			} else {
				String failedMsg = army.getString(R.string.msg_sent_failed);
				// The server's text is shown when it is non-empty; otherwise, for example when
				// shoutOutResult is null, the generic failure message is shown.
				Toast.makeText(army, army.shoutOutResult != null && !army.shoutOutResult.equals("") ? army.shoutOutResult : failedMsg, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(army, army.getString(R.string.msg_sent_failed), Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btn_PostShoutOutArmy) {
			String message = ((EditText)findViewById(R.id.txtPostShoutOutArmy)).getText().toString();
			String errorMsg = "";
			message = message.trim();
			// Checked after trimming, so a message made only of spaces counts as empty.
			if (message.equals(""))
				errorMsg = getString(R.string.msg_enter_message);
			boolean isError = false;
			// A message containing any of these seven characters is rejected before anything is
			// sent.
			String[] illegalChars = {">","<","&","\"","%","[","]"};
			for (String illegalChar : illegalChars)
				if (message.contains(illegalChar)) {
					isError = true;
					break;
				}
			if (isError)
				errorMsg = getString(R.string.msg_invalid_message);
			if (!errorMsg.equals("")) {
				new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(errorMsg)
				.setPositiveButton(getString(R.string.txt_ok), null)
				.show();
				return;
			} else {
				// Kept in a field so that showSendResult can dismiss it once the send has
				// finished.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage( getString(R.string.msg_shouting)+"...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				new PostShoutOutArmySendThread(this,message).start();	
			}
		} else if(v.getId()==R.id.txtCash){

			startActivity(new Intent(this, Bank.class));
			finish();

		}else if(v.getId()==R.id.EnergyBox){
			// The energy and stamina boxes both open Godfather.
			startActivity(new Intent(this, Godfather.class));
			finish();
		}else if(v.getId()==R.id.StaminaBox){
			startActivity(new Intent(this, Godfather.class));
			finish();
		}else if(v.getId()==R.id.HealthBox){
			startActivity(new Intent(this, Doctor.class));
			finish();

		}else if(v.getId()==R.id.GangBox){
			startActivity(new Intent(this, Recruit.class));
			finish();
		}else if(v.getId()==R.id.ExperienceBox){

			Intent viaGangInfoDialog = new Intent(this, GangInfoDialog.class);
			// The current profile is passed under the key "gang".
			viaGangInfoDialog.putExtra("gang", GameState.profile);
			startActivityForResult(viaGangInfoDialog, 1901);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.postshoutout_army);

			try {
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.BG_PostSoutOut_Army);
				// A failure here calls finish(), which does not return, so the setup below still
				// runs and its own failure is caught by the outer handler.
				layout.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception err) {
				finish();
			}
			((TextView)findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtCashTime)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.labelExperience)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.txtExpPoints)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.labelLevel)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.txtLevel)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtCurrentEnergy)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtCurrentHealth)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtCurrentStamina)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtGangSize)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtMaxEnergy)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtMaxHealth)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtMaxStamina)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtEnergyTime)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.txtHealthTime)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.txtStaminaTime)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.labelPostSoutOutArmy)).setTypeface(Fonts.bodyFont);

			// The energy, health and stamina boxes each get a quarter of the screen width and a
			// height of 38. The gang box takes whatever is left, so the row fills the width
			// despite integer division; for a width of 481, the three boxes take 120 each and the
			// gang box takes 121.
			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width - 3*(ScreenMetrics.width/4), 38));

			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.btn_PostShoutOutArmy).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			cashTimeView = (TextView) findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);
			// The ticker is started before the profile check, so it also runs while the user is
			// being redirected; onDestroy interrupts it.
			startStatsThread();
			if (GameState.profile == null) goToStartGame();
			else {
				refreshViews();
				try {
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					rlp.setMargins(0, 5, 0, 0);
				} catch (Exception errLayout) {

				}
			}

		} catch (Exception err) {
			// Any other setup failure is logged, and the user sees the loading-failure dialog.
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,getString(R.string.msg_loading_failure));
		}
	}
	@Override
	protected void onDestroy() {
		if (statsThread != null)  {
			// Interrupting and clearing the thread stops the ticker from running against a
			// destroyed view tree.
			statsThread.interrupt();
			statsThread = null;
		}
		ViewHelper.recycleViewTree(findViewById(R.id.Root_PostSoutOutArmy));
		System.gc();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// The timer may be null, so the exception from cancel is swallowed.
				timer.cancel();
			} catch(Exception exeTime) {
			}
			timer = null;
			needsReload = true;
			exitRequested = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		if (statsThread != null)  {
			// Clearing the reference lets startStatsThread create a fresh thread on the next
			// resume.
			statsThread.interrupt();
			statsThread = null;
		}
		paused = true;
		super.onPause();
	}
	@Override
	public void onRestart() {
		if (needsReload) {
			// Reloads the header from the profile, which may have changed while this screen was
			// stopped.
			refreshViews();
			needsReload = false;
		}
		super.onRestart();
	}
	@Override
	public void onResume() {
		if (paused)  {
				
			// A non-empty result sends the user to ReportErr with that value under "packageName"
			// and closes this screen; otherwise the ticker is restarted and the header reloaded.
			String packageError = ViewHelper.findLauncherPackage(this);
			if (packageError != null && !packageError.equals(""))  {
				Intent viaReport = new Intent (this, ReportErr.class);
				viaReport.putExtra("packageName", packageError);
				startActivity(viaReport);
				finish();
				needsReload = false;
			} else {
				startStatsThread();
				refreshViews();
			}
			paused = false;
		}
		super.onResume();
	}
	@Override
	public void onStop() {
		// Any stop, including one caused by another activity covering this one, marks the header
		// for reloading when the user comes back.
		needsReload = true;
		super.onStop();
	}
}
