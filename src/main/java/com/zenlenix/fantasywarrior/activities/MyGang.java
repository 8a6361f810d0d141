/*
 * Shows the gangs on the player's watch list and runs the actions chosen for one of them. The
 * request methods (refreshGangStats, loadGang, waitDelay, updateTimer) talk to the server and
 * leave their outcome in GameState.gangMembers or in the fields actionResult, removedId and
 * bountyAmount. The result methods (reloadGangInfo, syncGangData, syncGangMembers, syncGangStats)
 * read those values, close the progress dialog and update the views, so each must run only after
 * its request has finished. Every click that starts a request first calls showProgress, which is
 * what the later dismissProgress closes. A ticker thread runs from onCreate or a resume until
 * onPause interrupts it.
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
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Bundle2;
import com.app.model.CharacterStats;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.rows.WatchlistView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The player's watch list ("My Gang"): the gangs the player keeps an eye on, two per row. A gang
 * is added by its friend code; tapping one opens its actions: details, remove, message, fight,
 * add to the hitlist and transfer respect points.
 */
public class MyGang extends Activity implements View.OnClickListener {

	/**
	 * Countdown labels for cash, energy, health and stamina, found in onCreate and filled by
	 * refreshGangData.
	 */
	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;
	private ProgressBar levelProgressBar;
	/**
	 * The dialog last opened by showProgress; each new one replaces the reference, so
	 * dismissProgress closes only the latest.
	 */
	ProgressDialog progressDialog;

	/**
	 * The member whose action panel is open.
	 */
	CharacterStats selectedMember;

	/**
	 * Outcome of the last add or remove: "success", "" when the request or parse failed, or any
	 * other text, which is shown to the player as is.
	 */
	String actionResult = "";
	/**
	 * Id sent in the last remove request; syncGangMembers uses it to drop the same member from the
	 * local list.
	 */
	long removedId = 0L;
	/**
	 * Bounty passed to FightActions, and only with action 1; it is reset to 0 before each fetch.
	 */
	double bountyAmount = 0;

	boolean finishing = false;
	/**
	 * Set by onPause so onResume repeats its checks only when returning, not on the first start.
	 */
	boolean paused = false;
	/**
	 * Set by onStop and cleared by onRestart, which reloads the stats in between.
	 */
	boolean needsReload = false;

	/**
	 * Null whenever no ticker is running; onPause sets it back to null after interrupting.
	 */
	private Thread tickerThread = null;

	/**
	 * Created with the activity on the UI thread, so work posted to these handlers runs there.
	 */
	final Handler mainHandler = new Handler();
	final Handler dialogHandler = new Handler();
	final Handler reloadHandler = new Handler();

	final Runnable gangRefreshTask = new MyGangRefreshRunnable(this);
	final Runnable statsRefreshTask = new MyGangUpdateRunnable(this);
	final Runnable removeMemberTask = new MyGangDataSyncRunnable(this);
	final Runnable gangDetailTask = new MyGangMembersSyncRunnable(this);
	final Runnable watchListTask = new MyGangStatsSyncRunnable(this);

	private void startTicker() {
		// The null check stops a second ticker being started when onResume follows a start that is
		// still running.
		if (this.tickerThread == null) {
			this.tickerThread = new Thread(new MyGangTickerRunnable(this));
			this.tickerThread.start();
		}
	}

	static void refreshGangData(MyGang gang) {
		// Any failure, such as the views not yet found or a short array, is ignored so a tick
		// never stops the screen.
		try {
			// Expects the texts in the order cash, energy, health, stamina.
			String[] timers = GameUtils.getTimerLabels();
			gang.cashTimeView.setText(timers[0]);
			gang.energyTimeView.setText(timers[1]);
			gang.healthTimeView.setText(timers[2]);
			gang.staminaTimeView.setText(timers[3]);
		} catch (Exception exception) {
		}
	}

	static void refreshStatsViews(MyGang gang) {
		// Only the current values change here, in the order energy, health, stamina; the maximums
		// come from refreshStats.
		try {
			int[] stats = GameUtils.getCounters();
			((TextView) gang.findViewById(R.id.txtCurrentEnergy)).setText(stats[0] + "");
			((TextView) gang.findViewById(R.id.txtCurrentHealth)).setText(stats[1] + "");
			((TextView) gang.findViewById(R.id.txtCurrentStamina)).setText(stats[2] + "");
		} catch (Exception exception) {
		}
	}

