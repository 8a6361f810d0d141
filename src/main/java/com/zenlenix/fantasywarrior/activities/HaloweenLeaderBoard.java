/*
 * Shows a ten-row leaderboard for one of three stat boards (special cash, special jobs or special
 * items), above a resource bar filled from GameState.profile. A tab click sets leaderboardType and
 * then calls loadLeaders. If the list for that board is still null, loadLeaders shows a progress
 * dialog and starts a loader; otherwise it calls showLeaders, which writes up to ten entries into
 * fixed rows. The static helpers take the activity as a parameter and read or write its fields:
 * downloadLeaders fills the three cached lists, and updateTimers and updateCurrentStats update the
 * resource bar. A ticker thread is started in onCreate and onResume and interrupted in onPause,
 * and the paused and needsRefresh flags decide when the stats are re-read.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.StatKey;
import com.app.error.AppException;
import com.app.model.CharacterStats;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;
import java.util.List;

public class HaloweenLeaderBoard extends Activity implements View.OnClickListener {
	// various component declarations for this screen
	TextView cashTimeView;
	/**
	 * Countdown labels written by updateTimers; they are looked up in onCreate before the ticker
	 * thread is started.
	 */
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;

	/**
	 * Looked up again on every refreshPlayerStats call, so it always points at the current
	 * layout's bar.
	 */
	private ProgressBar levelProgressBar;

	// general construct for the screen to know if it's paused
	boolean paused = false;
	/**
	 * Set by onStop and onKeyDown and read by onRestart, so the stats are re-read after the screen
	 * comes back from being stopped.
	 */
	boolean needsRefresh = false;
	boolean exiting = false;

	// these references are for the leader boards
	ProgressDialog loadingDialog;
	/**
	 * Both handlers are created when the activity object is built, so they are bound to the looper
	 * of the thread that constructs it.
	 */
	Handler handler = new Handler();

	/**
	 * Cached results per board; null means not downloaded yet or the last download or parse
	 * failed, and loadLeaders then downloads again. Once set, a list is reused for the life of the
	 * activity.
	 */
	List cashLeaders;
	List jobsLeaders;
	List itemLeaders;

	/**
	 * The selected tab. formatStat, showLeaders, loadLeaders and downloadLeaders all branch on it,
	 * so it must be assigned before loadLeaders is called.
	 */
	StatKey leaderboardType;

	private Thread loaderThread = null;

	final Handler uiHandler = new Handler();
	/**
	 * Runnables built around this activity so that code off the UI thread can hand work back
	 * through a handler.
	 */
	final Runnable showLeadersTask = new HaloweenLeaderBoardRunner(this);

	final Runnable showStatsTask = new HaloweenLeaderBoardRefresher(this);

	/**
	 * Picks the stat that matches the selected board; any other board value leaves the "???"
	 * placeholder, so a new StatKey needs a branch here and in the other three switches.
	 */
	private String formatStat(CharacterStats stats) {
		String statString = "???";

		if (leaderboardType == StatKey.HalloweenCash) {
			statString = stats.getSpecialCash() + "";
		} else if (leaderboardType == StatKey.HalloweenJobs) {
			statString = stats.getNumberOfSpecialJobs() + "";
		} else if (leaderboardType == StatKey.SpecialItems) {
			statString = stats.getNumberOfSpecialItems() + "";
		}

		return statString;
	}

	/**
	 * Must run on the UI thread because it touches views. Any exception from dismiss is ignored,
	 * so it also works when the dialog is no longer attached.
	 */
	final void showLeaders() {

		// hide progress indicator
		if (loadingDialog != null) {
			try {
				this.loadingDialog.dismiss();
			} catch (Exception e) {
			}
		}

		// Stays null when the type matches no branch or the selected board's download failed, and
		// the failure dialog below is shown in that case.
		List leaders = null;

		if (this.leaderboardType == StatKey.HalloweenCash) {
			leaders = cashLeaders;
		} else if (this.leaderboardType == StatKey.HalloweenJobs) {
			leaders = jobsLeaders;
		} else if (this.leaderboardType == StatKey.SpecialItems) {
			leaders = itemLeaders;
		}

		// clear out all data even if we won't use them

		resetLeaderRows(false);

		if (leaders == null) {
			// show a message
			new AlertDialog.Builder(this).setTitle(
					getString(R.string.dialog_title)).setMessage(
					getString(R.string.msg_load_lb_failed)).setPositiveButton(
					getString(R.string.txt_ok), null).show();
		} else {
			// Each block fills one row only if the list is long enough. With 3 leaders, rows 1 to
			// 3 are filled and rows 4 to 10 keep the "---" and "--" set by resetLeaderRows.
			// Entries past the tenth are never shown, which matches the GangLimitSize of 10 in
			// downloadLeaders.
			if (leaders.size() > 0) {
				((TextView) findViewById(R.id.txtPlayerName01))
						.setText(((CharacterStats) leaders.get(0))
								.getName());
				((TextView) findViewById(R.id.txtStats01))
						.setText(formatStat((CharacterStats) leaders.get(0)));
			}

			if (leaders.size() > 1) {
				((TextView) findViewById(R.id.txtPlayerName02))
						.setText(((CharacterStats) leaders.get(1))
								.getName());
				((TextView) findViewById(R.id.txtStats02))
						.setText(formatStat((CharacterStats) leaders.get(1)));

			}

			if (leaders.size() > 2) {
				((TextView) findViewById(R.id.txtPlayerName03))
						.setText(((CharacterStats) leaders.get(2))
								.getName());
				((TextView) findViewById(R.id.txtStats03))
						.setText(formatStat((CharacterStats) leaders.get(2)));

			}

			if (leaders.size() > 3) {
				((TextView) findViewById(R.id.txtPlayerName04))
						.setText(((CharacterStats) leaders.get(3))
								.getName());
				((TextView) findViewById(R.id.txtStats04))
						.setText(formatStat((CharacterStats) leaders.get(3)));

			}

			if (leaders.size() > 4) {
				((TextView) findViewById(R.id.txtPlayerName05))
						.setText(((CharacterStats) leaders.get(4))
								.getName());
				((TextView) findViewById(R.id.txtStats05))
						.setText(formatStat((CharacterStats) leaders.get(4)));

			}

			if (leaders.size() > 5) {
				((TextView) findViewById(R.id.txtPlayerName06))
						.setText(((CharacterStats) leaders.get(5))
								.getName());
				((TextView) findViewById(R.id.txtStats06))
						.setText(formatStat((CharacterStats) leaders.get(5)));
			}

			if (leaders.size() > 6) {
				((TextView) findViewById(R.id.txtPlayerName07))
						.setText(((CharacterStats) leaders.get(6))
								.getName());
				((TextView) findViewById(R.id.txtStats07))
						.setText(formatStat((CharacterStats) leaders.get(6)));
			}

			if (leaders.size() > 7) {
				((TextView) findViewById(R.id.txtPlayerName08))
						.setText(((CharacterStats) leaders.get(7))
								.getName());
				((TextView) findViewById(R.id.txtStats08))
						.setText(formatStat((CharacterStats) leaders.get(7)));
			}

			if (leaders.size() > 8) {
				((TextView) findViewById(R.id.txtPlayerName09))
						.setText(((CharacterStats) leaders.get(8))
								.getName());
				((TextView) findViewById(R.id.txtStats09))
						.setText(formatStat((CharacterStats) leaders.get(8)));
			}

			if (leaders.size() > 9) {
				((TextView) findViewById(R.id.txtPlayerName10))
						.setText(((CharacterStats) leaders.get(9))
								.getName());
				((TextView) findViewById(R.id.txtStats10))
						.setText(formatStat((CharacterStats) leaders.get(9)));
			}

		}

		// update resource bar
		String cashText = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView) findViewById(R.id.txtCash)).setText(cashText.replace("$",
				""));
		((TextView) findViewById(R.id.txtCurrentEnergy)).setText((GameState.profile.getCurrentEnergy() + ""));
		((TextView) findViewById(R.id.txtCurrentHealth)).setText((GameState.profile.getCurrentHealth() + ""));
		((TextView) findViewById(R.id.txtCurrentStamina)).setText((GameState.profile.getCurrentStamina() + ""));
	}

	/**
	 * With all set, the three tabs go back to their "up" drawables, as onClick needs before it
	 * marks the new tab as pressed. With all clear, only the row texts are cleared.
	 */
	private void resetLeaderRows(boolean all) {
		// reset tab backgrounds
		if (all) {
			findViewById(R.id.tabCash).setBackgroundResource(
					R.drawable.cashleader_up);
			findViewById(R.id.tabSpecialItems).setBackgroundResource(
					R.drawable.special_items_up);
			findViewById(R.id.tabJobsDone).setBackgroundResource(
					R.drawable.jobs_done_up);
		}

		// clear out all data even if we won't use them
		((TextView) findViewById(R.id.txtPlayerName01)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName02)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName03)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName04)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName05)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName06)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName07)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName08)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName09)).setText("---");
		((TextView) findViewById(R.id.txtPlayerName10)).setText("---");

		((TextView) findViewById(R.id.txtStats01)).setText("--");
		((TextView) findViewById(R.id.txtStats02)).setText("--");
		((TextView) findViewById(R.id.txtStats03)).setText("--");
		((TextView) findViewById(R.id.txtStats04)).setText("--");
		((TextView) findViewById(R.id.txtStats05)).setText("--");
		((TextView) findViewById(R.id.txtStats06)).setText("--");
		((TextView) findViewById(R.id.txtStats07)).setText("--");
		((TextView) findViewById(R.id.txtStats08)).setText("--");
		((TextView) findViewById(R.id.txtStats09)).setText("--");
		((TextView) findViewById(R.id.txtStats10)).setText("--");
	}

	/**
	 * Scrolls to the top first so a newly chosen board is shown from rank 1.
	 */
	private void loadLeaders() {
		// scroll to top
		((ScrollView) findViewById(R.id.scrollLBoard)).scrollTo(0, 0);

		// Example: on the first visit to the cash tab cashLeaders is null, so the download branch
		// runs. Once a download has stored a list, a later click on the same tab goes straight to
		// showLeaders with no network call.
		boolean needsDownload = (leaderboardType == StatKey.HalloweenCash && cashLeaders == null)
				|| (leaderboardType == StatKey.HalloweenJobs && jobsLeaders == null)
				|| (leaderboardType == StatKey.SpecialItems && itemLeaders == null);

		if (needsDownload) {
			// show progress indicator
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading ...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.show();

			// download in the background
			HaloweenLeaderBoardLoader loader = new HaloweenLeaderBoardLoader(this);
			loader.start();
		} else {
			showLeaders();
		}
	}

	// fills the countdown texts of the resource bar
	static void updateTimers(HaloweenLeaderBoard board) {
		// Assumes getTimerLabels returns at least four labels in the order cash, energy, health,
		// stamina. A short array or a missing view throws, and the catch drops it, so any labels
		// already set stay and the rest keep their old text.
		try {
			String[] times = GameUtils.getTimerLabels();
			board.cashTimeView.setText(times[0]);
			board.energyTimeView.setText(times[1]);
			board.healthTimeView.setText(times[2]);
			board.staminaTimeView.setText(times[3]);
		} catch (Exception e) {
		}
	}

	private void refreshPlayerStats() {
		// With no profile loaded, every stat below would fail, so the screen hands off to
		// StartGame and closes itself.
		if (GameState.profile == null) {
			startActivity(new Intent(this, StartGame.class));
			finish();
		} else {
			try {
				// set values to text views

				// update resource bar
				String cashText = GameUtils.formatMoney(GameState.profile
						.getCash());
				((TextView) findViewById(R.id.txtCash)).setText(cashText
						.replace("$", ""));
				((TextView) findViewById(R.id.txtLevel))
						.setText("0");
				((TextView) findViewById(R.id.txtCurrentEnergy))
						.setText((GameState.profile.getCurrentEnergy() + ""));
				((TextView) findViewById(R.id.txtMaxEnergy)).setText("/"
						+ GameState.profile.getMaxEnergy());
				((TextView) findViewById(R.id.txtCurrentHealth))
						.setText((GameState.profile.getCurrentHealth() + ""));
				((TextView) findViewById(R.id.txtMaxHealth)).setText("/"
						+ GameState.profile.getMaxHealth());
				((TextView) findViewById(R.id.txtCurrentStamina))
						.setText((GameState.profile.getCurrentStamina() + ""));
				((TextView) findViewById(R.id.txtMaxStamina)).setText("/"
						+ GameState.profile.getMaxStamina());
				((TextView) findViewById(R.id.txtGangSize))
						.setText((GameState.profile.getGangSize() + ""));

				((TextView) findViewById(R.id.txtLevel))
						.setText((GameState.profile.getGangLevel() + ""));

				// The maximum is set before the progress so the new value is not clamped against
				// the old maximum. Example: max 100 and exp 40 fill 40% of the bar, and the label
				// below reads "(40/100)".
				levelProgressBar = ((ProgressBar) findViewById(R.id.levelProgress));
				levelProgressBar
						.setMax(GameState.profile.getLevelMaxExp());
				levelProgressBar
						.setProgress(GameState.profile.getLevelExp());

				((TextView) findViewById(R.id.txtExpPoints))
						.setText("("
								+ GameState.profile
										.getLevelExp()
								+ "/"
								+ GameState.profile
										.getLevelMaxExp() + ")");
			} catch (Exception e) {
				// Any failure while reading the profile or finding a view ends up here as a single
				// error dialog; the views set before the failure keep their new values.
				ViewHelper.showErrorDialog(this,
						getString(R.string.msg_loading_failure));
			}
		}
	}

	// refreshes the current energy, health and stamina values
	static void updateCurrentStats(HaloweenLeaderBoard board) {
		try {
			// Uses indexes 0, 1 and 2 for energy, health and stamina, in the same order as the
			// resource bar.
			int[] current = GameUtils.getCounters();
			((TextView) board.findViewById(R.id.txtCurrentEnergy))
					.setText(current[0] + "");
			((TextView) board.findViewById(R.id.txtCurrentHealth))
					.setText(current[1] + "");
			((TextView) board.findViewById(R.id.txtCurrentStamina))
					.setText(current[2] + "");
		} catch (Exception e) {
			ViewHelper.showErrorDialog(board,
					board.getString(R.string.msg_loading_failure));
		}
	}

	/**
	 * The null check stops a second ticker from starting while one is running. onPause interrupts
	 * and clears the field, so the next onResume can start a fresh thread.
	 */
	private void startLoaderThread() {
		// spawn a new thread to start the ticker
		if (loaderThread == null) {
			loaderThread = new Thread(new HaloweenLeaderBoardTicker(this));
			loaderThread.start();
		}
	}

	// fetches the leaders of the selected board from the server
	static void downloadLeaders(HaloweenLeaderBoard board) {
		// The empty string doubles as the "no response" marker: if the request throws, response
		// stays "" and the parse below is skipped.
		String response = "";
		String leaderType = "";
		// The board selected when the download starts; the reply is stored under this board.
		StatKey type = board.leaderboardType;
		// GangLimitSize asks for ten entries, one for each row in the layout; GangID comes from
		// the loaded profile, so this needs GameState.profile to be non-null.
		HashMap params = new HashMap();
		params.put("GangLimitSize", "10");
		params.put("GangID", GameState.profile.getGangId() + "");
		try {
			if (type == StatKey.HalloweenCash) {
				leaderType = "SpecialCash";
			} else if (type == StatKey.HalloweenJobs) {
				leaderType = "SpecialJobs";
			} else if (type == StatKey.SpecialItems) {
				leaderType = "SpecialItems";
			}
			// For a type outside the three boards, LeaderType is sent as an empty string.
			params.put("LeaderType", leaderType);
			response = ServerConnection.sendDefaultRequest("LeadersBoard.aspx", params);
		} catch (Exception e) {
		}

		// A reply containing an Exception element is treated like no reply. Either way the board's
		// list stays null, so showLeaders reports a load failure and the next click on that tab
		// tries again.
		if (!response.equals("") && !response.contains("<Exception>")) {
			// The parsed list is stored under the board that was selected when the request was made.
			try {
				if (type == StatKey.HalloweenCash) {
					board.cashLeaders = ResponseParser.parseGangLeaderBoard(response,
							type);
				} else if (type == StatKey.HalloweenJobs) {
					board.jobsLeaders = ResponseParser.parseGangLeaderBoard(response,
							type);
				} else if (type == StatKey.SpecialItems) {
					board.itemLeaders = ResponseParser.parseGangLeaderBoard(response,
							type);
				}
			} catch (AppException ex) {
				// A parse error only prints the stack trace; the list keeps its previous value,
				// which is null when this is the first download.
				ex.printStackTrace();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtCash:
			// Each navigation case opens its target screen and then finishes this one, so this
			// leaderboard is not kept on the back stack.
			Intent myIntent = new Intent(HaloweenLeaderBoard.this, Bank.class);

			startActivity(myIntent);

			this.finish();
			break;
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.ExperienceBox:
			Intent gangIntent = new Intent(HaloweenLeaderBoard.this,
					GangInfoDialog.class);
			// The whole profile travels as an intent extra, so it must be serialisable or
			// parcelable for the extra to be accepted.
			gangIntent.putExtra("gang", GameState.profile);

			startActivityForResult(gangIntent, 1901);

			this.finish();
			break;
		case R.id.EnergyBox:
			myIntent = new Intent(HaloweenLeaderBoard.this, Godfather.class);

			startActivity(myIntent);

			this.finish();
			break;
		case R.id.HealthBox:
			myIntent = new Intent(HaloweenLeaderBoard.this, Doctor.class);

			startActivity(myIntent);

			this.finish();
			break;
		case R.id.StaminaBox:
			myIntent = new Intent(HaloweenLeaderBoard.this, Godfather.class);

			startActivity(myIntent);

			this.finish();
			break;
		case R.id.GangBox:
			myIntent = new Intent(HaloweenLeaderBoard.this, Recruit.class);

			startActivity(myIntent);

			this.finish();
			break;
		// Each tab case keeps the same order: reset every tab and row, highlight the chosen tab,
		// set leaderboardType, then load, because loadLeaders reads the type.
		case R.id.tabCash:
			resetLeaderRows(true);
			findViewById(R.id.tabCash).setBackgroundResource(
					R.drawable.cashleader_pressed);

			leaderboardType = StatKey.HalloweenCash;
			loadLeaders();
			break;
		case R.id.tabJobsDone:
			resetLeaderRows(true);
			findViewById(R.id.tabJobsDone).setBackgroundResource(
					R.drawable.jobs_done_pressed);

			leaderboardType = StatKey.HalloweenJobs;
			loadLeaders();
			break;
		case R.id.tabSpecialItems:
			resetLeaderRows(true);
			findViewById(R.id.tabSpecialItems).setBackgroundResource(
					R.drawable.special_items_pressed);

			leaderboardType = StatKey.SpecialItems;
			loadLeaders();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception in setup is caught by the outer handler, logged and shown as a
		// loading-failure dialog instead of crashing the activity.
		try {
			super.onCreate(savedInstanceState);

			// Called for its effect before the content view is set; its return value is not used
			// here.
			LayoutFactory.getLayout();

			setContentView(R.layout.haloween_leader_board);

			// set layout parameters so that the layout will fit the screen
			try {
				((RelativeLayout) this.findViewById(R.id.BG_Screen_LBoard))
						.setLayoutParams(ViewHelper
								.getScreenLayoutParams(this));
			} catch (Exception ex) {
				// A layout failure finishes the activity, but setup still carries on to the end of
				// this method.
				finish();
			}

			// set font
			((TextView) findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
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
			((TextView) findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);

			((TextView) findViewById(R.id.lblRank01))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank02))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank03))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank04))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank05))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank06))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank07))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank08))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank09))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.lblRank10))
					.setTypeface(Fonts.titleFont);

			((TextView) findViewById(R.id.txtPlayerName01))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName02))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName03))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName04))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName05))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName06))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName07))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName08))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName09))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtPlayerName10))
					.setTypeface(Fonts.titleFont);

			((TextView) findViewById(R.id.txtStats01)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats02)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats03)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats04)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats05)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats06)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats07)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats08)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats09)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtStats10)).setTypeface(Fonts.bodyFont);
			
			// divide the resources box into four parts
			findViewById(R.id.EnergyBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width / 4, 38));
			// Integer division sizes the first three boxes. Example: a width of 481 gives 120
			// each, 360 in total.
			findViewById(R.id.HealthBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width / 4, 38));

			findViewById(R.id.StaminaBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width / 4, 38));

			// the last to take up the rest
			findViewById(R.id.GangBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width - ((ScreenMetrics.width / 4) * 3), 38));
			
			cashTimeView = ((TextView) this.findViewById(R.id.txtCashTime));
			energyTimeView = ((TextView) this.findViewById(R.id.txtEnergyTime));
			healthTimeView = ((TextView) this.findViewById(R.id.txtHealthTime));
			staminaTimeView = ((TextView) this
					.findViewById(R.id.txtStaminaTime));

			// Start the ticker
			startLoaderThread();
			// Shows the profile values before the first board loads; with no profile it redirects
			// to StartGame.
			refreshPlayerStats();

			// init tabs
			findViewById(R.id.tabJobsDone).setOnClickListener(this);
			findViewById(R.id.tabCash).setOnClickListener(this);
			findViewById(R.id.tabSpecialItems).setOnClickListener(this);

			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);

			// redirect resource boxes to resource pages
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);

			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);

			findViewById(R.id.ExperienceBox).setOnClickListener(this);

			// The cash board is the default and is set before the first loadLeaders call, which
			// reads it.
			leaderboardType = StatKey.HalloweenCash;
			
			// load leader information
			loadLeaders();

		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,
					getString(R.string.msg_loading_failure));
		}
	}

	/**
	 * Unbinds the view tree under the root layout before super.onDestroy, and asks for garbage
	 * collection once it is released.
	 */
	@Override
	protected void onDestroy() {
		// unbind every layer of the layout you left the screen
		ViewHelper.recycleViewTree(this.findViewById(R.id.Root_LBoard));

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
		// Back marks the stats for refresh and closes the screen, but the key still goes on to the
		// default handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			needsRefresh = true;
			exiting = true;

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
		// Interrupts the ticker and drops the reference, so startLoaderThread in onResume creates
		// a new one rather than skipping because the field is still set.
		if (loaderThread != null) {
			loaderThread.interrupt();
			loaderThread = null;
		}

		// Lets onResume tell a return from pause apart from the first resume after onCreate.
		paused = true;
		super.onPause();
	}

	@Override
	public void onRestart() {
		// needsRefresh is set by onStop, so a stop followed by a restart always re-reads the
		// profile; the flag is then cleared.
		if (needsRefresh)
			refreshPlayerStats();

		needsRefresh = false;
		super.onRestart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		// if the screen is paused, then restart it!
		if (paused) {
			// A non-empty package from findLauncherPackage sends the user to ReportErr with that
			// package name and closes this screen. Otherwise the ticker is restarted and the stats
			// are re-read.
			String pack = ViewHelper.findLauncherPackage(this);

			if (pack != null && !pack.equals("")) {
				Intent reportIntent = new Intent(this, ReportErr.class);
				reportIntent.putExtra("packageName", pack);

				this.startActivity(reportIntent);
				this.finish();

				needsRefresh = false;
			} else {
				startLoaderThread();
				refreshPlayerStats();
			}

			// Cleared on both paths so only a later onPause triggers this block again.
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Marks the screen as stale so that onRestart re-reads the profile when the user comes
		// back.
		this.needsRefresh = true;

		super.onStop();
	}
}
