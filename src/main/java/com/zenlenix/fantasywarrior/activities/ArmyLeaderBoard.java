/*
 * Shows the player's stat header (cash, energy, health, stamina, gang size, level and experience)
 * together with the top four entries of the army leaderboard, and routes taps on the header to
 * other screens. onCreate styles and sizes the header and starts one background loop thread. It
 * then fills the header from GameState.profile. If leaderGangs is still null, it shows a loading
 * dialog and starts an ArmyLeaderBoardLoadThread; otherwise it renders the list directly.
 * loadLeaderboard fetches armyLeaderBoard.aspx into leaderGangs, and populateLeaderboard dismisses
 * the dialog and renders that list. updateTimers and updateCurrentStats are static helpers that
 * write only to this activity's views, so they must run on the UI thread. onPause stops the loop
 * and onResume restarts it unless the launcher check hands off to ReportErr.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Report;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.StatKey;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ArmyLeaderBoard extends Activity implements
		View.OnClickListener {
	boolean paused = false;
	boolean stopped = false;
	boolean backPressed = false;

	private Thread loadThread = null;

	private ProgressBar levelBar;

	/**
	 * Both handlers are built while the activity is constructed, so they bind to the main thread's
	 * looper and anything posted to them runs there.
	 */
	final Handler handler = new Handler();
	final Handler uiHandler = new Handler();

	final Runnable updateTask = new ArmyLeaderBoardRefreshRunnable(this);
	final Runnable displayTask = new ArmyLeaderBoardUpdateRunnable(this);

	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;

	private Timer refreshTimer;

	/**
	 * The null check keeps at most one loop thread started from here. onPause interrupts and
	 * clears loadThread, which lets the next onResume start a fresh one.
	 */
	private void startLoading() {
		if (loadThread == null) {
			loadThread = new Thread(new ArmyLeaderBoardTickerLoop(this));
			loadThread.start();
		}
	}

	/**
	 * GameUtils.getTimerLabels must return at least four labels, in the order cash, energy,
	 * health, stamina. A shorter array, or views not yet bound by onCreate, throws. The exception
	 * is swallowed, so that refresh simply skips its update.
	 */
	static void updateTimers(ArmyLeaderBoard board) {
		try {
			String[] timerTexts = GameUtils.getTimerLabels();
			board.cashTimeView.setText(timerTexts[0]);
			board.energyTimeView.setText(timerTexts[1]);
			board.healthTimeView.setText(timerTexts[2]);
			board.staminaTimeView.setText(timerTexts[3]);
		} catch (Exception e) {
		}
	}

	/**
	 * Closes both this screen and the activity held in AppState.dashBoard, which therefore must be
	 * non-null whenever this runs.
	 */
	private void openStartGame() {
		// Back to the start screen
		startActivity(new Intent(this, StartGame.class));
		finish();
		AppState.dashBoard.finish();
	}

	/**
	 * Counter indices 0, 1 and 2 map to energy, health and stamina. Only current values are
	 * written here; the maximums stay as updateStats set them.
	 */
	static void updateCurrentStats(ArmyLeaderBoard board) {
		try {
			int[] stats = GameUtils.getCounters();
			((TextView) board.findViewById(R.id.txtCurrentEnergy))
					.setText(stats[0] + "");
			((TextView) board.findViewById(R.id.txtCurrentHealth))
					.setText(stats[1] + "");
			((TextView) board.findViewById(R.id.txtCurrentStamina))
					.setText(stats[2] + "");
		} catch (Exception e) {
		}
	}

	/**
	 * Reads every header value directly from GameState.profile, so onRestart and onResume can call
	 * it again to refresh the header. A null profile leaves the screen through openStartGame
	 * instead.
	 */
	private void updateStats() {
		// If profile is null go back to the start screen
		if (GameState.profile == null)
			openStartGame();
		else {
			try {
				// Every "$" is stripped from formatMoney's text; if it returned "$1200", the label
				// would show "1200".
				String formattedCash = GameUtils.formatMoney(GameState.profile.getCash());
				((TextView) findViewById(R.id.txtCash)).setText(formattedCash.replace("$", ""));

				((TextView) findViewById(R.id.txtLevel)).setText("0");

				((TextView) findViewById(R.id.txtCurrentEnergy))
						.setText(GameState.profile.getCurrentEnergy()
								+ "");
				((TextView) findViewById(R.id.txtMaxEnergy)).setText("/"
						+ GameState.profile.getMaxEnergy());
				((TextView) findViewById(R.id.txtCurrentHealth))
						.setText(GameState.profile.getCurrentHealth()
								+ "");
				((TextView) findViewById(R.id.txtMaxHealth)).setText("/"
						+ GameState.profile.getMaxHealth());
				((TextView) findViewById(R.id.txtCurrentStamina))
						.setText(GameState.profile.getCurrentStamina()
								+ "");
				((TextView) findViewById(R.id.txtMaxStamina)).setText("/"
						+ GameState.profile.getMaxStamina());

				((TextView) findViewById(R.id.txtGangSize))
						.setText(GameState.profile.getGangSize()
								+ "");

				((TextView) findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel()
						+ "");

				// The bar runs from 0 to getLevelMaxExp. With 40 of 100 experience it is 40% full
				// and the label below reads "(40/100)".
				levelBar = (ProgressBar) findViewById(R.id.levelProgress);
				levelBar.setMax(GameState.profile.getLevelMaxExp());
				levelBar.setProgress(GameState.profile.getLevelExp());

				((TextView) findViewById(R.id.txtExpPoints))
						.setText("(" + GameState.profile.getLevelExp() + "/"
								+ GameState.profile.getLevelMaxExp() + ")");
			} catch (Exception e) {
				// A missing view or a failing profile getter shows the generic loading-failure
				// dialog instead of ending onCreate or onResume with an exception.
				ViewHelper.showErrorDialog(this,
						getString(R.string.msg_loading_failure));
			}
		}
    }

	/**
	 * Null means the leaderboard has not been loaded. onCreate tests it to choose between starting
	 * a load and rendering directly.
	 */
	List leaderGangs = null;
	
	/**
	 * Only StatKey.Winner has a backing list. Any other leaderboardType, as well as a failed load,
	 * leaves rawList null and shows the load-failed alert. Rows are filled only for entries that
	 * exist, up to four, so with two entries rows three and four are left untouched. Each row's
	 * flag image is chosen from that entry's id.
	 */
	final void populateLeaderboard() {
		try {
			// Dismissed first so the spinner disappears on both success and failure. Errors from a
			// dialog that is already gone are ignored.
			if (loadingDialog != null)
				loadingDialog.dismiss();
		} catch (Exception e) {
		}
		
		List rawList = null;
		
		if (leaderboardType == StatKey.Winner)
			rawList = leaderGangs;
		if (rawList == null) {
			new AlertDialog.Builder(this).setTitle(
					getString(R.string.dialog_title)).setMessage(
							getString(R.string.msg_load_lb_failed)).setPositiveButton(
									getString(R.string.txt_ok), null).show();
		} else {
			if (rawList.size() > 0) {
				int flagIndex = ((Report) rawList.get(0)).getId();
				ViewHelper.setFlagImage(
						(ImageView) findViewById(R.id.ImageViewFlage1), flagIndex);
				((TextView) findViewById(R.id.TextViewName1)).setText(((Report) rawList.get(0)).getName());
				((TextView) findViewById(R.id.TextViewFights1))
						.setText(((Report) rawList.get(0)).getFights()+"");
				((TextView) findViewById(R.id.TextViewWon1))
						.setText(((Report) rawList.get(0)).getWon()+"");
				((TextView) findViewById(R.id.TextViewMembers1))
						.setText(((Report) rawList.get(0)).getMembers()+"");
				((TextView) findViewById(R.id.TextViewPoints1))
						.setText(((Report) rawList.get(0)).getPoints()+"");
			}

			if (rawList.size() > 1) {
				int flagIndex = ((Report) rawList.get(1)).getId();
				ViewHelper.setFlagImage(
						(ImageView) findViewById(R.id.ImageViewFlage2), flagIndex);
				((TextView) findViewById(R.id.TextViewName2)).setText(((Report) rawList.get(1)).getName());
				((TextView) findViewById(R.id.TextViewFights2))
						.setText(((Report) rawList.get(1)).getFights()+"");
				((TextView) findViewById(R.id.TextViewWon2))
						.setText(((Report) rawList.get(1)).getWon()+"");
				((TextView) findViewById(R.id.TextViewMembers2))
						.setText(((Report) rawList.get(1)).getMembers()+"");
				((TextView) findViewById(R.id.TextViewPoints2))
						.setText(((Report) rawList.get(1)).getPoints()+"");
			}

			if (rawList.size() > 2) {
				int flagIndex = ((Report) rawList.get(2)).getId();
				ViewHelper.setFlagImage(
						(ImageView) findViewById(R.id.ImageViewFlage3), flagIndex);
				((TextView) findViewById(R.id.TextViewName3)).setText(((Report) rawList.get(2)).getName());
				((TextView) findViewById(R.id.TextViewFights3))
						.setText(((Report) rawList.get(2)).getFights()+"");
				((TextView) findViewById(R.id.TextViewWon3))
						.setText(((Report) rawList.get(2)).getWon()+"");
				((TextView) findViewById(R.id.TextViewMembers3))
						.setText(((Report) rawList.get(2)).getMembers()+"");
				((TextView) findViewById(R.id.TextViewPoints3))
						.setText(((Report) rawList.get(2)).getPoints()+"");
			}

			if (rawList.size() > 3) {
				int flagIndex = ((Report) rawList.get(3)).getId();
				ViewHelper.setFlagImage(
						(ImageView) findViewById(R.id.ImageViewFlage4), flagIndex);
				((TextView) findViewById(R.id.TextViewName4)).setText(((Report) rawList.get(3)).getName());
				((TextView) findViewById(R.id.TextViewFights4))
						.setText(((Report) rawList.get(3)).getFights()+"");
				((TextView) findViewById(R.id.TextViewWon4))
						.setText(((Report) rawList.get(3)).getWon()+"");
				((TextView) findViewById(R.id.TextViewMembers4))
						.setText(((Report) rawList.get(3)).getMembers()+"");
				((TextView) findViewById(R.id.TextViewPoints4))
						.setText(((Report) rawList.get(3)).getPoints()+"");
			}
		}

		// This cash and stat refresh also runs after the failure alert, so it needs a non-null
		// GameState.profile even when the list did not load.
		String formattedCash = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView) findViewById(R.id.txtCash)).setText(formattedCash.replace("$", ""));

		((TextView) findViewById(R.id.txtCurrentEnergy))
				.setText(GameState.profile.getCurrentEnergy()+ "");
		((TextView) findViewById(R.id.txtCurrentHealth))
				.setText(GameState.profile.getCurrentHealth()+ "");
		((TextView) findViewById(R.id.txtCurrentStamina))
				.setText(GameState.profile.getCurrentStamina()+ "");
	}

	/**
	 * Sends the gang id under both GangID and gangId, with GangLimitSize "10"; populateLeaderboard
	 * shows at most the first four entries. An AppException leaves response as "". An empty reply,
	 * or one containing "<Exception>", is not parsed, so leaderGangs keeps its previous value
	 * (null on a first load) and populateLeaderboard reports the failure. Parse errors are
	 * swallowed the same way.
	 */
	static void loadLeaderboard(ArmyLeaderBoard board) {
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("GangLimitSize", "10");
			params.put("GangID", GameState.profile.getGangId() + "");
			params.put("gangId", GameState.profile.getGangId() + "");
			// LeaderType is sent only for the Winner board; any other type omits the parameter.
			if (board.leaderboardType == StatKey.Winner)
				params.put("LeaderType", "Winner");
			response = ServerConnection.sendDefaultRequest("armyLeaderBoard.aspx", params);
		} catch (AppException e) {
		}
		if (!response.equals("") && !response.contains("<Exception>")) {
			try {
				board.leaderGangs = ResponseParser.parseLeaderBoard(response);
			} catch (AppException e) {
			}
		}
	}

	/**
	 * Set in onCreate before either the load thread starts or populateLeaderboard runs. Both
	 * loadLeaderboard and populateLeaderboard read it to choose the request parameter and the list
	 * to render.
	 */
	StatKey leaderboardType;
	private ProgressDialog loadingDialog;

	/**
	 * Every handled tap except Back opens another screen and then finishes this one; energy and
	 * stamina both lead to Godfather. ExperienceBox passes the profile as the "gang" extra and
	 * starts GangInfoDialog for a result.
	 */
	@Override
	public void onClick(View view) {
		Intent goToIntent = null;

		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.txtCash:
			goToIntent = new Intent(this, Bank.class);
			startActivity(goToIntent);
			finish();
			break;
		case R.id.EnergyBox:
			goToIntent = new Intent(this, Godfather.class);
			startActivity(goToIntent);
			finish();
			break;
		case R.id.StaminaBox:
			goToIntent = new Intent(this, Godfather.class);
			startActivity(goToIntent);
			finish();
			break;
		case R.id.HealthBox:
			goToIntent = new Intent(this, Doctor.class);
			startActivity(goToIntent);
			finish();
			break;
		case R.id.GangBox:
			goToIntent = new Intent(this, Recruit.class);
			startActivity(goToIntent);
			finish();
			break;
		case R.id.ExperienceBox:
			goToIntent = new Intent(this, GangInfoDialog.class);
			goToIntent.putExtra("gang",
					GameState.profile);
			startActivityForResult(goToIntent,
					1901);
			finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.leaderboard_army);

			// A failure here calls finish(), but the rest of onCreate still runs, because finish()
			// does not return early.
			try {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.BG_Screen_LBoard);
				layout.setLayoutParams(ViewHelper
						.getScreenLayoutParams(this));

			} catch (Exception e) {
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

			((TextView) findViewById(R.id.labelLBoard))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelGang))
					.setTypeface(Fonts.titleFont);

			// The energy, health and stamina boxes each take a quarter of ScreenMetrics.width at a
			// fixed height of 38.
			LinearLayout.LayoutParams energyParam = new LinearLayout.LayoutParams(
					ScreenMetrics.width / 4, 38);
			findViewById(R.id.EnergyBox)
					.setLayoutParams(energyParam);

			LinearLayout.LayoutParams healthParam = new LinearLayout.LayoutParams(
					ScreenMetrics.width / 4, 38);
			findViewById(R.id.HealthBox)
					.setLayoutParams(healthParam);

			LinearLayout.LayoutParams staminaParam = new LinearLayout.LayoutParams(
					ScreenMetrics.width / 4, 38);
			findViewById(R.id.StaminaBox)
					.setLayoutParams(staminaParam);

			// GangBox takes whatever width remains, so the integer-division remainder is not lost.
			// At 481 wide, the other three boxes get 120 each and GangBox gets 481 - 360 = 121.
			LinearLayout.LayoutParams gangParam = new LinearLayout.LayoutParams(
					ScreenMetrics.width - ((ScreenMetrics.width / 4) * 3), 38);
			findViewById(R.id.GangBox)
					.setLayoutParams(gangParam);
			findViewById(R.id.btnBack)
					.setOnClickListener(this);

			cashTimeView = (TextView) findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);

			startLoading();

			// Without a profile nothing else is set up: no click listeners are attached and no
			// leaderboard load starts.
			if (GameState.profile == null) {
				openStartGame();
			} else {
				updateStats();

				findViewById(R.id.btnBack).setOnClickListener(this);
				findViewById(R.id.txtCash).setOnClickListener(this);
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

                // Only the Winner board is offered. leaderboardType is assigned on both branches
                // before the load thread or populateLeaderboard reads it.
                StatKey leaderType = StatKey.Winner;

                ScrollView lboardScroller = (ScrollView) findViewById(R.id.scrollLBoard);
                lboardScroller.scrollTo(0, 0);
                boolean shouldLoad = false;
                // We need to load only when the list is null
                if (leaderType == StatKey.Winner) {
                    shouldLoad = (leaderGangs == null);
                }

                if (shouldLoad) {
                    leaderboardType = leaderType;
                    // The dialog is kept in loadingDialog so populateLeaderboard can dismiss it
                    // once rendering begins.
                    loadingDialog = new ProgressDialog(this);
                    loadingDialog.setMessage(getString(R.string.txt_load) + "...");
                    loadingDialog.setIndeterminate(true);
                    loadingDialog.show();
                    ArmyLeaderBoardLoadThread loadBoardThread = new ArmyLeaderBoardLoadThread(this, leaderType);
                    loadBoardThread.start();
                } else {
                    leaderboardType = leaderType;
                    populateLeaderboard();
                }
			}
		} catch (Exception e) {
			// Any setup failure, including a missing view or an unassigned font, logs and shows
			// the generic loading-failure dialog.
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,
					getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		ViewHelper.recycleViewTree(findViewById(R.id.Root_LBoard));
		System.gc();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the Back Key is pressed.....
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Cancel errors are ignored so Back still finishes the screen; the key then also
			// passes on to super.onKeyDown.
			try {
				refreshTimer.cancel();
			} catch (Exception ex) {
			}
			refreshTimer = null;
			stopped = true;
			backPressed = true;
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Interrupting signals the loop thread to stop while the screen is hidden. Clearing the
		// field lets startLoading create a new thread on resume.
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		paused = true;
		super.onPause();
	}

	@Override
	public void onRestart() {
		// Returning after onStop reruns updateStats so the header shows the current profile
		// values.
		if (stopped) {
			updateStats();
			stopped = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		// After a pause, either hand off to ReportErr when ViewHelper.findLauncherPackage returns
		// a non-empty name, or restart the loop thread and refresh the header.
		if (paused) {
			String launcherPackage = ViewHelper.findLauncherPackage(this);

			if (launcherPackage != null && !launcherPackage.equals("")) {
				Intent reportErrIntent = new Intent(this, ReportErr.class);
				reportErrIntent.putExtra("packageName", launcherPackage);
				startActivity(reportErrIntent);
				this.finish();
				stopped = false;
			} else {
				startLoading();
				updateStats();
			}

			paused = false;
		}

		super.onResume();
	}

	@Override
	public void onStop() {
		stopped = true;
		super.onStop();
	}
}
