/*
 * Shows five leaderboards that the server ranks by different player stats, above a header of the
 * player's cash, energy, health, stamina, gang size, level and experience read from
 * GameState.profile. A tab click clears the list and calls selectBoard, which either redraws from
 * the cached list for that board or shows a progress dialog and starts a LeaderBoardLoadThread.
 * The static loadBoard fetches and caches one board, and showBoardList turns a cached list into
 * rows and dismisses the dialog. currentBoardType is the shared state tying these steps together,
 * so it must be set before a load starts. The lifecycle methods restart a background ticker thread
 * and refresh the header after a pause or stop.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.CharacterStats;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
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

/**
 * Handles its own clicks: every tab and header box registers this activity as its listener in
 * onCreate.
 */
public class LeaderBoard extends Activity implements View.OnClickListener {

	/**
	 * Cancelled and cleared on the back key; the cancel is guarded because the timer may be null.
	 */
	private Timer refreshTimer;
	/**
	 * The four timer views are filled by the static updateTimerTexts, in the order cash, energy,
	 * health, stamina.
	 */
	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;
	private ProgressBar levelProgressBar;
	private LinearLayout playersListLayout;
	/**
	 * One cache per board; null means the board has not been loaded, and selectBoard fetches only
	 * then. A non-null empty list counts as loaded.
	 */
	List purchasedRespectList = null;
	List winLossList = null;
	List recruitList = null;
	List stageCompletionList = null;
	List bountKillerList = null;
	/**
	 * Set by onPause and cleared by onResume, so the resume-time checks skip the first resume that
	 * follows onCreate.
	 */
	boolean paused = false;
	/**
	 * Set by onStop and the back key; onRestart refreshes the header once and clears it.
	 */
	boolean needsRefresh = false;
	private ProgressDialog loadingDialog;
	boolean exiting = false;
	/**
	 * Set by loadBoard when the request yields no usable response, and cleared by the next
	 * showBoardList.
	 */
	boolean loadFailed = false;
	/**
	 * Chooses both the request type and the cache slot in loadBoard and the list drawn by
	 * showBoardList, so it is read on the load thread as well as the UI thread.
	 */
	StatKey currentBoardType;
	/**
	 * Non-null while the ticker thread runs; onPause interrupts it and clears the field so
	 * startLoading can make a new one.
	 */
	private Thread loaderThread = null;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so anything posted through these handlers runs where views may be touched.
	 */
	final Handler mainHandler = new Handler();
	final Handler refreshHandler = new Handler();
	final Runnable timeUpdateTask = new LeaderBoardRefreshRunnable(this);
	final Runnable statsUpdateTask = new LeaderBoardUpdateRunnable(this);

	/**
	 * The null check keeps at most one ticker thread per activity; a thread is only dropped in
	 * onPause.
	 */
	private void startLoading() {
		if (loaderThread == null) {
			loaderThread = new Thread(new LeaderBoardTickerRunnable(this));
			loaderThread.start();
		}
	}

