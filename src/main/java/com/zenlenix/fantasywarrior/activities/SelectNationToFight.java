/*
 * Displays the player's profile stats (cash, level, experience, energy, health, stamina and gang
 * size) and offers three ways into the Fight activity: nation 0 directly, or the winning or losing
 * nation from the fetched army stats. onCreate styles the views, redirects to StartGame when no
 * profile is loaded, and otherwise starts a background loader and a wait thread behind a progress
 * dialog. The static helpers take the activity as an argument and write its package-visible views
 * and armyStats field, so they can run from the helper runnables and threads. Pausing stops the
 * loader; a later resume restarts it and reloads stats, unless it redirects to an error report.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.DeviceInfo;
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

import java.util.HashMap;
import java.util.Timer;

public class SelectNationToFight extends Activity implements
		OnClickListener {

	/**
	 * Package-visible so the static updateTimeTexts can set the countdown labels on a given
	 * activity.
	 */
	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;
	private ProgressBar levelProgress;
	private Button goButton;
	private Button goFightButton;
	private Button goDefendButton;
	ImageView winningNationImage;
	ImageView loosingNationImage;
	TextView winningText;
	TextView loosingText;
	ProgressDialog progressDialog;
	/**
	 * Stays null until loadArmyStats parses a server response; while null, the fight and defend
	 * buttons do nothing.
	 */
	DeviceInfo armyStats;
	
	/**
	 * paused is set only in onPause, so onResume reloads only after a real pause and not on first
	 * creation; reloadPending is set by onStop and the back key and consumed by onRestart.
	 */
	boolean paused = false;
	boolean reloadPending = false;
	boolean exiting = false;
	private Thread loaderThread = null;

	private Timer timer;

	/**
	 * Handlers built in a field initializer bind to the looper of the thread constructing the
	 * activity, which for an Activity is the main thread.
	 */
	final Handler handler = new Handler();
	final Handler refreshHandler = new Handler();
	/**
	 * Both runnables receive this activity, so they keep it reachable while posted.
	 */
	final Runnable timeUpdater = new SelectNationToFightRefreshTask(this);
	final Runnable statsUpdater = new SelectNationToFightUpdateTask(this);
	
	private void startLoader() {
		// The null check keeps at most one loader thread; onPause interrupts it and clears the
		// field so the next startLoader creates a fresh one.
		if(loaderThread == null) {
			loaderThread = new Thread(new SelectNationRefreshRunnable(this));
			loaderThread.start();
		}
	}

	// Shows the remaining times for cash, energy, health and stamina
	static void updateTimeTexts(SelectNationToFight fight) {
		// Expects at least four labels in cash, energy, health, stamina order; a shorter array or
		// any other exception is swallowed and the labels keep their previous text.
		try {
			String[] times = GameUtils.getTimerLabels();
			fight.cashTimeView.setText(times[0]);
			fight.energyTimeView.setText(times[1]);
			fight.healthTimeView.setText(times[2]);
			fight.staminaTimeView.setText(times[3]);
		} catch (Exception e) {
		}
	}

	// Shows the current energy, health and stamina values
	static void updateCurrentStats(SelectNationToFight fight) {
		try {
			// Indexes 0 to 2 map to energy, health and stamina; the max values beside them are not
			// touched here, only by loadStats.
			int[] stats = GameUtils.getCounters();
			((TextView) fight.findViewById(R.id.txtCurrentEnergy)).setText(""
					+ stats[0]);
			((TextView) fight.findViewById(R.id.txtCurrentHealth)).setText(""
					+ stats[1]);
			((TextView) fight.findViewById(R.id.txtCurrentStamina)).setText(""
					+ stats[2]);
		} catch (Exception e) {
		}
	}

	private void goToStartGame() {
		// Finishing both this screen and the dashboard means back from StartGame does not return
		// to either.
		startActivity(new Intent(this, StartGame.class));
		finish();
		AppState.dashBoard.finish();
	}

	private void loadStats() {
		if (GameState.profile == null) {
			goToStartGame();
		} else {
			String formatedMoneyAsPerCurrency;
			try {
				// Any exception while filling the views lands in the catch below and shows the
				// loading-failure dialog, so some fields may already be filled.
				formatedMoneyAsPerCurrency = GameUtils
						.formatMoney(GameState.profile.getCash());
				((TextView) findViewById(R.id.txtCash))
						.setText(formatedMoneyAsPerCurrency.replace("$", ""));
				((TextView) findViewById(R.id.txtLevel)).setText("0");

				((TextView) findViewById(R.id.txtCurrentEnergy)).setText(""
						+ GameState.profile.getCurrentEnergy());
				((TextView) findViewById(R.id.txtMaxEnergy)).setText("/"
						+ GameState.profile.getMaxEnergy());
				((TextView) findViewById(R.id.txtCurrentHealth)).setText(""
						+ GameState.profile.getCurrentHealth());
				((TextView) findViewById(R.id.txtMaxHealth)).setText("/"
						+ GameState.profile.getMaxHealth());
				((TextView) findViewById(R.id.txtCurrentStamina)).setText(""
						+ GameState.profile.getCurrentStamina());
				((TextView) findViewById(R.id.txtMaxStamina)).setText("/"
						+ GameState.profile.getMaxStamina());
				((TextView) findViewById(R.id.txtGangSize)).setText(""
						+ GameState.profile.getGangSize());

				((TextView) findViewById(R.id.txtLevel))
						.setText(""
								+ GameState.profile
										.getGangLevel());

				levelProgress = (ProgressBar) findViewById(R.id.levelProgress);
				// The max is set before the progress because ProgressBar clamps progress to the
				// current max; reversing the order could cut the bar short.
				levelProgress.setMax(GameState.profile.getLevelMaxExp());
				levelProgress.setProgress(GameState.profile.getLevelExp());

				((TextView) findViewById(R.id.txtExpPoints))
						.setText("("
								+ GameState.profile
										.getLevelExp()
								+ "/"
								+ GameState.profile
										.getLevelMaxExp() + ")");
			} catch (Exception e) {
				ViewHelper.showErrorDialog(this,
						getString(R.string.msg_loading_failure));
			}

		}
	}

	// Fetches the army stats of the player's gang from the server
	static void loadArmyStats(SelectNationToFight fight) {
		// Starting from an empty string means a failed request skips parsing, leaving armyStats at
		// its previous value.
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", "" + GameState.profile.getGangId());
			// Requires a loaded profile with a report; a NullPointerException here is not an
			// AppException and is not caught.
			params.put("armyId", "" + GameState.profile.getReport().getId());
			response = ServerConnection.sendDefaultRequest("getArmyStats.aspx", params);
		} catch (AppException e) {
		}
		if (!response.equals("")) {
			try {
				fight.armyStats = ResponseParser.parseNationsMap(response);
			} catch (AppException e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_Go) {
			// Go to fight directly
			Intent intent = new Intent(this, Fight.class);
			// Nation 0 is passed for the plain Go button, unlike the other two branches, which
			// take a nation id from armyStats.
			intent.putExtra("nationId", 0);
			startActivity(intent);
			// Each fight branch finishes this screen, so back from Fight does not land here.
			finish();
		} else if (v.getId() == R.id.btn_Go_Fight && armyStats != null) {
			// fight the nation offered by the army stats
			Intent intent = new Intent(this, Fight.class);
			// Army stats must be loaded; until then the && check makes this button fall through to
			// the next branch.
			intent.putExtra("nationId", armyStats.getWinningNationId());
			startActivity(intent);
			finish();

		} else if (v.getId() == R.id.btnGoDefend && armyStats != null) {
			// defend the nation, go to fight the nation which is attacking you
			Intent intent = new Intent(this, Fight.class);
			// Defending means fighting the losing nation, the one attacking the player.
			intent.putExtra("nationId", armyStats.getLosingNationId());
			startActivity(intent);
			finish();

		} else if (v.getId() == R.id.btnBack) {
			finish();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The returned layout is ignored.
			LayoutFactory.getLayout();
			setContentView(R.layout.select_nation_tofight);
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

			levelProgress = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(this.levelProgress, this);

			// Energy, health and stamina boxes each get a quarter of the screen width at 38 pixels
			// high.
			findViewById(R.id.EnergyBox)
					.setLayoutParams(new LinearLayout.LayoutParams(
							ScreenMetrics.width / 4, 38));

			findViewById(R.id.HealthBox)
					.setLayoutParams(new LinearLayout.LayoutParams(
							ScreenMetrics.width / 4, 38));

			findViewById(R.id.StaminaBox)
					.setLayoutParams(new LinearLayout.LayoutParams(
							ScreenMetrics.width / 4, 38));

			// The gang box takes the rest so the four widths add up to the screen width despite
			// integer division, e.g. width 481 gives 120 for the first three and 481 - 360 = 121
			// here.
			findViewById(R.id.GangBox)
					.setLayoutParams(new LinearLayout.LayoutParams(
							ScreenMetrics.width
									- ((ScreenMetrics.width / 4) * 3), 38));

			cashTimeView = (TextView) findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);

			winningText = (TextView) findViewById(R.id.txtWinning);
			loosingText = (TextView) findViewById(R.id.txtLoosing);

			loosingNationImage = (ImageView) findViewById(R.id.imgLoosingNation);
			winningNationImage = (ImageView) findViewById(R.id.imgWinning_Nation);

			goButton = (Button) findViewById(R.id.btn_Go);
			goFightButton = (Button) findViewById(R.id.btn_Go_Fight);
			goDefendButton = (Button) findViewById(R.id.btnGoDefend);

			// The loader is started after the profile check, so it does not run when the screen
			// redirects to StartGame.
			if (GameState.profile == null) {
				goToStartGame();
			} else {
				// startLoader runs before loadStats, so the background load begins while the views
				// are filled from the cached profile.
				startLoader();

				loadStats();

				findViewById(R.id.btnBack)
						.setOnClickListener(this);
				goDefendButton.setOnClickListener(this);
				goFightButton.setOnClickListener(this);
				goButton.setOnClickListener(this);

				findViewById(R.id.EnergyBox)
						.setOnClickListener(this);
				findViewById(R.id.StaminaBox)
						.setOnClickListener(this);
				findViewById(R.id.HealthBox)
						.setOnClickListener(this);
				findViewById(R.id.GangBox)
						.setOnClickListener(this);
				findViewById(R.id.ExperienceBox)
						.setOnClickListener(this);

				// Indeterminate because no measured progress is reported for the nation options
				// load.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.msg_load_nation_to_fight_options)
						+ "...");
				progressDialog.setIndeterminate(true);
				// The dialog is shown before SelectNationWaitThread starts.
				progressDialog.show();

				new SelectNationWaitThread(
						this).start();
			}

		} catch (Exception e) {
			// Any failure during setup is logged with a fixed message and shown as a
			// loading-failure dialog, without finishing the activity.
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,
					getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// Releases resources held by the views under the root before teardown; System.gc is only a
		// hint to the runtime.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Fight));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// A failure cancelling the timer, including a null timer, is swallowed so the back
				// key always finishes the screen.
				timer.cancel();
			} catch (Exception e) {
			}
			timer = null;
			reloadPending = true;
			exiting = true;
			finish();
		}
		// The default handling still runs after finish, so the key is not consumed here.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		paused = true;
		if(loaderThread != null) {
			// Interrupting only signals the loader; it is up to its runnable to stop, and the
			// field is cleared at once.
			loaderThread.interrupt();
			loaderThread = null;
		}
		super.onPause();
	}

	
	@Override
	public void onRestart() {
		// onStop sets reloadPending, so returning from a stopped state refreshes the stats once
		// and clears the flag.
		if (reloadPending) {
			loadStats();
			reloadPending = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		if (paused) {
			String packageName = ViewHelper
					.findLauncherPackage(this);
			if (packageName != null && !packageName.equals("")) {
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", packageName);
				startActivity(intent);
				finish();
				reloadPending = false;
			}else {
				// The loader was stopped in onPause, so it is restarted here along with a stats
				// reload.
				startLoader();
				loadStats();
			}
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Marks that stats must be reloaded if the activity is restarted after being stopped.
		reloadPending = true;
		super.onStop();
	}

}