	/**
	 * Loads the watch list into GameState.gangMembers. A failed call or parse leaves it null.
	 */
	static void refreshGangStats(MyGang gang) {
		String response = "";
		// Cleared before the request so that any failure leaves null, which reloadGangInfo reports
		// as a failed load, unlike an empty list.
		GameState.gangMembers = null;
		try {
			HashMap map = new HashMap();
			map.put("gangId", GameState.profile.getGangId() + "");
			response = ServerConnection.sendDefaultRequest("myGang.aspx", map);
		} catch (AppException exception) {
		}
		// An empty response means the request threw or the server sent nothing; the parse is
		// skipped.
		if (!response.equals("")) {
			try {
				GameState.gangMembers = ResponseParser.parseMyGang(response);
			} catch (AppException exception) {
			}
		}
	}

	/**
	 * Adds the gang with this friend code. On success the parser appends it to
	 * GameState.gangMembers.
	 */
	static void loadGang(MyGang gang, String friendCode) {
		String response = "";
		gang.actionResult = "";
		try {
			HashMap map = new HashMap();
			map.put("gangId", GameState.profile.getGangId() + "");
			map.put("friendCode", friendCode);
			response = ServerConnection.sendDefaultRequest("addToWatchList.aspx", map);
		} catch (AppException exception) {
		}
		if (!response.equals("")) {
			try {
				// Created when the list was never loaded, so the parser has a list to append the
				// new gang to.
				if (GameState.gangMembers == null)
					GameState.gangMembers = new ArrayList();
				gang.actionResult = ResponseParser.parseAddToWatchList(response);
			} catch (AppException exception) {
			}
		}
	}

	/**
	 * Removes the member with this id from the watch list on the server.
	 */
	static void waitDelay(MyGang gang, long memberId) {
		String response = "";
		gang.actionResult = "";
		// Recorded before the request, so it is set even when the removal fails; syncGangMembers
		// only uses it on "success".
		gang.removedId = memberId;
		try {
			HashMap map = new HashMap();
			map.put("gangId", GameState.profile.getGangId() + "");
			map.put("memberId", memberId + "");
			response = ServerConnection.sendDefaultRequest("deleteWatchListMember.aspx", map);
		} catch (AppException exception) {
		}
		if (!response.equals("")) {
			try {
				gang.actionResult = ResponseParser.parseDeleteWatchListResult(response);
			} catch (AppException exception) {
			}
		}
	}

	/**
	 * Fetches the bounty on the target before it is added to the hitlist. bountyAmount is 0
	 * when the call or parsing fails.
	 */
	static void updateTimer(MyGang gang, long targetId) {
		String response = "";
		// Reset first so a failed request or parse leaves 0, not the bounty of an earlier target.
		gang.bountyAmount = 0.0;
		try {
			HashMap map = new HashMap();
			// The target's id is sent under the key "gangId".
			map.put("gangId", targetId + "");
			response = ServerConnection.sendDefaultRequest("getBountyAmount.aspx", map);
		} catch (AppException exception) {
		}
		if (!response.equals("")) {
			try {
				gang.bountyAmount = ResponseParser.parseBountyAmount(response);
			} catch (AppException exception) {
			}
		}
	}