	/**
	 * Clears the scroll position, then either draws a cached list at once or fetches it in the
	 * background behind an indeterminate progress dialog.
	 */
	private void selectBoard(StatKey newType) {
		(((ScrollView) findViewById(R.id.scrollLBoard))).scrollTo(0, 0);
		// Only a board whose cache is still null is fetched. A failed load leaves the cache null,
		// so selecting that tab again retries the request.
		boolean fetchNeeded = false;
		if (newType == StatKey.Purchasedrespectpointsboard
				&& purchasedRespectList == null) {
			fetchNeeded = true;
		} else if (newType == StatKey.Winlossboard && winLossList == null) {
			fetchNeeded = true;
		} else if (newType == StatKey.Recruitboard && recruitList == null) {
			fetchNeeded = true;
		} else if (newType == StatKey.Stagecompletionboard
				&& stageCompletionList == null) {
			fetchNeeded = true;
		} else if (newType == StatKey.Bountkillerboard
				&& bountKillerList == null) {
			fetchNeeded = true;
		}
		if (fetchNeeded) {
			// Set before the thread starts because loadBoard reads currentBoardType, not its
			// argument, to pick the request type and the field that stores the result.
			currentBoardType = newType;
			// A new dialog is created for each fetch; showBoardList dismisses whichever one this
			// field holds at that time.
			loadingDialog = new ProgressDialog(LeaderBoard.this);
			loadingDialog.setMessage(getString(R.string.txt_load) + "...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.show();
			final LeaderBoardLoadThread lbt = new LeaderBoardLoadThread(
					LeaderBoard.this, newType);
			lbt.start();
		} else {
			currentBoardType = newType;
			showBoardList();
		}
	}

	/**
	 * Static and given the activity so other classes can call it. It copies the four labels from
	 * GameUtils.getTimerLabels by index: 0 cash, 1 energy, 2 health, 3 stamina. Any failure, such
	 * as an array shorter than four or views not yet assigned, is swallowed and leaves the old
	 * text.
	 */
	static void updateTimerTexts(LeaderBoard board) {
		try {
			String[] timerTexts = GameUtils.getTimerLabels();
			board.cashTimeView.setText(timerTexts[0]);
			board.energyTimeView.setText(timerTexts[1]);
			board.healthTimeView.setText(timerTexts[2]);
			board.staminaTimeView.setText(timerTexts[3]);
		} catch (final Exception e) {
		}
	}

	// Requests the current board from the server and caches the parsed list
	static void loadBoard(LeaderBoard board, StatKey boardType) {
		// Stays empty if sendDefaultRequest throws AppException, and an empty response is then
		// handled as a failed load.
		String response = "";
		try {
			// The gang id goes out under both "GangID" and "gangId", together with the stage id
			// and a LeaderType chosen from currentBoardType.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("GangID", String.valueOf(GameState.profile.getGangId()));
			params.put("stageId", String.valueOf(GameState.profile.getStageId()));
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			if (board.currentBoardType == StatKey.Purchasedrespectpointsboard) {
				params.put("LeaderType", "purchasedRespectPointsBoard");
			} else if (board.currentBoardType == StatKey.Winlossboard) {
				params.put("LeaderType", "winLossBoard");
			} else if (board.currentBoardType == StatKey.Recruitboard) {
				params.put("LeaderType", "recruitBoard");
			} else if (board.currentBoardType == StatKey.Stagecompletionboard) {
				params.put("LeaderType", "stageCompletionBoard");
			} else if (board.currentBoardType == StatKey.Bountkillerboard) {
				params.put("LeaderType", "bountKillerBoard");
			}
			response = ServerConnection.sendDefaultRequest("LeadersBoard.aspx", params);
		} catch (final AppException e) {
		}
		// An empty body or one containing "<Exception>" sets loadFailed and caches nothing. A
		// parse that throws also caches nothing, but it leaves loadFailed unset.
		if (!response.equals("") && !response.contains("<Exception>")) {
			try {
				// The parser gets the boardType argument, while the parsed list is stored
				// according to currentBoardType, so the two must match when this runs.
				List list = ResponseParser.parseGangLeaderBoard(response, boardType);
				if (board.currentBoardType == StatKey.Purchasedrespectpointsboard) {
					board.purchasedRespectList = list;
				} else if (board.currentBoardType == StatKey.Winlossboard) {
					board.winLossList = list;
				} else if (board.currentBoardType == StatKey.Recruitboard) {
					board.recruitList = list;
				} else if (board.currentBoardType == StatKey.Stagecompletionboard) {
					board.stageCompletionList = list;
				} else if (board.currentBoardType == StatKey.Bountkillerboard) {
					board.bountKillerList = list;
				}
			} catch (final AppException e) {
			}
		} else {
			board.loadFailed = true;
		}
	}

	/**
	 * With clear false this does nothing. With clear true it removes every row, drops the list
	 * reference so showBoardList looks it up again, and puts each of the five tabs back to its
	 * "up" drawable before the caller marks one pressed.
	 */
	private void resetTabs(boolean clear) {
		if (clear) {
			if (playersListLayout != null) {
				playersListLayout.removeAllViews();
				playersListLayout = null;
			}
			findViewById(R.id.tabPurchasedrespectpointsboard)
					.setBackgroundResource(R.drawable.game_level_up);
			findViewById(R.id.tabWinlossboard).setBackgroundResource(
					R.drawable.fights_won_up);
			findViewById(R.id.tabRecruitboard).setBackgroundResource(
					R.drawable.gang_size_up);
			findViewById(R.id.tabStagecompletionboard).setBackgroundResource(
					R.drawable.bounty_kills_up);
			findViewById(R.id.tabBountkillerboard).setBackgroundResource(
					R.drawable.challenges_won_up);
		}

	}

	/**
	 * Finishes both this screen and the dashboard held in AppState, so Back does not lead to
	 * screens built from a profile that is missing.
	 */
	private void returnToStartGame() {
		final Intent intent = new Intent(this, StartGame.class);
		this.startActivity(intent);
		this.finish();
		AppState.dashBoard.finish();
	}

	/**
	 * Writes GameUtils.getCounters in the order energy, health, stamina into the header's
	 * current-value views; any exception is swallowed.
	 */
	static void updateCurrentStats(LeaderBoard board) {
		try {
			int[] stats = GameUtils.getCounters();
			((TextView) board.findViewById(R.id.txtCurrentEnergy))
					.setText(String.valueOf(stats[0]));
			((TextView) board.findViewById(R.id.txtCurrentHealth))
					.setText(String.valueOf(stats[1]));
			((TextView) board.findViewById(R.id.txtCurrentStamina))
					.setText(String.valueOf(stats[2]));
		} catch (final Exception e) {
		}
	}

	/**
	 * With no profile it leaves for StartGame; otherwise it fills every header field from the
	 * profile. Any exception while filling shows a loading-failure dialog in place of a partly
	 * failed screen.
	 */
	private void refreshHeaderStats() {
		if (GameState.profile == null) {
			this.returnToStartGame();
		} else {
			try {
				final String moneyText = GameUtils.formatMoney(GameState
						.profile.getCash());
				TextView tv = (TextView) findViewById(R.id.txtCash);
				// The "$" that formatMoney adds is removed because the header shows cash without
				// the sign.
				tv.setText(moneyText.replace("$", ""));
				tv = (TextView) findViewById(R.id.txtLevel);
				tv.setText("0");
				tv = (TextView) findViewById(R.id.txtCurrentEnergy);
				tv.setText(String.valueOf(GameState.profile.getCurrentEnergy()));
				tv = (TextView) findViewById(R.id.txtMaxEnergy);
				tv.setText("/" + GameState.profile.getMaxEnergy());
				tv = (TextView) findViewById(R.id.txtCurrentHealth);
				tv.setText(String.valueOf(GameState.profile.getCurrentHealth()));
				tv = (TextView) findViewById(R.id.txtMaxHealth);
				tv.setText("/" + GameState.profile.getMaxHealth());
				tv = (TextView) findViewById(R.id.txtCurrentStamina);
				tv.setText(String.valueOf(GameState.profile.getCurrentStamina()));
				tv = (TextView) findViewById(R.id.txtMaxStamina);
				tv.setText("/" + GameState.profile.getMaxStamina());
				tv = (TextView) findViewById(R.id.txtGangSize);
				tv.setText(String.valueOf(GameState.profile.getGangSize()));
				// txtLevel was set to "0" above; this second write leaves the gang level as its
				// final text.
				tv = (TextView) findViewById(R.id.txtLevel);
				tv.setText(String.valueOf(GameState.profile.getGangLevel()));
				tv = (TextView) findViewById(R.id.txtStage);
				tv.setText(String.valueOf(GameState.profile.getStageId()));

				levelProgressBar = (ProgressBar) this
						.findViewById(R.id.levelProgress);
				// Max is set before progress because ProgressBar clamps progress to the current
				// max. With max 200 and exp 150 the bar is three-quarters full and the label reads
				// "(150/200)".
				levelProgressBar
						.setMax(GameState.profile.getLevelMaxExp());
				levelProgressBar.setProgress(GameState.profile
						.getLevelExp());
				tv = (TextView) findViewById(R.id.txtExpPoints);
				String s = "(" + GameState.profile.getLevelExp() + "/"
						+ GameState.profile.getLevelMaxExp() + ")";
				tv.setText(s);
			} catch (Exception e) {
				ViewHelper.showErrorDialog(this,
						getString(R.string.msg_loading_failure));
			}
		}
	}

	/**
	 * Runs after a tab switch that hits the cache or at the end of a background load. It picks the
	 * cached list and tab caption for currentBoardType, adds one row per entry, and then rewrites
	 * the cash and current stat fields.
	 */
	final void showBoardList() {
		try {
			// The dismissal is guarded and its errors are ignored, because the dialog may already
			// be gone or may never have been shown when the list came from the cache.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} catch (final Exception e) {
		}

		final TextView tabMessageTextView = (TextView) findViewById(R.id.TabMessageTextView);
		List boardList = null;
		String emptyBoardMessage = null;
		if (currentBoardType == StatKey.Purchasedrespectpointsboard) {
			boardList = purchasedRespectList;
			emptyBoardMessage = this.getString(R.string.msg_empty_honorablemention);
			tabMessageTextView.setText(this
					.getString(R.string.msg_honorable_mention));
		} else if (currentBoardType == StatKey.Winlossboard) {
			boardList = winLossList;
			emptyBoardMessage = this.getString(R.string.msg_empty_bestwin);
			tabMessageTextView.setText(this
					.getString(R.string.msg_best_win));
		}
		else if (currentBoardType == StatKey.Recruitboard) {
			boardList = recruitList;
			emptyBoardMessage = this.getString(R.string.msg_empty_social);
			tabMessageTextView.setText(this
					.getString(R.string.msg_social_butterfly));
		}
		else if (currentBoardType == StatKey.Stagecompletionboard) {
			boardList = stageCompletionList;
			emptyBoardMessage = this.getString(R.string.msg_empty_overallbest);
			tabMessageTextView.setText(this
					.getString(R.string.msg_overall_best));
		} else if (currentBoardType == StatKey.Bountkillerboard) {
			boardList = bountKillerList;
			emptyBoardMessage = this.getString(R.string.msg_empty_bounty);
			tabMessageTextView.setText(this
					.getString(R.string.msg_bounty_hunter));
		}

		// The failure flag is consumed here, so one failed load affects only the display that
		// follows it.
		if (loadFailed) {
			emptyBoardMessage = this.getString(R.string.msg_load_lb_failed);
			loadFailed = false;
		}

		// Passing false does not clear anything; clearing happened in onClick before selectBoard.
		resetTabs(false);

		// A null list, which means not loaded or failed, adds no rows, leaving the list empty
		// beneath the caption.
		if (boardList != null) {
			playersListLayout = (LinearLayout) this
					.findViewById(R.id.PlayersList);
			// Rows are added in list order, so rank is the index plus one: the first entry shows
			// 1, the fifth shows 5.
			for (int i = 0; i < boardList.size(); i++) {
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Each row is inflated with no parent and gets its layout params only when addView
				// attaches it below.
				RelativeLayout headRwLayout = (RelativeLayout) inflater.inflate(
						R.layout.leaderborad_row, null);
				TextView txtRank = (TextView) headRwLayout
						.findViewById(R.id.lblRank);
				txtRank.setText(String.valueOf(i + 1));

				TextView txtName = (TextView) headRwLayout
						.findViewById(R.id.txtPlayerName);
				txtName.setText(((CharacterStats) boardList.get(i))
						.getName());

				TextView stats = (TextView) headRwLayout
						.findViewById(R.id.txtStats);
				 CharacterStats c = ((CharacterStats) boardList.get(i));
				StatKey currentStatBoardType = currentBoardType;
				// The stat column reads a different getter per board, e.g. the win/loss board
				// shows getWinLossBoard(). "???" stays only if currentBoardType matches none of the five
				// boards.
				String s = "???";
				if (currentBoardType == StatKey.Purchasedrespectpointsboard) {
					s = String.valueOf(c.getPurchasedRespectPointsBoard());
				} else if (currentBoardType == StatKey.Winlossboard) {
					s = String.valueOf(c.getWinLossBoard());
				}
				else if (currentBoardType == StatKey.Recruitboard) {
					s = String.valueOf(c.getRecruitBoard());
				}
				else if (currentBoardType == StatKey.Stagecompletionboard) {
					s = String.valueOf(c.getStageCompletionBoard());
				} else if (currentBoardType == StatKey.Bountkillerboard) {
					s = String.valueOf(c.getBountyKillerBoard());
				}

				stats.setText(s);

				// Only the final row hides its separator. With 3 entries, i = 2 gives 3 == 3, so
				// the last divider is made invisible while keeping its space.
				if (i + 1 == (boardList.size())) {
					LinearLayout sprator = (LinearLayout) headRwLayout
							.findViewById(R.id.Sprator);
					sprator.setVisibility(View.INVISIBLE);
				}
				playersListLayout.addView(headRwLayout);
			}
		}

		// Assumes GameState.profile is non-null; onCreate only reaches selectBoard when it is.
		final String moneyText = GameUtils.formatMoney(GameState.profile
				.getCash());
		TextView tv = (TextView) findViewById(R.id.txtCash);
		tv.setText(moneyText.replace("$", ""));
		tv = (TextView) findViewById(R.id.txtCurrentEnergy);
		tv.setText(String.valueOf(GameState.profile.getCurrentEnergy()));
		tv = (TextView) findViewById(R.id.txtCurrentHealth);
		tv.setText(String.valueOf(GameState.profile.getCurrentHealth()));
		tv = (TextView) findViewById(R.id.txtCurrentStamina);
		tv.setText(String.valueOf(GameState.profile.getCurrentStamina()));
	}

	/**
	 * Every navigation box starts its target screen and finishes this one. The five tab cases
	 * clear the list and restore all tab images, mark the tapped tab pressed, and then call
	 * selectBoard.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtCash:
			startActivity(new Intent(this, Bank.class));
			LeaderBoard.this.finish();
			break;
		case R.id.btnBack:
			LeaderBoard.this.finish();
			break;
		// Passes the whole profile as the "gang" extra with request code 1901; since this activity
		// then finishes, any result is not handled here.
		case R.id.ExperienceBox: {
			Intent intent = new Intent(this, GangInfoDialog.class);
			intent.putExtra("gang", GameState.profile);
			this.startActivityForResult(intent, 1901);
			this.finish();
			break;
		}
		case R.id.EnergyBox: {
			startActivity(new Intent(this, Godfather.class));
			LeaderBoard.this.finish();
		}
			break;
		case R.id.HealthBox: {
			startActivity(new Intent(this, Doctor.class));
			LeaderBoard.this.finish();
		}
			break;
		case R.id.StaminaBox: {
			startActivity(new Intent(this, Godfather.class));
			LeaderBoard.this.finish();
		}
			break;
		case R.id.GangBox: {
			startActivity(new Intent(this, Recruit.class));
			LeaderBoard.this.finish();
		}
			break;
		case R.id.tabPurchasedrespectpointsboard: {
			resetTabs(true);
			findViewById(R.id.tabPurchasedrespectpointsboard)
					.setBackgroundResource(R.drawable.game_level_pressed);
			selectBoard(StatKey.Purchasedrespectpointsboard);
		}
			break;
		case R.id.tabWinlossboard: {
			resetTabs(true);
			findViewById(R.id.tabWinlossboard).setBackgroundResource(
					R.drawable.fights_won_pressed);
			selectBoard(StatKey.Winlossboard);
		}
			break;
		case R.id.tabBountkillerboard: {
			resetTabs(true);
			findViewById(R.id.tabBountkillerboard).setBackgroundResource(
					R.drawable.challenges_won_pressed);
			selectBoard(StatKey.Bountkillerboard);

		}
			break;
		case R.id.tabStagecompletionboard: {
			resetTabs(true);
			findViewById(R.id.tabStagecompletionboard).setBackgroundResource(
					R.drawable.bounty_kills_pressed);
			selectBoard(StatKey.Stagecompletionboard);
		}
			break;
		case R.id.tabRecruitboard: {
			resetTabs(true);
			findViewById(R.id.tabRecruitboard).setBackgroundResource(
					R.drawable.gang_size_pressed);
			selectBoard(StatKey.Recruitboard);
		}
			break;
		}
	}

	/**
	 * All setup runs inside one try, so any exception logs a fixed tag and message and shows the
	 * loading-failure dialog in place of crashing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			LayoutFactory.getLayout();
			setContentView(R.layout.leader_board);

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
		((TextView) findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);

			// Styled here; refreshHeaderStats later sets its max and progress from the profile.
			levelProgressBar = (ProgressBar) this
					.findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(levelProgressBar, this);

			// 38 dp turned into pixels, truncated: at density 1.5 this gives 57 px for each of the
			// four stat boxes.
			final int leftColHeight = (int) (38 * getResources()
					.getDisplayMetrics().density);
			// Integer division makes the first three columns equal and the fourth takes the
			// remainder, so the four always fill the full width. With width 481 that gives 120,
			// 120, 120 and 121.
			final int col1Width = ScreenMetrics.width / 4;
			final int col2Width = ScreenMetrics.width / 4;
			final int col3Width = ScreenMetrics.width / 4;
			final int col4Width = ScreenMetrics.width
					- (col1Width + col2Width + col3Width);

			LinearLayout.LayoutParams rP = new LinearLayout.LayoutParams(
					col1Width, leftColHeight);
			View rl = this.findViewById(R.id.EnergyBox);
			rl.setLayoutParams(rP);

			rP = new LinearLayout.LayoutParams(col2Width, leftColHeight);
			rl = this.findViewById(R.id.HealthBox);
			rl.setLayoutParams(rP);

			rP = new LinearLayout.LayoutParams(col3Width, leftColHeight);
			rl = this.findViewById(R.id.StaminaBox);
			rl.setLayoutParams(rP);

			rP = new LinearLayout.LayoutParams(col4Width, leftColHeight);
			rl = this.findViewById(R.id.GangBox);
			rl.setLayoutParams(rP);

			// Back is wired before the profile check so it also works on the path that sends the
			// user to StartGame.
			findViewById(R.id.btnBack).setOnClickListener(this);
			cashTimeView = (TextView) findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);

			// Without a profile, no other listener or board is set up and the screen hands off to
			// StartGame.
			if (GameState.profile == null) {
				this.returnToStartGame();
			} else {
				startLoading();
				refreshHeaderStats();
				findViewById(R.id.tabPurchasedrespectpointsboard)
						.setOnClickListener(this);
				findViewById(R.id.tabWinlossboard).setOnClickListener(this);
				findViewById(R.id.tabStagecompletionboard).setOnClickListener(
						this);
				findViewById(R.id.tabRecruitboard).setOnClickListener(this);
				findViewById(R.id.tabBountkillerboard).setOnClickListener(this);
				findViewById(R.id.btnBack).setOnClickListener(this);
				findViewById(R.id.txtCash).setOnClickListener(this);
				findViewById(R.id.EnergyBox).setOnClickListener(this);
				findViewById(R.id.StaminaBox).setOnClickListener(this);
				findViewById(R.id.HealthBox).setOnClickListener(this);
				findViewById(R.id.GangBox).setOnClickListener(this);
				findViewById(R.id.ExperienceBox).setOnClickListener(this);
				// Opens on the purchased-respect board, which starts its first fetch and progress
				// dialog.
				selectBoard(StatKey.Purchasedrespectpointsboard);

				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.TopBar_Home),
						"top_grey_bar.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.IconGoodwill), "goodwill_icon.png");
				ViewHelper.setPressedBackground(this,
						findViewById(R.id.btnBack), "back_pressed.png",
						"back_up.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.UserStats_Home),
						"top_black_bar.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.imgEnergy), "energy_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.imgHealth), "health_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.imgStamina), "stamina_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.imgGang), "gang_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.WireLayout), "wire_bar.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.LBoard_Body), "bg_body.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.Heading_LBoard),
						"user_profile_area.png");
				ViewHelper.setPressedBackground(this,
						findViewById(R.id.tabPurchasedrespectpointsboard),
						"game_level_pressed.png", "game_level_up.png");
				ViewHelper.setPressedBackground(this,
						findViewById(R.id.tabWinlossboard),
						"fights_won_up.png", "fights_won_pressed.png");
				ViewHelper
						.setPressedBackground(this,
								findViewById(R.id.tabBountkillerboard),
								"challenges_won_up.png",
								"challenges_won_pressed.png");
				ViewHelper.setPressedBackground(this,
						findViewById(R.id.tabStagecompletionboard),
						"bounty_kills_up.png", "bounty_kills_pressed.png");
				ViewHelper.setPressedBackground(this,
						findViewById(R.id.tabRecruitboard),
						"gang_size_up.png", "gang_size_pressed.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.scrollLBoard),
						"slider_unround.png");
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.IconGoodwill),
						ViewHelper.dpToPx(19, this),
						ViewHelper.dpToPx(20, this),
						RelativeLayout.CENTER_VERTICAL,
						ViewHelper.dpToPx(10, this), 0, 0);
				ViewHelper.setLinearLayoutParams(
						findViewById(R.id.UserStats_Home),
						LinearLayout.LayoutParams.FILL_PARENT,
						ViewHelper.dpToPx(47, this),
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 0, 0, 0);
				// Back gets explicit size and margin rules in place of a helper call because it
				// has to align to the right edge and be centred vertically.
				View backPresed = findViewById(R.id.btnBack);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(40, this),
						ViewHelper.dpToPx(33, this));

				params.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);

				backPresed.setLayoutParams(params);

				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgEnergy),
						ViewHelper.dpToPx(22, this),
						ViewHelper.dpToPx(36, this),
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT, 0, 0);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgHealth),
						ViewHelper.dpToPx(34, this),
						ViewHelper.dpToPx(33, this),
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT,
						0, 0);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgStamina),
						ViewHelper.dpToPx(30, this),
						ViewHelper.dpToPx(33, this),
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT,
						0, 0);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this),
						ViewHelper.dpToPx(36, this),
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT, 0, 0);
				ViewHelper.setRelativeLayoutParams(
						findViewById(R.id.Heading_LBoard),
						RelativeLayout.LayoutParams.FILL_PARENT,
						ViewHelper.dpToPx(30, this),
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT, 0, 0);

				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtCurrentEnergy));
				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtMaxEnergy));
				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtEnergyTime));

				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtCurrentHealth));
				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtMaxHealth));
				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtHealthTime));

				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtCurrentStamina));
				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtMaxStamina));
				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtStaminaTime));

				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.txtGangSize));
				ViewHelper.setThemeTextColor(this,
						(TextView) findViewById(R.id.labelGang));
			}
		} catch (final Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,
					getString(R.string.msg_loading_failure));
		}
	}

	/**
	 * Recycles the view tree under the root and asks for garbage collection before the activity is
	 * torn down.
	 */
	@Override
	protected void onDestroy() {
		ViewHelper.recycleViewTree(this.findViewById(R.id.Root_LBoard));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back marks the screen as exiting and finishes it; the call still returns through super,
		// so the default back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				refreshTimer.cancel();
			} catch (final Exception e) {
			}
			refreshTimer = null;
			this.needsRefresh = true;
			exiting = true;
			LeaderBoard.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Interrupts the ticker and forgets it, so startLoading in onResume creates a new thread
		// and does not skip because of a stale reference.
		if (loaderThread != null) {
			loaderThread.interrupt();
			loaderThread = null;
		}
		paused = true;
		super.onPause();
	}

	@Override
	public void onRestart() {
		// needsRefresh is set by onStop, so returning from another screen redraws the header from
		// the possibly changed profile.
		if (needsRefresh) {
			refreshHeaderStats();
			this.needsRefresh = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Only resumes that follow a pause do this work. If ViewHelper.findLauncherPackage returns
		// a non-empty name, the ReportErr screen opens with it and this screen finishes; otherwise
		// loading restarts and the header is refreshed.
		if (paused) {
			final String packageName = ViewHelper.findLauncherPackage(this);
			if (packageName != null && !packageName.equals("")) {
				final Intent reportErrorActivity = new Intent(this, ReportErr.class);
				reportErrorActivity.putExtra("packageName", packageName);
				this.startActivity(reportErrorActivity);
				LeaderBoard.this.finish();
				this.needsRefresh = false;
			} else {
				startLoading();
				refreshHeaderStats();
			}
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Marks the header as stale so onRestart redraws it when the user comes back.
		needsRefresh = true;
		super.onStop();
	}

}
