/*
 * Runs a hit-list screen that loads attack targets from the server, shows them beside the player's
 * cash, energy, health, stamina, gang and level, and lets the player attack a target or spend
 * respect points to refill health or stamina. Each network request runs on a separate thread built
 * with this activity (a loader, an attack thread, an offer thread). The static load, attack and
 * avail methods write into instance fields such as hitlistEntries, attackResult, lastResult,
 * offerId and killedTargets, and the static show methods read those fields and dismiss the shared
 * progressDialog. A show method therefore reflects a request only after that request's method has
 * returned. Player data lives in GameState.profile and GameState.player, which both the request
 * methods and the views read. Lifecycle methods stop and restart a polling thread and reload the
 * stats after the screen has been paused or stopped.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Task;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.TimerState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.HitListView;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the click listener for every button and stat box it registers, and routes each click by
 * view id in onClick.
 */
public class Hitlist extends Activity implements View.OnClickListener {
	/**
	 * One dialog shared by the load, attack, offer and refresh flows. refreshHitlist and the
	 * refresh branch of onClick use it without creating it, so they rely on onCreate having
	 * already built it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set to null at the start of each load. It stays null when the request or the parse fails,
	 * and showHitlist tells that case apart from an empty list.
	 */
	List hitlistEntries;

	/* Timer threads and other timing services */
	Timer countdownTimer;
	Timer refreshTimer;
	/**
	 * Each Handler is created with the activity, so it is bound to the looper of the thread that
	 * builds the activity, normally the main thread.
	 */
	final Handler mainHandler = new Handler();
	final Handler refreshHandler = new Handler();
	final Handler attackHandler = new Handler();
	final Runnable statsRunnable = new HitlistReloadRunnable(this);
	final Runnable hitlistRunnable = new HitlistRefresher(this);
	final Runnable attackRunnable = new HitlistRefreshRunnable(this);
	final Runnable offerRunnable = new HitlistSyncTask(this);
	/**
	 * Holds the parsed outcome of the last offer request. "success" means it was applied; any
	 * other text is shown to the player; an empty string means the request or the parse failed.
	 */
	String lastResult = "";
	/**
	 * Set only when an offer succeeds (5 or 6). showOfferResult uses it to pick which timer to
	 * reset and which message to show.
	 */
	byte offerId = 0;

	/**
	 * Null until the first attack gets a response. After that it holds the parsed attack map, read
	 * by key ("status", "result", "targetStatus" and others).
	 */
	HashMap attackResult = null;
	/**
	 * Ids (as Long) of targets whose attack reported targetStatus "2". onClick refuses further
	 * attacks on them for as long as this activity lives.
	 */
	List killedTargets = new ArrayList();
	/**
	 * True when the last attack request returned an empty response. showAttackResult then shows
	 * the unreachable-server dialog instead of the attack outcome.
	 */
	boolean serverUnreachable;
	/**
	 * Set when an attack response reports a level different from the profile's. Only
	 * clearLevelChanged resets it.
	 */
	boolean levelChanged = false;

	/**
	 * Reset on every shown attack result, and set only when the target was reported as killed.
	 */
	boolean bountyWon = false;
	/**
	 * Set in onPause so that onResume does its polling and reload work only when the activity was
	 * really paused, and not on the first resume after onCreate.
	 */
	boolean paused = false;
	/**
	 * Set by onStop and the back key. onRestart reloads the stats once when it is set, then clears
	 * it.
	 */
	boolean needsRefresh = false;
	boolean leaving = false;
	/**
	 * True from the start of attackTarget until showAttackResult or clearAttacking runs. While it
	 * is true, the back key, back button, refresh and new attacks are all ignored.
	 */
	boolean attacking = false;

	// Text fields for the countdown time displays
	TextView cashTimeView;
	/**
	 * Filled in onCreate. updateTimerViews writes the four labels in the order cash, energy,
	 * health, stamina.
	 */
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;

	/**
	 * Looked up again in loadStats. showAttackResult relies on it already being assigned.
	 */
	ProgressBar levelProgress;
	/**
	 * At most one ticker thread at a time; null means none is running.
	 */
	private Thread pollThread = null;
	/**
	 * Creates a thread only when none exists, so calls from both onCreate and onResume never stack
	 * threads. onPause interrupts the thread and sets the field back to null so the next resume
	 * can start a fresh one.
	 */
	private void startPolling() {
		if (pollThread == null) {
			pollThread = new Thread(new HitlistTickerRunnable(this));
			pollThread.start();
		}
	}

	/**
	 * Avail the godfather offer with the given id
	 */
	final void startGodfatherOffer(byte id) {
		// Each offer builds a new dialog, which replaces the shared field that showOfferResult
		// later dismisses.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.msg_availing_godfather_offers)+"...");
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		// The offer request runs on this thread so the network call never blocks the UI thread
		// that shows the dialog.
		Thread offerThread=new HitlistUpdateThread(this, id);
		offerThread.start();
	}

    /**
     * Shows the remaining times for cash, energy, health and stamina
     */
    static void updateTimerViews(Hitlist hitlist) {
    	// Any failure here, such as a missing view or fewer than four labels, is swallowed and the
    	// labels keep their old text.
    	try {
    		String[] times=GameUtils.getTimerLabels();
    		hitlist.cashTimeView.setText(times[0]);
    		hitlist.energyTimeView.setText(times[1]);
    		hitlist.healthTimeView.setText(times[2]);
    		hitlist.staminaTimeView.setText(times[3]);
    	}
    	catch(Exception e) {}
    }