	private void dismissProgress() {
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception exception) {
		}
	}

	private void showMessage(String message) {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_title))
				.setMessage(message)
				.setPositiveButton(getString(R.string.txt_ok), null)
				.show();
	}

	/**
	 * Shows the watch list. An empty list shows the watch-list info instead; a failed load says
	 * so.
	 */
	static void reloadGangInfo(MyGang gang) {
		// Example cases: null list shows the info and the load-failed message; empty list shows
		// only the info; a list of three hides the info and adds one WatchlistView.
		gang.dismissProgress();
		LinearLayout list = (LinearLayout) gang.findViewById(R.id.MyGang_List);
		// Cleared each time so a reload after an add or remove does not show the list twice.
		list.removeAllViews();
		boolean empty = GameState.gangMembers == null || GameState.gangMembers.size() == 0;
		gang.findViewById(R.id.WatchListInfo).setVisibility(empty ? View.VISIBLE : View.GONE);
		if (GameState.gangMembers == null)
			gang.showMessage(gang.getString(R.string.msg_load_List_failed));
		else if (!empty)
			list.addView(new WatchlistView(gang), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * Result of adding a gang by friend code.
	 */
	static void syncGangData(MyGang gang) {
		gang.dismissProgress();
		// On success the add panel closes and the code field is emptied before the list is redrawn
		// with the gang loadGang appended.
		if (gang.actionResult.equals("success")) {
			gang.findViewById(R.id.AddView).setVisibility(View.GONE);
			((EditText) gang.findViewById(R.id.edtFriendCode_WL)).setText("");
			reloadGangInfo(gang);
			gang.showMessage(gang.getString(R.string.txt_addtowatchlist_success));
		} else {
			// "" falls back to the generic failure text; any other server text is shown unchanged.
			gang.showMessage(gang.actionResult.equals("") ? gang.getString(R.string.msg_action_failure) : gang.actionResult);
		}
	}

	/**
	 * Result of removing a member: on success it leaves the shown list too.
	 */
	static void syncGangMembers(MyGang gang) {
		gang.dismissProgress();
		if (gang.actionResult.equals("success")) {
			// The null check is part of the loop condition, so a list that failed to load is
			// skipped and only the redraw runs.
			for (int i = 0; GameState.gangMembers != null && i < GameState.gangMembers.size(); i++) {
				if (((CharacterStats) GameState.gangMembers.get(i)).getGangId() == gang.removedId) {
					// Only the first member with that id is removed; the break is needed because
					// removing shifts the later entries down one index.
					GameState.gangMembers.remove(i);
					break;
				}
			}
			reloadGangInfo(gang);
		} else {
			gang.showMessage(gang.actionResult.equals("") ? gang.getString(R.string.msg_action_failure) : gang.actionResult);
		}
	}

	/**
	 * Opens the add-to-hitlist action on the selected member once its bounty is known.
	 */
	static void syncGangStats(MyGang gang) {
		gang.dismissProgress();
		// The bounty may be 0 when the fetch failed; the action opens anyway.
		gang.openFightActions((byte) 1);
	}

	/**
	 * Action codes as News sends them: 4 fights, 1 adds to the hitlist with the bounty.
	 */
	private void openFightActions(byte action) {
		Intent intent = new Intent(this, FightActions.class);
		intent.putExtra("targetName", selectedMember.getName());
		intent.putExtra("targetId", selectedMember.getGangId());
		intent.putExtra("action", action);
		// The conditional has type double in both branches, so the extra is always a double: the
		// fetched bounty for action 1, 0.0 otherwise.
		intent.putExtra("bountyAmount", action == 1 ? bountyAmount : 0);
		intent.putExtra("fightFrom", "MyGang");
		intent.putExtra("page", "myGang");
		// FightActions receives empty hospitalized and dead lists from this screen.
		Bundle2 bundle = new Bundle2();
		bundle.setItems(new ArrayList());
		Bundle2 bundle2 = new Bundle2();
		bundle2.setItems(new ArrayList());
		intent.putExtra("hospitalizedList", bundle);
		intent.putExtra("deadList", bundle2);
		// FightActions opens only while AppState.isRegistered is false.
		if (!AppState.isRegistered) {
			// Request code 2001 is the one onActivityResult matches to clear AppState.isRegistered
			// again.
			startActivityForResult(intent, 2001);
		}
	}

	private void showProgress(String message) {
		progressDialog = new ProgressDialog(this);
		// The message gets "..." appended, and the dialog cannot show progress, only that work is
		// going on.
		progressDialog.setMessage(message + "...");
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	/**
	 * Finishes both this screen and AppState.dashBoard after StartGame is launched.
	 */
	private void returnToStartGame() {
		startActivity(new Intent(this, StartGame.class));
		finish();
		// AppState.dashBoard may be null or already closed; the exception is ignored so this
		// screen still leaves.
		try {
			AppState.dashBoard.finish();
		} catch (Exception e) {
		}
	}

	private void refreshStats() {
		// Without a profile nothing can be shown, so the player is sent back to StartGame.
		if (GameState.profile == null) {
			returnToStartGame();
			return;
		}
		try {
			((TextView) findViewById(R.id.txtCash)).setText(GameUtils.formatMoney(GameState.profile.getCash()).replace("$", ""));
			((TextView) findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy() + "");
			((TextView) findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());
			((TextView) findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
			((TextView) findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth());
			((TextView) findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
			((TextView) findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());
			((TextView) findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize() + "");
			((TextView) findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel() + "");
			levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
			// The maximum is set before the progress because ProgressBar clamps progress to the
			// current maximum; the other order could cut the value.
			levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
			levelProgressBar.setProgress(GameState.profile.getLevelExp());
			((TextView) findViewById(R.id.txtExpPoints)).setText("(" + GameState.profile.getLevelExp() + "/" + GameState.profile.getLevelMaxExp() + ")");
		} catch (Exception e) {
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2001 always clears AppState.isRegistered so the next fight launch is allowed.
		if (requestCode == 2001)
			AppState.isRegistered = false;
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View view) {
		int id = view.getId();
		// The first chain handles the screen's own buttons and member actions; the second chain
		// below is checked afterwards for every click.
		if (id == R.id.btnBack) {
			finish();
		} else if (id == R.id.btnAddToWL) {
			findViewById(R.id.AddView).setVisibility(View.VISIBLE);
		} else if (id == R.id.addViewCloseButton) {
			findViewById(R.id.AddView).setVisibility(View.GONE);
		} else if (id == R.id.btnAddByFC) {
			// The code is trimmed, so a field of spaces counts as empty and is rejected before any
			// request.
			String friendCode = ((EditText) findViewById(R.id.edtFriendCode_WL)).getText().toString().trim();
			if (friendCode.equals("")) {
				showMessage(getString(R.string.msg_friendcode_error));
				return;
			}
			showProgress(getString(R.string.msg_adding));
			new MyGangLoadThread(this, friendCode).start();
		} else if (id == 14010) {
			// Every member button has this id; the member is in the tag.
			selectedMember = (CharacterStats) view.getTag();
			findViewById(R.id.actionViewPanel).setVisibility(View.VISIBLE);
		} else if (id == 2003) {
			// Reloads the whole list the same way onCreate does.
			showProgress(getString(R.string.msg_loading));
			new MyGangRefreshThread(this).start();
		} else if (id == R.id.btnclose_actionView) {
			findViewById(R.id.actionViewPanel).setVisibility(View.GONE);
		} else if (selectedMember != null && (id == R.id.btnFight_WL || id == R.id.btnAddToHitlist_WL) && ViewHelper.interval == 1) {
			// The lite version offers the full game instead of these actions, as News does.
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.msg_paid_feature))
					.setPositiveButton(getString(R.string.txt_download), new MyGangViewUrlClickListener(this))
					.setNegativeButton(getString(R.string.txt_cancel), null)
					.show();
		} else if (selectedMember != null) {
			// The action panel closes before any action, and selectedMember stays set for the
			// result methods.
			findViewById(R.id.actionViewPanel).setVisibility(View.GONE);
			if (id == R.id.btnDetails_WL) {
				Intent intent = new Intent(this, GangInfoDialog.class);
				intent.putExtra("gang", selectedMember);
				startActivity(intent);
			} else if (id == R.id.btnRemove_WL) {
				showProgress(getString(R.string.msg_loading));
				// The member's id becomes removedId, which syncGangMembers later matches against
				// the list.
				new MyGangDelayThread(this, selectedMember.getGangId()).start();
			} else if (id == R.id.btnMessage_WL) {
				Intent intent = new Intent(this, PostMessage.class);
				intent.putExtra("GANGMEMBER_ID", selectedMember.getGangId());
				startActivity(intent);
			} else if (id == R.id.btnFight_WL) {
				openFightActions((byte) 4);
			} else if (id == R.id.btnAddToHitlist_WL) {
				showProgress(getString(R.string.txt_loading_bountyamount));
				// The bounty is fetched first; syncGangStats then opens the hitlist action with
				// it.
				new MyGangTimerThread(this, selectedMember.getGangId()).start();
			} else if (id == R.id.btnTransferRespectPoint) {
				Intent intent = new Intent(this, TransferRespectPoints.class);
				intent.putExtra("targetId", selectedMember.getGangId());
				startActivity(intent);
			}
		}
		// These header boxes open another screen and close this one; none of their ids is handled
		// in the first chain.
		if (id == R.id.txtCash) {
			startActivity(new Intent(this, Bank.class));
			finish();
		} else if (id == R.id.EnergyBox || id == R.id.StaminaBox) {
			startActivity(new Intent(this, Godfather.class));
			finish();
		} else if (id == R.id.HealthBox) {
			startActivity(new Intent(this, Doctor.class));
			finish();
		} else if (id == R.id.GangBox) {
			startActivity(new Intent(this, Recruit.class));
			finish();
		} else if (id == R.id.ExperienceBox) {
			Intent intent = new Intent(this, GangInfoDialog.class);
			intent.putExtra("gang", GameState.profile);
			startActivityForResult(intent, 1901);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Called before setContentView; its return value is not used.
			LayoutFactory.getLayout();
			setContentView(R.layout.my_gang);
			try {
				findViewById(R.id.BG_Screen_MyGang).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception exc) {
				finish();
			}
			// FightActions closes this screen through AppState.myGang.
			AppState.myGang = this;

			levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(levelProgressBar, this);

			// GangBox takes what is left after the three quarter-width boxes.
			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, ViewHelper.dpToPx(38, this)));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, ViewHelper.dpToPx(38, this)));
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, ViewHelper.dpToPx(38, this)));
			// For a width of 481 px each quarter box gets 120 and GangBox gets 481 − 360 = 121, so
			// the four always fill the width despite integer division.
			findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width - ((ScreenMetrics.width / 4) * 3), ViewHelper.dpToPx(38, this)));

			cashTimeView = (TextView) findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);

			// Started before the profile check, so it also runs on the path that goes back to
			// StartGame until onPause stops it.
			startTicker();

			if (GameState.profile == null) {
				returnToStartGame();
				return;
			}
			refreshStats();

			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.btnAddToWL).setOnClickListener(this);
			findViewById(R.id.btnAddByFC).setOnClickListener(this);
			findViewById(R.id.addViewCloseButton).setOnClickListener(this);
			findViewById(R.id.btnDetails_WL).setOnClickListener(this);
			findViewById(R.id.btnRemove_WL).setOnClickListener(this);
			findViewById(R.id.btnMessage_WL).setOnClickListener(this);
			findViewById(R.id.btnAddToHitlist_WL).setOnClickListener(this);
			findViewById(R.id.btnFight_WL).setOnClickListener(this);
			findViewById(R.id.btnTransferRespectPoint).setOnClickListener(this);
			findViewById(R.id.btnclose_actionView).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			// Both panels start hidden; the add button and a member tap open them.
			findViewById(R.id.AddView).setVisibility(View.GONE);
			findViewById(R.id.actionViewPanel).setVisibility(View.GONE);

			// The first load uses the same progress dialog and thread as the reload button.
			showProgress(getString(R.string.msg_loading));
			new MyGangRefreshThread(this).start();
		} catch (Exception exception) {
			// Any failure during setup is logged and reported with the loading-failure dialog.
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// Views are recycled here, after the screen is closed, so nothing should draw them
		// afterwards.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_MyGang));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Marked before finish(); the key is still passed on to the default handling.
			this.finishing = true;
			finish();
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onPause() {
		if (this.tickerThread != null) {
			// Interrupting ends the ticker's loop; clearing the field lets onResume start a new
			// thread.
			this.tickerThread.interrupt();
			this.tickerThread = null;
		}
		this.paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		// Only when coming back from a pause: a conflicting app sends the user to ReportErr.
		if (this.paused) {
			String badPackageName = ViewHelper.findLauncherPackage(this);
			// Both null and "" count as no conflicting app.
			if (badPackageName != null && !badPackageName.equals("")) {
				Intent errorIntent = new Intent(this, ReportErr.class);
				errorIntent.putExtra("packageName", badPackageName);
				startActivity(errorIntent);
				// The screen closes so the player cannot return to it from the report screen.
				finish();
			} else {
				startTicker();
				refreshStats();
			}
			// Cleared in both branches so the checks run once per pause.
			this.paused = false;
		}
		super.onResume();
	}

	@Override
	public void onRestart() {
		if (this.needsReload) {
			// Reloads the header values from GameState.profile, which may have changed on other
			// screens.
			refreshStats();
			this.needsReload = false;
		}
		super.onRestart();
	}

	@Override
	public void onStop() {
		// Stats may change while another screen is in front, so they are reloaded on return.
		this.needsReload = true;
		super.onStop();
	}
}
