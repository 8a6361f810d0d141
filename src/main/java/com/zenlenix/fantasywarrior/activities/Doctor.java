/*
 * Runs the doctor screen, where the player sees the current stats and a healing cost quoted by the
 * server, and can pay that cost from the bank balance to refill health. onCreate styles and sizes
 * the views, fills the stat bar from GameState.profile, shows a progress dialog and starts
 * DoctorCheckThread. loadHospitalInfo and requestHealing send server requests, wait for the reply
 * and store the parsed map in hospitalInfo; showHospitalInfo and showHealingResult then read that
 * map, update the views and dismiss progressDialog. The refill button's tag is the shared enable
 * flag: showHospitalInfo sets it to "1" when a nonzero cost is quoted, onClick acts only on "1",
 * and a successful heal sets it back to "0". The paused and needsRefresh flags let onResume and
 * onRestart restart the background thread and redraw the stats when the screen comes back.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.TimerState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;
import java.util.Timer;

public class Doctor extends Activity implements OnClickListener {
	private ProgressBar levelProgressBar;
	ProgressDialog progressDialog;
	/**
	 * Parsed server reply, written by the two request methods and read by the two display methods;
	 * both display methods treat null as a failed load or heal.
	 */
	HashMap hospitalInfo;
	TextView cashTimeText, energyTimeText, healthTimeText, staminaTimeText;
	/**
	 * Healing cost from the last hospital info shown. onClick compares the bank balance against
	 * it, so it must be set before the refill tag becomes "1". showHospitalInfo ensures this by
	 * parsing the cost before it sets the tag.
	 */
	Long healingAmount;
	/**
	 * paused is set by onPause and tells onResume that this is a return, not the first resume
	 * after onCreate. needsRefresh is set by onStop and by the back key, and makes onRestart
	 * redraw the stats.
	 */
	boolean paused = false;
	boolean needsRefresh = false;
	boolean exiting = false;

	/**
	 * Holds at most one ticker thread; null means none is running.
	 */
	private Thread loadThread = null;
	private Timer timer;
	final Handler uiHandler = new Handler();
	final Handler refreshHandler = new Handler();
	final Runnable statsRunnable = new DoctorInitRunnable(this);
	final Runnable doctorRunnable = new DoctorReloadRunnable(this);
	final Runnable hospitalRunnable = new DoctorRefreshRunnable(this);

	/**
	 * The null guard means calls from both onCreate and onResume start no more than one thread.
	 * onPause interrupts the thread and clears the field, so the next resume starts a fresh one.
	 */
	private void startLoadThread() {
		if (loadThread == null) {
			loadThread = new Thread(new DoctorPollingTicker(this));
			loadThread.start();
		}
	}

	// Shows the cash, energy, health and stamina timer texts.
	static void updateTimerTexts(Doctor doctor) {
		try {
			// Labels arrive in the order cash, energy, health, stamina. Any exception is swallowed
			// after the earlier texts are already set: a two-element array, for example, updates
			// cash and energy and then stops silently.
			String[] times = GameUtils.getTimerLabels();
			doctor.cashTimeText.setText(times[0]);
			doctor.energyTimeText.setText(times[1]);
			doctor.healthTimeText.setText(times[2]);
			doctor.staminaTimeText.setText(times[3]);
		} catch (Exception e) {
		}
	}

	/**
	 * Used when no profile is loaded: opens StartGame, then finishes both this screen and
	 * AppState.dashBoard so neither stays behind it.
	 */
	private void goToStartGame() {
		startActivity(new Intent(this, StartGame.class));
		finish();
		AppState.dashBoard.finish();
	}

	// Shows the current energy, health and stamina values.
	static void updateCurrentStats(Doctor doctor) {
		try {
			// Counters are read in the order energy, health, stamina, and failures are swallowed
			// as in updateTimerTexts.
			int[] stats = GameUtils.getCounters();
			((TextView) doctor.findViewById(R.id.txtCurrentEnergy))
					.setText(new StringBuilder().append(stats[0]).toString());
			((TextView) doctor.findViewById(R.id.txtCurrentHealth))
					.setText(new StringBuilder().append(stats[1]).toString());
			((TextView) doctor.findViewById(R.id.txtCurrentStamina))
					.setText(new StringBuilder().append(stats[2]).toString());
		} catch (Exception e) {
		}
	}

	private void refreshStats() {
		
		// Redraws the whole stat bar from GameState.profile. Without a profile nothing can be
		// shown, so control returns to StartGame.
		if (GameState.profile == null) {
			goToStartGame();
		} else {
			try {
				// Any "$" from formatMoney is stripped for the stat bar. txtLevel is first reset
				// to "0" and gets the gang level only later, so if a getter throws in between, the
				// level keeps showing "0".
				String cash = GameUtils.formatMoney(GameState.profile.getCash());
				((TextView) findViewById(R.id.txtCash)).setText(cash.replace(
						"$", ""));
				((TextView) findViewById(R.id.txtLevel)).setText("0");
				((TextView) findViewById(R.id.txtCurrentEnergy))
						.setText(new StringBuilder().append(
								GameState.profile.getCurrentEnergy()).toString());
				
				((TextView) findViewById(R.id.txtMaxEnergy))
						.setText("/"
								+ GameState.profile.getMaxEnergy());
				((TextView) findViewById(R.id.txtCurrentHealth))
						.setText(new StringBuilder().append(
								GameState.profile.getCurrentHealth()).toString());
				((TextView) findViewById(R.id.txtMaxHealth)).setText("/"
						+ GameState.profile.getMaxHealth());

				((TextView) findViewById(R.id.txtCurrentStamina))
						.setText(new StringBuilder().append(
								GameState.profile.getCurrentStamina()).toString());
				((TextView) findViewById(R.id.txtMaxStamina)).setText("/"
						+ GameState.profile.getMaxStamina());
				((TextView) findViewById(R.id.txtGangSize))
						.setText(new StringBuilder().append(
								GameState.profile.getGangSize()).toString());
				((TextView) findViewById(R.id.txtLevel))
						.setText(new StringBuilder().append(
								GameState.profile.getGangLevel()).toString());
				levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
				// Resetting total and current experience in progress bar every
				// time.
				levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
				// setMax runs first because ProgressBar clamps progress to the current max. With
				// an old max of 100, for example, a level exp of 150 would show as 100.
				levelProgressBar.setProgress(GameState.profile.getLevelExp());
				((TextView) findViewById(R.id.txtExpPoints)).setText("("+ GameState.profile.getLevelExp()
		                + "/"+ GameState.profile.getLevelMaxExp()+")");
			} catch (Exception e) {
				// A failure while filling the bar shows a generic loading error and leaves the
				// screen open.
				ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
			}
		}
	}

	// Shows the loaded hospital info and the healing cost.
	static void showHospitalInfo(Doctor doctor) {
		// Any exception from dismiss is ignored, so the view updates below still run.
		try {
			if (doctor.progressDialog != null) {
				doctor.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// Reads GameState.profile with no null check, so a profile must be loaded whenever this
		// runs.
		String cash = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView) doctor.findViewById(R.id.txtCash)).setText(cash.replace("$", ""));
		((TextView) doctor.findViewById(R.id.txtCurrentEnergy))
				.setText(new StringBuilder().append(GameState.profile.getCurrentEnergy()).toString());
		((TextView) doctor.findViewById(R.id.txtCurrentHealth))
				.setText(new StringBuilder().append(GameState.profile.getCurrentHealth()).toString());
		((TextView) doctor.findViewById(R.id.txtCurrentStamina))
				.setText(new StringBuilder().append(GameState.profile.getCurrentStamina()).toString());
		// Five outcomes: no map shows a failure text; success with zero cost shows the reason;
		// success with a cost shows it and enables refill; any other status with a reason shows
		// that reason; any other status with an empty reason shows a closing alert.
		if (doctor.hospitalInfo == null) {
			((TextView) doctor.findViewById(R.id.txtDoctorMessage))
					.setText(doctor.getString(R.string.msg_load_doctor_failed));
		} else {
			String status = (String) doctor.hospitalInfo.get("status");
			String reason = (String) doctor.hospitalInfo.get("reason");
			// Parsed before the status is checked, so healingAmount is replaced for every reply,
			// including unsuccessful ones.
			doctor.healingAmount = Long.parseLong((String) doctor.hospitalInfo.get("healingAmount"));
			if (status.equals("success")) {
				// A zero cost means there is nothing to heal. The server's reason is shown and the
				// button tag is left as it was, so an earlier state of the button carries over.
				if (doctor.healingAmount.longValue() == 0L) {
					((TextView) doctor.findViewById(R.id.txtDoctorMessage)).setText(reason);
					((TextView) doctor.findViewById(R.id.txtHealingAmount)).setText("0");
				} else {
					((TextView) doctor.findViewById(R.id.txtHealingAmount))
							.setText(GameUtils.formatMoney(doctor.healingAmount.longValue()).replace("$", ""));
					((TextView) doctor.findViewById(R.id.txtDoctorMessage)).setText("");
					// Enables the refill button
					((Button) doctor.findViewById(R.id.btnRefillHealth)).setTag("1");
				}
			} else if (!reason.equals("")) {
				((TextView) doctor.findViewById(R.id.txtDoctorMessage)).setText(reason);
			} else {
				// With neither success nor a reason, this screen shows the alert and closes
				// itself once the alert is confirmed.
				final Doctor owner = doctor;
				new AlertDialog.Builder(doctor)
						.setTitle(doctor.getString(R.string.dialog_title))
						.setMessage(doctor.getString(R.string.msg_stats_load_failed))
						.setPositiveButton(doctor.getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The screen closes only when OK is pressed; until then it stays
								// behind the alert.
								owner.finish();
							}
						})
						.show();
			}
		}
	}

	// Applies the result of the healing request.
	static void showHealingResult(Doctor doctor) {
		// Same guarded dismiss as in showHospitalInfo; here it clears the dialog that onClick
		// showed before the healing request.
		try {
			if (doctor.progressDialog != null) {
				doctor.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// Because requestHealing clears hospitalInfo first, null here means the heal request
		// failed or its reply could not be parsed.
		if (doctor.hospitalInfo == null) {
			((TextView) doctor.findViewById(R.id.txtDoctorMessage))
					.setText(doctor.getString(R.string.msg_healing_failed));
		} else {
			String status = (String) doctor.hospitalInfo.get("status");
			String reason = (String) doctor.hospitalInfo.get("reason");
			double bankBalance = 0.0;
			try {
				// The key "bankBanlance" is read as spelled. If it is missing or not numeric,
				// bankBalance stays 0.0, and on success that 0.0 is stored as the profile's
				// balance.
				bankBalance = Double.parseDouble((String) doctor.hospitalInfo.get("bankBanlance"));
			} catch (Exception e) {
			}
			// After a successful heal, the health text shows max health, and tag "0" turns off
			// refill until hospital info is shown again with a nonzero cost.
			if (status.equals("success")) {
				TimerState.secondsTimer.setTotalSeconds(0);
				GameState.secondsTimerActive = false;
				GameState.player.setEnergy(0);
				GameUtils.updateTimers();
				// The balance from the reply replaces the profile's balance, so the next refill
				// check in onClick uses the amount left after payment.
				GameState.profile.setBankBalance(bankBalance);
				((TextView) doctor.findViewById(R.id.txtCurrentHealth))
						.setText(new StringBuilder().append(GameState.profile.getMaxHealth()).toString());
				((TextView) doctor.findViewById(R.id.txtDoctorMessage))
						.setText(doctor.getString(R.string.msg_cannot_heal_more));
				((TextView) doctor.findViewById(R.id.txtHealingAmount)).setText("0");
				// Disables the refill button
				((Button) doctor.findViewById(R.id.btnRefillHealth)).setTag("0");
			} else {
				// Any other status shows the server's reason in an alert that only closes itself;
				// the views and the button tag stay unchanged.
				new AlertDialog.Builder(doctor)
						.setTitle(doctor.getString(R.string.dialog_title))
						.setMessage(reason)
						.setPositiveButton(doctor.getString(R.string.txt_ok), null)
						.show();
			}
		}
	}

	/**
	 * Sends the gang id as a string to getHospitalInfo.aspx and waits for the reply, so it must
	 * run off the UI thread. An AppException leaves the response empty and skips parsing. Unlike
	 * requestHealing, this does not clear hospitalInfo first, so a failed request keeps whatever
	 * map was stored before, which is null on the first load.
	 */
	static void loadHospitalInfo(Doctor doctor) {
		String response = "";
		try {
			HashMap params = new HashMap<>();
			params.put("gangId", new StringBuilder().append(GameState.profile.getGangId()).toString());
			response = ServerConnection.sendDefaultRequest("getHospitalInfo.aspx", params);
		} catch (AppException e) {
		}
		if (!response.equals("")) {
			try {
				doctor.hospitalInfo = ResponseParser.parseHospitalInfo(response);
			} catch (AppException e) {
			}
		}
	}

	/**
	 * Makes a blocking network request, so it must be called off the UI thread. The heal result
	 * replaces hospitalInfo only when a non-empty response parses; otherwise hospitalInfo is
	 * cleared.
	 */
	static void requestHealing(Doctor doctor) {
		String response = "";
		try {
			HashMap params = new HashMap<>();
			params.put("gangId", new StringBuilder().append(GameState.profile.getGangId()).toString());
			response = ServerConnection.sendDefaultRequest("healCharacter.aspx", params);
		} catch (AppException e) {
		}
		doctor.hospitalInfo = null;
		if (!response.equals("")) {
			try {
				doctor.hospitalInfo = ResponseParser.parseHealCharacter(response);
			} catch (AppException e) {
			}
		}
	}

	
	/*
	 * Handling click events of all controls on this screen here.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btnBack: // Go back to the previous screen.
			finish();
			break;
		// No Thanks behaves exactly like Back.
		case R.id.btnNoThanks:
			finish();
			break;
		// Each navigation case starts another screen and then finishes this one, so this screen
		// does not sit on the back stack behind it.
		case R.id.EnergyBox:
		case R.id.StaminaBox:
			intent = new Intent(this, Godfather.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ExperienceBox:
			// The profile object goes out as the "gang" extra, so putExtra requires its type to be
			// Serializable or Parcelable.
			intent = new Intent(this, GangInfoDialog.class);
			// Passing profile data to Gang Info.
			intent.putExtra("gang", GameState.profile);
			startActivityForResult(intent, 1901);  // Gang details as dialog screen
			finish();
			break;
		case R.id.GangBox:
			intent = new Intent(this, Recruit.class);
			startActivity(intent);
			finish();
			break;
		case R.id.txtCash:
			intent = new Intent(this, Bank.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btnRefillHealth:
			Button btnRefill = (Button) findViewById(R.id.btnRefillHealth);
			// Tag "1" is the enable flag set by showHospitalInfo. With a null or any other tag the
			// click does nothing, which keeps the cost checks from running before healingAmount is
			// known.
			if (btnRefill.getTag() != null && btnRefill.getTag().equals("1")) // Button
																				// enabled
			{
				String errorMsg = "";
				// Checks run in order and stop at the first failure: an empty bank, then a bank
				// below the cost, then fewer than 2000 left after paying.
				if (GameState.profile.getBankBalance() == 0.0) // no balance in bank
					errorMsg = getString(R.string.msg_no_balance);
				else if (GameState.profile.getBankBalance() < healingAmount.longValue()) // < than healing cost
					errorMsg = getString(R.string.msg_low_bank_balance);
				else { // less than 2000 left after payment.
					// Example: a balance of 5000 and a cost of 3500 leaves 1500, which is under
					// 2000, so the heal is refused. A balance of 6000 leaves 2500 and goes
					// through.
					if (GameState.profile.getBankBalance() - healingAmount.longValue() < 2000.0)
						errorMsg = getString(R.string.msg_low_remaining_balance);
				}

				// Any validation message ends the click with an alert, and no request is sent.
				if (!errorMsg.equals(""))
					new AlertDialog.Builder(this)
							.setTitle(getString(R.string.dialog_title))
							.setMessage(errorMsg)
							.setPositiveButton(getString(R.string.txt_ok), null)
							.show();
				else {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getString(R.string.txt_healing)+"...");
					progressDialog.setIndeterminate(true);
					progressDialog.show();
					// The progress dialog is already showing when DoctorRetryThread starts;
					// showHealingResult is the method that dismisses it.
					new DoctorRetryThread(this).start();
				}
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// An exception anywhere in setup is logged and shown as a loading error, and the screen
		// stays open.
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.doctor);
			try {
				((RelativeLayout) findViewById(R.id.BG_Screen_Doctor)).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception e) {
				// finish only schedules the close, so the setup below still runs after a failure
				// here.
				finish();
			}
			// Assigning font to Text views on this screen.
			((TextView) findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCashTime)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.labelExperience)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtExpPoints)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelLevel)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtLevel)).setTypeface(Fonts.bodyFont);				
			((TextView) findViewById(R.id.txtCurrentEnergy)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentHealth)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentStamina)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtGangSize)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtMaxEnergy)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtMaxHealth)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtMaxStamina)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtEnergyTime)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtHealthTime)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtStaminaTime)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
			
			((TextView) findViewById(R.id.labelDoctor)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtHealingAmount)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelFor)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtDoctorMessage)).setTypeface(Fonts.titleFont);
			
			levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(levelProgressBar, this);
			
			// Integer division gives the first three boxes a quarter each, and the gang box takes
			// the remainder. With a width of 481, for example, the boxes are 120, 120, 120 and
			// 121, so the four always add up to the full width.
			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(
					ScreenMetrics.width/4,ViewHelper.dpToPx(38, this)));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(
					ScreenMetrics.width/4,ViewHelper.dpToPx(38, this)));
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(
					ScreenMetrics.width/4,ViewHelper.dpToPx(38, this)));
			findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(
					ScreenMetrics.width - (ScreenMetrics.width/4)*3,ViewHelper.dpToPx(38, this)));
			
			// These four views are cached in fields because updateTimerTexts reaches them through
			// the activity instance.
			cashTimeText = (TextView) findViewById(R.id.txtCashTime);
			energyTimeText = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeText = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeText = (TextView) findViewById(R.id.txtStaminaTime);
			// This runs before the profile check, so the thread is started even when the screen
			// then goes to StartGame.
			startLoadThread();
			if (GameState.profile == null)
				goToStartGame();
			else {
				// Stats are drawn and listeners attached before the hospital request starts. The
				// refill listener does nothing until the button tag becomes "1".
				refreshStats();
				findViewById(R.id.btnRefillHealth).setOnClickListener(this);
				findViewById(R.id.btnNoThanks).setOnClickListener(this);
				findViewById(R.id.btnBack).setOnClickListener(this);
				findViewById(R.id.EnergyBox).setOnClickListener(this);
				findViewById(R.id.StaminaBox).setOnClickListener(this);
				findViewById(R.id.txtCash).setOnClickListener(this);
				findViewById(R.id.GangBox).setOnClickListener(this);
				findViewById(R.id.ExperienceBox).setOnClickListener(this);
				// This dialog stays up while DoctorCheckThread runs; showHospitalInfo dismisses
				// it.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.msg_load_doctor)+"...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				new DoctorCheckThread(this).start();
				ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
				ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
				ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.Doctor_Body), "bg_body.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_Doctor), "user_profile_area.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.scrollHome), "slider_unround.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.btnNoThanks), "smallup.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.DoctorPanel), "doctor_panel_bg.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.linearLayout2), "healing_amount_bg.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.ImageView01), "goodwill_icon_small.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.btnRefillHealth), "smallup.png");
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this),
						ViewHelper.dpToPx(20, this), RelativeLayout.CENTER_VERTICAL,ViewHelper.dpToPx(10, this),0,0);
				ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home),LinearLayout.LayoutParams.FILL_PARENT,
						ViewHelper.dpToPx(47, this),LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,0,0,0);
				View btnBack = (View) findViewById(R.id.btnBack);
				RelativeLayout.LayoutParams ViewParams = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, this),ViewHelper.dpToPx(33, this));
				ViewParams.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
				ViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				ViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
				btnBack.setLayoutParams(ViewParams);
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this),
						ViewHelper.dpToPx(36, this), -1,-1,0,0);
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this),
						ViewHelper.dpToPx(33, this), -1,-1,0,0);
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this),
						ViewHelper.dpToPx(33, this), -1,-1,0,0);
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this),
						ViewHelper.dpToPx(36, this), -1,-1,0,0);
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Doctor),LinearLayout.LayoutParams.FILL_PARENT,
						ViewHelper.dpToPx(30, this),LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,0,0);

				View btnNoThanks = (View) findViewById(R.id.btnNoThanks);
				RelativeLayout.LayoutParams ViewParams1 = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(107, this),ViewHelper.dpToPx(40, this));
				ViewParams1.setMargins(0, 0, ViewHelper.dpToPx(5, this), 0);
				ViewParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				ViewParams1.addRule(RelativeLayout.CENTER_VERTICAL);
				btnNoThanks.setLayoutParams(ViewParams1);
				
				View DoctorPanel = (View) findViewById(R.id.DoctorPanel);
				RelativeLayout.LayoutParams ViewParams2 = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(300, this),ViewHelper.dpToPx(180, this));
				ViewParams2.setMargins(ViewHelper.dpToPx(20, this), ViewHelper.dpToPx(20, this),0, ViewHelper.dpToPx(40, this));
				DoctorPanel.setLayoutParams(ViewParams2);
				
				View llayout2 = (View) findViewById(R.id.linearLayout2);
				LinearLayout.LayoutParams ViewParams3 = new LinearLayout.LayoutParams(ViewHelper.dpToPx(132, this),ViewHelper.dpToPx(15, this));
				ViewParams3.gravity = Gravity.BOTTOM;
				llayout2.setLayoutParams(ViewParams3);
				
				View ImageView01 = (View) findViewById(R.id.ImageView01);
				LinearLayout.LayoutParams ViewParams4 = new LinearLayout.LayoutParams(ViewHelper.dpToPx(10, this),ViewHelper.dpToPx(12, this));
				ViewParams4.setMargins(ViewHelper.dpToPx(1, this), 0,0, ViewHelper.dpToPx(1, this));
				ViewParams4.gravity = Gravity.BOTTOM;
				ImageView01.setLayoutParams(ViewParams4);
				
				
				View btnRefillHealth = (View) findViewById(R.id.btnRefillHealth);
				RelativeLayout.LayoutParams ViewParams5 = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(107, this),ViewHelper.dpToPx(40, this));
				ViewParams5.setMargins(0,ViewHelper.dpToPx(10, this),0,0);
				ViewParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
				ViewParams5.addRule(RelativeLayout.BELOW,R.id.txtDoctorMessage);
				btnRefillHealth.setLayoutParams(ViewParams5);
				
				ViewHelper.setThemeTextColor(this,((TextView) findViewById(R.id.txtCurrentEnergy)));
				ViewHelper.setThemeTextColor(this,((TextView) findViewById(R.id.txtMaxEnergy)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtEnergyTime)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtCurrentHealth)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtMaxHealth)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtHealthTime)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtCurrentStamina)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtMaxStamina)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtStaminaTime)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.txtGangSize)));
				ViewHelper.setThemeTextColor(this, ((TextView) findViewById(R.id.labelGang)));
				
			}
		} catch (Exception ex) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// The view tree is recycled before super.onDestroy, while the views can still be found by
		// id. System.gc then only requests a collection and does not force one.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Doctor));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key cancels the timer, ignoring any error, marks needsRefresh and exiting,
			// and finishes. super.onKeyDown still runs afterwards, so the default back handling
			// also happens.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				try {
					timer.cancel();
				} catch (Exception e) {
				}
				timer = null;
				needsRefresh = true;
				exiting = true;
				finish();
			}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Stops the ticker while the screen is hidden; clearing the field lets startLoadThread in
		// onResume create a new one.
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		paused = true;
		super.onPause();
	}

	@Override
	public void onRestart() {
		// onStop always sets needsRefresh, so every restart after a stop redraws the stats once
		// and then clears the flag.
		if (needsRefresh) {
			refreshStats();
			needsRefresh = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		// paused is false on the first resume after onCreate, so this block runs only when
		// returning from onPause.
		if (paused) {
			final String packageName = ViewHelper.findLauncherPackage(this);
			// A non-empty package name from findLauncherPackage sends the player to ReportErr with
			// that name and closes this screen instead of resuming it. needsRefresh is cleared so
			// that no redraw follows.
			if(packageName != null && !packageName.equals("")){
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", packageName);
				startActivity(intent);
				finish();
				needsRefresh = false;
			}else{
				startLoadThread();
				refreshStats();
			}
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Marks the stats stale whenever the screen leaves view, so onRestart redraws them.
		needsRefresh = true;
		super.onStop();
	}
}