    /**
     * Sends the godfather offer request to the server and applies it on success
     */
    static void availOffer(Hitlist hitlist, byte offer, int cost) {
    	// An empty response stands for failure. It stays empty when sendDefaultRequest throws
    	// AppException.
    	String response="";
    	// Cleared first so that a success from an earlier offer is never read as the result of
    	// this one.
    	hitlist.lastResult="";
    	try {
    		HashMap params=new HashMap();
    		params.put("gangId", ""+GameState.profile.getGangId());
    		params.put("offerId", ""+offer);
    		response=ServerConnection.sendDefaultRequest("availGodfatherOffer.aspx", params);
    	}
    	catch(AppException e) {}
    	// When the request fails the response stays empty and lastResult stays empty as well.
    	if (!response.equals("")) {
    		try {
    			// Only a non-empty response is parsed. If the parse throws, lastResult stays empty
    			// and showOfferResult shows its generic failure text.
    			hitlist.lastResult=ResponseParser.parseAvailOffer(response, 0);
    		}
    		catch(AppException e) {}
    	}
    	// The profile changes only on a "success" result, and for any other result nothing local
    	// is touched.
    	if (hitlist.lastResult.equals("success")) {
    		// Offer 5 fills health to the maximum, sets energy to 0 and deducts the cost; for
    		// example, 12 respect points and a cost of 5 leave 7.
    		if (offer==5) {
    			GameState.profile.setCurrentHealth(GameState.profile.getMaxHealth());
    			GameState.player.setEnergy(0);
    			GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-cost);
    		}
    		else if (offer==6) {
    			// Offer 6 fills stamina to the maximum and deducts the cost the same way, leaving
    			// energy untouched.
    			GameState.profile.setCurrentStamina(GameState.profile.getMaxStamina());
    			GameState.profile.setRespectPoints(GameState.profile.getRespectPoints()-cost);
    		}
    		// Stored only on success, so after a failed request offerId keeps whatever value it
    		// had before.
    		hitlist.offerId=offer;
    		GameUtils.clampCounters();
    	}
    }

    /**
     * Sends the attack on the given target to the server and applies the result
     */
    static void attackTarget(Hitlist hitlist, long targetId) {
    	String response="";
    	// Set before the request so the UI blocks attacks, refresh and back for the whole round
    	// trip.
    	hitlist.attacking=true;
    	try {
    		HashMap params=new HashMap();
    		params.put("targetId", ""+targetId);
    		params.put("gangId", ""+GameState.profile.getGangId());
    		// The "healthDelta" parameter carries the player's energy value, and "currentStamina"
    		// carries the profile's stamina.
    		params.put("healthDelta", ""+GameState.player.getEnergy());
    		params.put("currentStamina", ""+GameState.profile.getCurrentStamina());
    		response=ServerConnection.sendDefaultRequest("attackToHitlist.aspx", params);
    	}
    	catch(AppException e) {}
    	// A non-empty response means the server answered, so the unreachable flag is cleared.
    	if (!response.equals("")) {
    		hitlist.serverUnreachable=false;
    		// This placeholder map with an empty "result" remains when parseAttack throws.
    		// showAttackResult then finds no "success" status and shows its generic failure text.
    		hitlist.attackResult=new HashMap();
    		hitlist.attackResult.put("result", "");
    		try {
    			hitlist.attackResult=ResponseParser.parseAttack(response, false);
    		}
    		catch(AppException e) {}
    		// The profile is updated only when the parsed map exists and its status is exactly
    		// "success".
    		if (hitlist.attackResult!=null && hitlist.attackResult.get("status")!=null
    				&& ((String)hitlist.attackResult.get("status")).equals("success")) {
    			if (hitlist.attackResult!=null) {
    				// Energy drops to 0 after every successful attack.
    				GameState.player.setEnergy(0);
    				// Every field read with parseInt here must be present and numeric. A missing
    				// or non-numeric value throws NumberFormatException, which this method does
    				// not catch.
    				int experienceGained=Integer.parseInt((String)hitlist.attackResult.get("experienceGained"));
    				GameState.profile.setExperiencePoints(GameState.profile.getExperiencePoints()+experienceGained);
    				GameState.profile.setDeathCount(Integer.parseInt((String)hitlist.attackResult.get("deathCount")));
    				GameState.profile.setKillCount(Integer.parseInt((String)hitlist.attackResult.get("killCount")));
    				GameState.profile.setBountyStatus(Integer.parseInt((String)hitlist.attackResult.get("bountyStatus")));
    				int level=Integer.parseInt((String)hitlist.attackResult.get("level"));
    				// When the level is unchanged, the gained points are added and capped at the
    				// level maximum; for example, 90 + 25 with a maximum of 100 gives 100.
    				if (GameState.profile.getGangLevel()==level) {
    					int experience=GameState.profile.getLevelExp()+experienceGained;
    					int cappedExperience=experience > GameState.profile.getLevelMaxExp()
    							? GameState.profile.getLevelMaxExp() : experience;
    					GameState.profile.setLevelExp(cappedExperience);
    				}
    				else {
    					// When the server reports a new level, the local experience, maximum and
    					// skill points are all taken from the response instead of being computed.
    					int myExperience=Integer.parseInt((String)hitlist.attackResult.get("myExperience"));
    					int maxExperience=Integer.parseInt((String)hitlist.attackResult.get("maxExperience"));
    					int skillPoints=Integer.parseInt((String)hitlist.attackResult.get("skillPoints"));
    					GameState.profile.setGangLevel(level);
    					GameState.profile.setLevelExp(myExperience);
    					GameState.profile.setLevelMaxExp(maxExperience);
    					GameState.profile.setSkillPoints(skillPoints);
    					hitlist.levelChanged=true;
    				}
    				// A targetStatus of "2" records the target id so that onClick blocks repeat
    				// attacks on it.
    				if (((String)hitlist.attackResult.get("targetStatus")).equals("2")) {
    					hitlist.killedTargets.add(Long.valueOf(targetId));
    				}
    			}
    			GameUtils.clampCounters();
    		}
    	}
    	else {
    		// On an empty response, attackResult keeps whatever value it held before, and only the
    		// flag decides what the player sees.
    		hitlist.serverUnreachable=true;
    	}
    }

    /**
     * Loads the hit list from the server
     */
    static void loadHitlist(Hitlist hitlist, boolean parseOption) {
    	String response="";
    	// Cleared first so that a failed request or parse leaves null, which showHitlist reports
    	// as a load failure.
    	hitlist.hitlistEntries=null;
    	try {
    		HashMap params=new HashMap();
    		params.put("gangId", ""+GameState.profile.getGangId());
    		response=ServerConnection.sendDefaultRequest("getHitlist.aspx", params);
    	}
    	catch(AppException e) {}
    	if (!response.equals("")) {
    		try {
    			// parseOption is passed straight through to the parser.
    			hitlist.hitlistEntries=ResponseParser.parseHitlist(response, parseOption);
    		}
    		catch(AppException e) {}
    	}
    }

    /**
     * Returns to the start screen and closes the dashboard
     */
    private void returnToStart() {
    	// Opens the start screen, then finishes both this screen and the dashboard.
    	// AppState.dashBoard must already be set, or the last call throws.
    	Intent startIntent=new Intent(this, StartGame.class);
		this.startActivity(startIntent);
		this.finish();
		AppState.dashBoard.finish();
    }

    /**
     * Shows the current energy, health and stamina
     */
    static void updateStatViews(Hitlist hitlist) {
    	try {
    		// The counters array is read as energy, health, stamina. Any exception, for example a
    		// missing view, leaves the old text.
    		int[] stats=GameUtils.getCounters();
    		((TextView)hitlist.findViewById(R.id.txtCurrentEnergy)).setText(""+stats[0]);
    		((TextView)hitlist.findViewById(R.id.txtCurrentHealth)).setText(""+stats[1]);
    		((TextView)hitlist.findViewById(R.id.txtCurrentStamina)).setText(""+stats[2]);
    	}
    	catch(Exception e) {}
    }

    /**
     * Refreshes the display of all user stats on the home screen
     */
    private void loadStats() {
    	// Without a profile, none of the stats can be read, so the player is sent back to the
    	// start screen.
    	if (GameState.profile == null) {
    		returnToStart();
    	}
    	else {
    		try {
    			// The formatted amount is shown with its "$" signs removed.
    			String cashview=GameUtils.formatMoney(GameState.profile.getCash());
    			((TextView)findViewById(R.id.txtCash)).setText(cashview.replace("$", ""));

    			((TextView)findViewById(R.id.txtLevel)).setText("0");

    			((TextView)findViewById(R.id.txtCurrentEnergy)).setText(
    					""+GameState.profile.getCurrentEnergy());
    			((TextView)findViewById(R.id.txtMaxEnergy)).setText(
    					"/"+GameState.profile.getMaxEnergy());

    			((TextView)findViewById(R.id.txtCurrentHealth)).setText(
    					""+GameState.profile.getCurrentHealth());
    			((TextView)findViewById(R.id.txtMaxHealth)).setText(
    					"/"+GameState.profile.getMaxHealth());

    			((TextView)findViewById(R.id.txtCurrentStamina)).setText(
    					""+GameState.profile.getCurrentStamina());
    			((TextView)findViewById(R.id.txtMaxStamina)).setText(
    					"/"+GameState.profile.getMaxStamina());

    			((TextView)findViewById(R.id.txtGangSize)).setText(
    					""+GameState.profile.getGangSize());

    			((TextView)findViewById(R.id.txtLevel)).setText(
    					""+GameState.profile.getGangLevel());
    			// The maximum is set before the progress because ProgressBar clamps progress to
    			// the current maximum. With an old maximum of 100 and new values of 180 out of
    			// 250, setting the progress first would clamp it to 100.
    			levelProgress=((ProgressBar)findViewById(R.id.levelProgress));
                levelProgress.setMax(GameState.profile.getLevelMaxExp());
    			levelProgress.setProgress(GameState.profile.getLevelExp());
                ((TextView)findViewById(R.id.txtExpPoints)).setText(
                		"("+GameState.profile.getLevelExp()+"/"+GameState.profile.getLevelMaxExp()+")");
    		}
    		catch(Exception e) {
				// Any failure while filling the views shows the loading-failure dialog instead of
				// leaving a half-filled screen.
				ViewHelper.showErrorDialog(this,getString(R.string.msg_loading_failure));
    		}
    	}
    }

    /**
     * Shows the loaded hit list, or a message when it is empty or failed to load
     */
    static void showHitlist(Hitlist hitlist) {
    	// Dismissing is guarded and exceptions are ignored, so a dialog whose window has already
    	// gone does not stop the list from being shown.
    	try {
    		if (hitlist.progressDialog!=null) {
    			hitlist.progressDialog.dismiss();
    		}
    	}
    	catch(Exception e) {}
    	// refreshStatsView reads GameState.profile without a null check.
    	hitlist.refreshStatsView();
    	String msgBody="";
    	((LinearLayout)hitlist.findViewById(R.id.Hitlist_List)).removeAllViews();
    	// The container is emptied first so that a refresh never stacks a second list under the
    	// first.
    	hitlist.findViewById(R.id.Hitlist_List).postInvalidate();
    	hitlist.findViewById(R.id.Hitlist_List).refreshDrawableState();
    	// Three cases: null shows the load-failed text, an empty list shows the empty text, and
    	// otherwise one HitListView holding all entries fills the container.
    	if (hitlist.hitlistEntries==null) {
    		msgBody=hitlist.getString(R.string.msg_load_hitlist_failed);
    	}
    	else if (hitlist.hitlistEntries.size()==0) {
    		msgBody=hitlist.getString(R.string.msg_hitlist_empty);
    		hitlist.findViewById(R.id.txt_HitlistResult).setVisibility(View.VISIBLE);
    	}
    	else {
    		HitListView hitlistView=new HitListView(hitlist, hitlist.hitlistEntries);
    		((LinearLayout)hitlist.findViewById(R.id.Hitlist_List)).addView(hitlistView,
    				new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    	}
    	// msgBody is non-empty only in the failed and empty cases, and only then is the result
    	// text set and shown.
    	if (!msgBody.equals("")) {
    		((TextView)hitlist.findViewById(R.id.txt_HitlistResult)).setText(msgBody);
    		hitlist.findViewById(R.id.txt_HitlistResult).setVisibility(View.VISIBLE);
    	}
    }

    /**
     * Refresh the stats view on hitlist screen
     */
    final void refreshStatsView() {
    	// Refreshes only the cash and the current energy, health and stamina, not the maxima,
    	// level or experience.
    	String cashview=GameUtils.formatMoney(GameState.profile.getCash());
    	((TextView)findViewById(R.id.txtCash)).setText(cashview.replace("$", ""));

		((TextView)findViewById(R.id.txtCurrentEnergy)).setText(
				""+GameState.profile.getCurrentEnergy());
		((TextView)findViewById(R.id.txtCurrentHealth)).setText(
				""+GameState.profile.getCurrentHealth());
		((TextView)findViewById(R.id.txtCurrentStamina)).setText(
				""+GameState.profile.getCurrentStamina());
    }

    /**
     * Shows the result of an attack on a hit list target
     */
    static void showAttackResult(Hitlist hitlist) {
    	try {
    		if (hitlist.progressDialog!=null) {
    			hitlist.progressDialog.dismiss();
    		}
    	}
    	catch(Exception e) {}
    	// Any exception while building the dialogs is swallowed, and the mission check below still
    	// runs.
    	try {
    		hitlist.refreshStatsView();
    		// The flag is cleared before any dialog is built, so the screen unlocks even if
    		// building a dialog fails.
    		hitlist.attacking=false;
    		// The unreachable case returns early, which also skips the mission continuation at the
    		// end.
    		if (hitlist.serverUnreachable) {
    			new AlertDialog.Builder(hitlist).setTitle(hitlist.getString(R.string.dialog_title))
    					.setMessage(hitlist.getString(R.string.msg_unreachable_server))
    					.setCancelable(false)
    					.setPositiveButton(hitlist.getString(R.string.txt_ok),
    							new HitlistResetListener(hitlist))
    					.show();
    			return;
    		}
    		if (hitlist.attackResult.get("status")!=null
    				&& ((String)hitlist.attackResult.get("status")).equals("success")) {
    			// The level and experience views are updated in their own try block, so a failure
    			// here does not stop the result dialog.
    			try {
    				((TextView)hitlist.findViewById(R.id.txtLevel)).setText(
    						""+GameState.profile.getGangLevel());
    				// The maximum is set before the progress for the same clamping reason as in
    				// loadStats.
    				hitlist.levelProgress.setMax(GameState.profile.getLevelMaxExp());
    				hitlist.levelProgress.setProgress(GameState.profile.getLevelExp());
    				((TextView)hitlist.findViewById(R.id.txtExpPoints)).setText(
    						"("+GameState.profile.getLevelExp()+"/"+GameState.profile.getLevelMaxExp()+")");
    			}
    			catch(Exception e) {}
    			hitlist.bountyWon=false;
    			// The comparison ignores case, so "Won" or "WON" also count as a win. Any other
    			// value shows the lost message.
    			String msgBody=((String)hitlist.attackResult.get("result")).toLowerCase().equals("won")
    					? hitlist.getString(R.string.msg_attacked_won) : hitlist.getString(R.string.msg_attacked_lost);
    			// A killed target overrides the won or lost text with the bounty message and sets
    			// bountyWon.
    			if (((String)hitlist.attackResult.get("targetStatus")).equals("2")) {
    				msgBody=hitlist.getString(R.string.msg_bounty_won);
    				hitlist.bountyWon=true;
    			}
    			new AlertDialog.Builder(hitlist).setTitle(hitlist.getString(R.string.dialog_title))
    					.setCancelable(false)
    					.setMessage(msgBody)
    					.setPositiveButton(hitlist.getString(R.string.txt_ok),
    							new HitlistUpgradeListener(hitlist))
    					.show();
    		}
    		else {
    			// On failure the server's own result text is shown. When it is empty, as with the
    			// placeholder set in attackTarget, the generic failure text is shown instead.
    			String failureMsg=hitlist.getString(R.string.msg_action_failure);
    			String result=(String)hitlist.attackResult.get("result");
    			String msgBody=result.equals("")?failureMsg:result;
    			new AlertDialog.Builder(hitlist).setTitle(hitlist.getString(R.string.dialog_title))
    					.setMessage(msgBody)
    					.setCancelable(false)
    					.setPositiveButton(hitlist.getString(R.string.txt_ok),
    							new HitlistNoOpListener(hitlist))
    					.show();
    		}
    	}
    	catch(Exception e) {}
    	/* Continue a running mission on the map */
    	if (GameState.stageCompletion!=null && GameState.stageCompletion.isStageCompleted()) {
    		// When the current stage is complete, this screen hands over to the map in mission
    		// mode and finishes, whichever result dialog was shown.
    		Intent mapIntent=new Intent(hitlist, NationsMap.class);
    		mapIntent.putExtra("forMission", true);
    		hitlist.startActivity(mapIntent);
    		hitlist.finish();
    	}
    }

    /**
     * Refresh the hit list (invoked by the refresh button)
     */
    final void refreshHitlist() {
    	// Reuses the dialog built in onCreate, changing only its message.
    	progressDialog.setMessage(getString(R.string.msg_refresh_hitlist));
    	progressDialog.show();
    	Thread loadThread=new HitlistUnloadThread(this);
    	loadThread.start();

    }

    /**
     * Shows the result of availing a godfather offer
     */
    static void showOfferResult(Hitlist hitlist) {
    	try {
    		if (hitlist.progressDialog!=null) {
    			hitlist.progressDialog.dismiss();
    		}
    	}
    	catch(Exception e) {}
    	// On failure an empty lastResult is replaced by the generic failure text, and otherwise
    	// the server's text is shown as is.
    	if (!hitlist.lastResult.equals("success")) {
    		if (hitlist.lastResult.equals("")) {
    			hitlist.lastResult=hitlist.getString(R.string.msg_avail_gf_offer_fail);
    		}
    		new AlertDialog.Builder(hitlist).setTitle(hitlist.getString(R.string.dialog_title))
    				.setMessage(hitlist.lastResult)
    				.setPositiveButton(hitlist.getString(R.string.txt_ok), null)
    				.show();
    	}
    	else {
    		String msgBody="";
    		// Offer 5 resets secondsTimer and clears its active flag, and offer 6 does the same
    		// for hoursTimer. Any other id leaves msgBody empty.
    		if (hitlist.offerId==5) {
    			TimerState.secondsTimer.setTotalSeconds(0);
    			GameState.secondsTimerActive=false;
    			msgBody=hitlist.getString(R.string.msg_avail_gf_offer_health_success);
    		}
    		else if (hitlist.offerId==6) {
    			TimerState.hoursTimer.setTotalSeconds(0);
    			GameState.hoursTimerActive=false;
    			msgBody=hitlist.getString(R.string.msg_avail_gf_offer_stamina_success);
    		}
    		new AlertDialog.Builder(hitlist).setTitle(hitlist.getString(R.string.dialog_title))
    				.setMessage(msgBody)
    				.setPositiveButton(hitlist.getString(R.string.txt_ok), null)
    				.show();
    	}
    }

    /**
     * Avails the health offer, or asks to buy respect points when there are not enough
     */
    static void availHealthOffer(Hitlist hitlist) {
    	// The offer starts only with at least 5 respect points; for example, 4 points opens the
    	// buy prompt instead.
    	if (GameState.profile.getRespectPoints()!=0 && GameState.profile.getRespectPoints()>=5) {
    		hitlist.startGodfatherOffer((byte)5);
    	}
    	else {
    		new AlertDialog.Builder(hitlist).setTitle(hitlist.getString(R.string.dialog_title))
    				.setMessage(hitlist.getString(R.string.msg_buy_respectpoints))
    				.setPositiveButton(hitlist.getString(R.string.txt_yes), new HitlistHealthBuyListener(hitlist))
    				.setNegativeButton(hitlist.getString(R.string.txt_no), new HitlistHealthInfoListener(hitlist))
    				.show();
    	}
    }

    /**
     * Avails the stamina offer, or asks to buy respect points when there are not enough
     */
    static void availStaminaOffer(Hitlist hitlist) {
    	// Same threshold as the health offer, but it starts offer 6.
    	if (GameState.profile.getRespectPoints()!=0 && GameState.profile.getRespectPoints()>=5) {
    		hitlist.startGodfatherOffer((byte)6);
    	}
    	else {
    		new AlertDialog.Builder(hitlist).setTitle(hitlist.getString(R.string.dialog_title))
    				.setMessage(hitlist.getString(R.string.msg_buy_respectpoints))
    				.setPositiveButton(hitlist.getString(R.string.txt_yes), new HitlistStaminaBuyListener(hitlist))
    				.setNegativeButton(hitlist.getString(R.string.txt_no), new HitlistStaminaInfoListener(hitlist))
    				.show();
    	}
    }

    /**
     * These static setters let other classes in the package change the flags without touching the
     * fields directly.
     */
    static void clearAttacking(Hitlist hitlist) {
    	hitlist.attacking=false;
    }

    static void clearServerUnreachable(Hitlist hitlist) {
    	hitlist.serverUnreachable=false;
    }

    static void clearLevelChanged(Hitlist hitlist) {
    	hitlist.levelChanged=false;
    }

    static void setNeedsRefresh(Hitlist hitlist) {
    	hitlist.needsRefresh=true;
    }

    /**
     * Handle player clicks on the hitlist screen
     */
    @Override
    public void onClick(View view) {
        // The back button does nothing while an attack is in progress.
        if (view.getId()==R.id.btnBack) {
        	if (!attacking) {
        		finish();
        	}
        }
        else if (view.getId()==1010) {
        	if (!attacking) {
        		Task targetUser=(Task)view.getTag();
        		if (targetUser!=null) {
        			long targetId=Long.valueOf(targetUser.getTargetGangId());
        			String msgBody="";

        			// The checks run in order and later ones overwrite msgBody. For example, at
        			// level 25 with stamina 0 and health 25, the health rule (at least 30 needed
        			// for levels 21 to 40) replaces the stamina message.
        			if(GameState.profile.getCurrentStamina()==0){
        				msgBody=getString(R.string.msg_insufficient_stamina_hl);
        			}
        			// The minimum health rises with level: 20 up to level 20, 30 for levels 21 to
        			// 40, and 40 above level 40.
        			if(GameState.profile.getCurrentHealth()==0){
        				msgBody=getString(R.string.msg_user_dead_hl);
        			}else if(GameState.profile.getGangLevel() <= 20 && GameState.profile.getCurrentHealth() < 20){
        				msgBody=getString(R.string.msg_insufficient_health,GameState.profile.getRespectPoints());
        			}else if(GameState.profile.getGangLevel() >20 && GameState.profile.getGangLevel() <=40 && GameState.profile.getCurrentHealth() < 30){
        				msgBody=getString(R.string.msg_insufficient_health,GameState.profile.getRespectPoints());
        			}else if(GameState.profile.getGangLevel() > 40 && GameState.profile.getCurrentHealth() < 40){
        				msgBody=getString(R.string.msg_insufficient_health,GameState.profile.getRespectPoints());
        			}

                    // The killed-target check runs last, so it overrides every earlier message.
                    for (int i=0;i < killedTargets.size();i++) {
                        if (targetId==(Long)killedTargets.get(i)) {

                            msgBody=getString(R.string.msg_fighter_killed);
                            break;
                        }
                    }

        			// The dialog is chosen by comparing msgBody with the same formatted strings.
        			// The fighter-killed text matches none of the three branches, so no dialog is
        			// shown and no attack starts.
        			if (!msgBody.equals("")) {
        				if (msgBody.equals(getString(R.string.msg_insufficient_health,
        						GameState.profile.getRespectPoints()))) {
        					AlertDialog.Builder diagBuilder=new AlertDialog.Builder(this);

        					diagBuilder.setTitle(getString(R.string.dialog_title))
        								.setMessage(getString(R.string.msg_insufficient_health, 
        										GameState.profile.getRespectPoints()))
        								.setPositiveButton(getString(R.string.txt_yes),
        												new HitlistOkListener(this))
        								.setNegativeButton(getString(R.string.txt_no), null)
        								.show();
        				}
        				else if (msgBody.equals(getString(R.string.msg_user_dead_hl))) {
        					// The dead-player case shows the insufficient-health text with the
        					// same yes listener as the low-health case.
        					AlertDialog.Builder diagBuilder=new AlertDialog.Builder(this);

        					diagBuilder.setTitle(getString(R.string.dialog_title))
        								.setMessage(getString(R.string.msg_insufficient_health, 
        										GameState.profile.getRespectPoints()))
        								.setPositiveButton(getString(R.string.txt_yes),
        												new HitlistOkListener(this))
        								.setNegativeButton(getString(R.string.txt_no), null)
        								.show();
        				}
        				else if (msgBody.equals(getString(R.string.msg_insufficient_stamina_hl))) {
        					AlertDialog.Builder diagBuilder=new AlertDialog.Builder(this);

        					diagBuilder.setTitle(getString(R.string.dialog_title))
        								.setMessage(getString(R.string.msg_insufficient_stamina, 
        										GameState.profile.getRespectPoints()))
        								.setPositiveButton(getString(R.string.txt_yes),
										 						new HitlistCancelListener(this))
        								.setNegativeButton(getString(R.string.txt_no), null)
        								.show();
        				}
        			}
        			else {
        	        	// With every check passed, a non-cancelable dialog blocks input while the
        	        	// attack thread sends the request for this target id.
        	        	progressDialog=new ProgressDialog(this);
        	        	progressDialog.setMessage(getString(R.string.txt_attacking)+"...");
        	        	progressDialog.setCancelable(false);
        	        	progressDialog.show();
        	        	Thread attackThread=new HitlistLoader(this, targetId);
        	        	attackThread.start();
        			}
        		}
        	}
        }
        else if (view.getId()==R.id.btnRefreshHitList) {
        	// The old result message is hidden on every refresh click, even when the refresh
        	// itself is then skipped.
        	findViewById(R.id.txt_HitlistResult).setVisibility(View.GONE);
        	// A refresh starts only when no dialog is showing and no attack is in progress, so two
        	// requests never overlap.
        	if (!progressDialog.isShowing() && !attacking) {
	        	refreshHitlist();
        	}
        }
        /* If player clicks on the Money box, go to the bank window */
        else if (view.getId()==R.id.txtCash) {
        	// Each stat box opens its screen and finishes this one, so returning goes to that
        	// screen's parent rather than back here.
        	Intent bankIntent=new Intent(this, Bank.class);
        	this.startActivity(bankIntent);
        	this.finish();
        }
        /* If player clicks on the Energy box, go to the Godfather window */
        else if (view.getId()==R.id.EnergyBox) {
        	Intent godIntent=new Intent(this, Godfather.class);
        	this.startActivity(godIntent);
        	this.finish();
        }
        else if (view.getId()==R.id.StaminaBox) {
        	Intent godIntent=new Intent(this, Godfather.class);
        	this.startActivity(godIntent);
        	this.finish();
        }
        else if (view.getId()==R.id.HealthBox) {
        	Intent doctorIntent=new Intent(this, Doctor.class);
        	this.startActivity(doctorIntent);
        	this.finish();
        }
        else if (view.getId()==R.id.GangBox) {
        	Intent recruitIntent=new Intent(this, Recruit.class);
        	this.startActivity(recruitIntent);
        	this.finish();
        }
        /* If player clicks on the Experience box, show the gang info dialog */
        else if (view.getId()==R.id.ExperienceBox) {
			// The whole profile is passed as the "gang" extra with request code 1901.
			Intent gangInfoIntent=new Intent(this, GangInfoDialog.class);
			gangInfoIntent.putExtra("gang", GameState.profile);
			this.startActivityForResult(gangInfoIntent, 1901);
			this.finish();
        }
    }

    /**
     * Handler for hit list screen creation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) { 
    	try {
    		// super.onCreate and setContentView must come before any findViewById, or every lookup
    		// returns null.
    		super.onCreate(savedInstanceState);
    		LayoutFactory.getLayout();
    		setContentView(R.layout.hitlist);

    		// If the screen layout cannot be applied, the activity is finished, but setup
    		// continues inside this method.
    		try {
    			((RelativeLayout)findViewById(R.id.BG_Screen_Hitlist)).setLayoutParams(
    					ViewHelper.getScreenLayoutParams(this));
    		}
    		catch(Exception e) {
    			finish();
    		}
    		getIntent().getExtras();

    		/* Apply all the typefaces to the screen elements */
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
    		((TextView)findViewById(R.id.labelHitlist)).setTypeface(Fonts.bodyFont);


    		levelProgress=((ProgressBar)findViewById(R.id.levelProgress));
    		ViewHelper.styleProgressBar(levelProgress, this);

    		// All four stat boxes share this height, 38dp converted to pixels.
    		int statBoxHeight=ViewHelper.dpToPx(38, this);
    		/* Set the dimensions of the stat boxes */
    		findViewById(R.id.EnergyBox).setLayoutParams(
    				new LinearLayout.LayoutParams(ScreenMetrics.width/4, statBoxHeight));

    		findViewById(R.id.HealthBox).setLayoutParams(
    				new LinearLayout.LayoutParams(ScreenMetrics.width/4, statBoxHeight));

    		findViewById(R.id.StaminaBox).setLayoutParams(
    				new LinearLayout.LayoutParams(ScreenMetrics.width/4, statBoxHeight));

    		// The gang box takes whatever width remains, so the four boxes always add up to the
    		// full width despite integer division; for example, a width of 481 gives 120 each and
    		// 121 for the gang box.
    		findViewById(R.id.GangBox).setLayoutParams(
    				new LinearLayout.LayoutParams(ScreenMetrics.width-(3*(ScreenMetrics.width/4)), statBoxHeight));

    		// Publishes this instance through a static field so code outside the activity can
    		// reach it.
    		AppState.hitlist=this;

    		findViewById(R.id.btnBack).setOnClickListener(this);
    		findViewById(R.id.btnRefreshHitList).setOnClickListener(this);
    		findViewById(R.id.txtCash).setOnClickListener(this);
    		findViewById(R.id.EnergyBox).setOnClickListener(this);
    		findViewById(R.id.StaminaBox).setOnClickListener(this);
    		findViewById(R.id.HealthBox).setOnClickListener(this);
    		findViewById(R.id.GangBox).setOnClickListener(this);
    		findViewById(R.id.ExperienceBox).setOnClickListener(this);

    		/* Store references to key time displays */
    		cashTimeView=(TextView)findViewById(R.id.txtCashTime);
    		energyTimeView=(TextView)findViewById(R.id.txtEnergyTime);
    		healthTimeView=(TextView)findViewById(R.id.txtHealthTime);
    		staminaTimeView=(TextView)findViewById(R.id.txtStaminaTime);

    		/* Enter the time polling loops */
    		startPolling();

    		// Without a profile the list is never loaded and the player goes back to the start
    		// screen.
    		if (GameState.profile==null) {
    			returnToStart();
    		}
    		else {
    			loadStats();

    			// This is where the shared dialog is first created. refreshHitlist and the refresh
    			// click depend on it, and it only exists when a profile was present.
    			progressDialog=new ProgressDialog(this);
    			progressDialog.setMessage(getString(R.string.msg_load_hitlist)+"...");
    			progressDialog.setIndeterminate(true);
    			progressDialog.setCancelable(false);
    			progressDialog.show();
    			// The list is loaded off the UI thread while the non-cancelable dialog blocks
    			// input.
    			Thread hitlistThread=new HitlistLoadThread(this);
    			hitlistThread.start();

    			/* Set the background images of the screen elements */
                ViewHelper.setBackgroundImage(this,
                        findViewById(R.id.TopBar_Home), "top_grey_bar.png");
                ViewHelper.setBackgroundImage(this,
                		findViewById(R.id.IconGoodwill), "goodwill_icon.png");
                ViewHelper.setBackgroundImage(this,
                        findViewById(R.id.UserStats_Home), "top_black_bar.png");
    			ViewHelper.setPressedBackground(this,
    					findViewById(R.id.btnBack),
    					"back_pressed.png",
    					"back_up.png");
    			ViewHelper.setBackgroundImage(this,
    					findViewById(R.id.imgEnergy),
    					"energy_icon.png");
    			ViewHelper.setBackgroundImage(this,
    					findViewById(R.id.imgHealth),
    					"health_icon.png");
    			ViewHelper.setBackgroundImage(this,
    					findViewById(R.id.imgStamina),
    					"stamina_icon.png");
    			ViewHelper.setBackgroundImage(this,
    					findViewById(R.id.imgGang),
    					"gang_icon.png");
                ViewHelper.setBackgroundImage(this,
                        findViewById(R.id.WireLayout), "wire_bar.png");
                ViewHelper.setBackgroundImage(this,
                        findViewById(R.id.Hitlist_Body), "bg_body.png");
    			ViewHelper.setBackgroundImage(this,
    					findViewById(R.id.Heading_Hitlist),
    					"user_profile_area.png");
    			ViewHelper.setBackgroundImage(this,
    					findViewById(R.id.scrollHitlist),
    					"slider_unround.png");
    			ViewHelper.setBackgroundImage(this,
    					findViewById(R.id.btnRefreshHitList),
    					"button_refresh.png");

    			/* Set the layout parameters of the screen elements */
                ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill),
                        ViewHelper.dpToPx(19, this),
                        ViewHelper.dpToPx(20, this),
                		15,
                        ViewHelper.dpToPx(10, this), 0, 0);
                ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home),
                		LayoutParams.FILL_PARENT,
                		ViewHelper.dpToPx(47, this),
                		LayoutParams.FILL_PARENT,
                		LayoutParams.FILL_PARENT,
                		0, 0, 0);

    			// The back button is 40 by 33dp, aligned right and centered vertically, with an
    			// 8dp right margin.
    			RelativeLayout.LayoutParams backLayoutParams=new RelativeLayout.LayoutParams(
    					ViewHelper.dpToPx(40, this), ViewHelper.dpToPx(33, this));
    			backLayoutParams.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
    			backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    			backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    			findViewById(R.id.btnBack).setLayoutParams(backLayoutParams);

    			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy),
    					ViewHelper.dpToPx(22, this),
    					ViewHelper.dpToPx(36, this),
    					LayoutParams.FILL_PARENT,
    					LayoutParams.FILL_PARENT,
    					0,0);
    			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth),
    					ViewHelper.dpToPx(34, this),
    					ViewHelper.dpToPx(33, this),
    					LayoutParams.FILL_PARENT,
    					LayoutParams.FILL_PARENT,
    					0,0);
    			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina),
    					ViewHelper.dpToPx(30, this),
    					ViewHelper.dpToPx(33, this),
    					LayoutParams.FILL_PARENT,
    					LayoutParams.FILL_PARENT,
    					0,0);
    			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang),
    					ViewHelper.dpToPx(30, this),
    					ViewHelper.dpToPx(36, this),
    					LayoutParams.FILL_PARENT,
    					LayoutParams.FILL_PARENT,
    					0,0);
    			ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Hitlist),
    					LayoutParams.FILL_PARENT,
    					ViewHelper.dpToPx(53, this),
    					LayoutParams.FILL_PARENT,
    					LayoutParams.FILL_PARENT,
    					0,0);
    			// The refresh button is 31dp square with a 60dp right margin, which clears the
    			// back button's 40dp width plus its 8dp margin.
    			RelativeLayout.LayoutParams refreshLayoutParams=new RelativeLayout.LayoutParams(
    					ViewHelper.dpToPx(31, this), ViewHelper.dpToPx(31, this));
    			refreshLayoutParams.setMargins(0, 0, ViewHelper.dpToPx(60, this), 0);
    			refreshLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    			refreshLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    			findViewById(R.id.btnRefreshHitList).setLayoutParams(refreshLayoutParams);

                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtCurrentEnergy));
                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtMaxEnergy));
                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtEnergyTime));

                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtCurrentHealth));
                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtMaxHealth));
                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtHealthTime));

                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtCurrentStamina));
                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtMaxStamina));
                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtStaminaTime));

                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.txtGangSize));
                ViewHelper.setThemeTextColor(this,
                		(TextView)findViewById(R.id.labelGang));
    		}
    	}
    	catch(Exception e) {
    		// Any failure during setup is logged and shown as the loading-failure dialog rather
    		// than crashing the screen.
    		Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,getString(R.string.msg_loading_failure));
    	}
    }

    /**
     * Releases the screen's views before destruction
     */
    @Override
    protected void onDestroy() {
    	// Views are released before super.onDestroy, while the view tree can still be found.
    	ViewHelper.recycleViewTree(findViewById(R.id.Root_Hitlist));
    	System.gc();
    	super.onDestroy();
    }

    /**
     * Back key handler
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch(keycode) {
        case KeyEvent.KEYCODE_BACK:
        	// Returning true consumes the back key, so the screen cannot be left during an attack.
        	if (attacking) {
        		return true;
        	}
        	try {
        		// Cancelling is guarded because the timer may be null, and any exception is
        		// ignored.
        		countdownTimer.cancel();
        	}
        	catch(Exception te) {}
        	countdownTimer=null;
        	needsRefresh=true;
        	leaving=true;
        	finish();
        }
        // Other keys get the default handling. After the back branch, the key also reaches super,
        // with finish already requested.
        return super.onKeyDown(keycode, e);
    }

    /**
     * Handler for pausing the application
     */
    @Override
    public void onPause() {
    	// The ticker is interrupted and dropped so that startPolling in onResume can create a new
    	// one.
    	if (pollThread!=null) {
    		pollThread.interrupt();
    		pollThread=null;
    	}

    	paused=true;
    	super.onPause();
    }

    /**
     * Handle app resumption after an interrupt
     */
    @Override
    public void onRestart() {
    	// Stats are reloaded only once after a stop or back press, and the flag is then cleared.
    	if (needsRefresh) {
	    	loadStats();
	    	needsRefresh=false;
    	}
    	super.onRestart();
    }

    /**
     * Handle app resumption after an interrupt
     */
    @Override
    public void onResume() {
    	// This work runs only after a real pause. When findLauncherPackage returns a non-empty
    	// name, the report screen opens with that package and this one finishes; otherwise polling
    	// restarts and the stats reload.
    	if (paused) {
    		String previousApp=ViewHelper.findLauncherPackage(this);
    		if (!(previousApp == null || previousApp.equals(""))) {
    			Intent reportScreen=new Intent(this, ReportErr.class);
    			reportScreen.putExtra("packageName", previousApp);
    			this.startActivity(reportScreen);
    			this.finish();
    			needsRefresh=false;
    		}
    		else {
    			startPolling();
    			loadStats();
    		}
    		paused=false;
    	}
    	super.onResume();
    }

    /**
     * Handle app stoppage
     */
    @Override
    public void onStop() {
    	// Marks the stats as stale so the next onRestart reloads them.
    	needsRefresh=true;
    	super.onStop();
    }
}
