/*
 * Runs the shop screen where a player buys and sells weapons, armor and vehicles, with a header
 * showing cash, energy, health, stamina, gang size and experience taken from GameState.profile.
 * onCreate splits the profile inventory by type into GameState.stats, and the item list and
 * onClick look items up there. Tapping an item row opens ItemDialog under request code 1801.
 * onActivityResult checks the chosen trade against cash, income or owned count and then starts a
 * purchase thread, and completeTrade applies an accepted trade to GameState.player,
 * GameState.profile and the mission requirements. Header boxes store a destination in
 * pendingScreen, and syncThenNavigate first pushes any queued player changes to the server.
 * AppState.isPaused marks a tutorial, and AppState.index is its step, which limits the clicks
 * accepted.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.error.AppException;
import com.app.model.Statistics;
import com.app.model.Invoice;
import com.app.model.Session;
import com.app.model.Simulation;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.game.parser.SyncManager;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.ConfirmDialog;
import com.zenlenix.fantasywarrior.rows.InfoDialog;
import com.zenlenix.fantasywarrior.rows.WeaponListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the click listener for the header views registered in onCreate, and onClick also handles
 * item rows, which it recognises by a view id of 1000 plus a type code.
 */
public class Weapons extends Activity implements View.OnClickListener {

	/**
	 * Bound once in onCreate, then fetched again and given a new max and progress in
	 * refreshStatsDisplay.
	 */
	private ProgressBar levelBar;
	
	/**
	 * Created only when the list loaded without error; onDestroy releases its images only if it
	 * exists.
	 */
	private WeaponListLayout weaponsAdapter;

	/**
	 * Empty means the weapons list loaded. fetchWeaponsList writes it and loadWeaponList reads it
	 * to choose between building the list and showing a failure dialog.
	 */
	String loadError = "";

	/**
	 * showTradeResult treats anything but "success" as a failed trade. Only completeTrade sets
	 * "success", so a trade that never reaches it is reported as a failure.
	 */
	String tradeResult = "";

	/**
	 * The item of the trade last passed to the purchase thread, set together with tradeAction once
	 * validation passes.
	 */
	Session pendingItem = null;
	/**
	 * Set in onPause; onResume does its launcher check and refresh only when this is true, then
	 * clears it.
	 */
	boolean paused = false;
	/**
	 * Set by onStop and by the back key; onRestart redraws the header stats only when it is true.
	 */
	boolean needsRefresh = false;
	boolean exiting = false;
	/**
	 * True from the start of trade validation until a rejection or completeTrade clears it; while
	 * true the back key is swallowed.
	 */
	boolean tradeInProgress = false;

	/**
	 * Holds at most one ticker thread; null means none is running, so startSyncThread can start a
	 * new one.
	 */
	private Thread syncThread = null;
	/**
	 * Only checkItemAppInstalled sets it, to true, and nothing here sets it back, so one positive
	 * check lasts for this screen; openMarketPage acts only while it is false.
	 */
	private boolean launcherInstalled = false;
	/**
	 * Package name of the promotional item last checked, appended to AppState.marketUrl in
	 * openMarketPage.
	 */
	String itemPackage = "";
	/**
	 * Row last tapped; in tutorial mode its buy arrow is cleared through it.
	 */
	private LinearLayout selectedRow = null;
	/**
	 * Each Handler binds to the Looper of the thread that builds the Activity, the main thread, so
	 * anything posted to these runs on the UI thread.
	 */
	final Handler mainHandler = new Handler();
	final Handler timerHandler = new Handler();
	private String syncStatus = "";
	/**
	 * Shared by the load, sync and level-check flows; each new flow overwrites it, and dismiss
	 * calls are wrapped in try because it may be null or detached.
	 */
	ProgressDialog progressDialog;
	/**
	 * 1 means buy and any other value sell; showTradeResult uses it to word the failure message.
	 */
	int tradeAction;
	/**
	 * Destination code that navigateToDestination reads; onClick sets it before syncThenNavigate.
	 */
	private int pendingScreen = 0;
	/**
	 * Keeps syncThenNavigate from starting a second load thread while syncStatsToServer is
	 * running.
	 */
	private boolean syncing = false;
    final Handler cashHandler = new Handler();
	final Handler energyHandler = new Handler();
	final Handler statsHandler = new Handler();
	/**
	 * Time of the last accepted click, used for the 600 ms debounce in onClick.
	 */
	private long lastClickTime = 0;
	/**
	 * Runnables bound to this screen for posting to the handlers above; each is built with a
	 * reference to this instance.
	 */
	final Runnable timerUpdate = new WeaponsRefreshRunnable(this);
	final Runnable tradeUpdate = new WeaponsItemRefreshRunnable(this);
	final Runnable statsUpdate = new WeaponsHideRunnable(this);
	final Runnable downloadPrompt = new WeaponsDismissRunnable(this);
	final Runnable memoryAlert = new WeaponsDismissAndResetRunnable(this);
	final Runnable listUpdate = new WeaponsStopRunnable(this);

	/**
	 * Countdown labels filled by refreshTimerTexts in the order cash, energy, health, stamina.
	 */
	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;
	private Timer timer;

	/**
	 * Sends the gang id, the rejected count and the page name "Weapon" to the server; an
	 * AppException is printed and not rethrown, so callers continue either way.
	 */
	static void logInvalidPurchase(int count) {
		try {
			HashMap map = new HashMap();
			map.put("gangId", "" + GameState.profile.getGangId());
			map.put("weaponCount", "" + count);
			map.put("page", "Weapon");
			ServerConnection.sendDefaultRequest("logInvalidPurchase.aspx", map);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Lists every launcher activity on the device and sets launcherInstalled when one belongs to
	 * the item's promotional package. Any exception leaves the flag as it was.
	 */
	private void checkItemAppInstalled(Session session) {
		try {
			itemPackage = session.getPromotionalPackage();
			final PackageManager pm = getPackageManager();

			Intent mainIntent = new Intent("android.intent.action.MAIN", null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			List<ResolveInfo> activities = pm.queryIntentActivities(mainIntent,
					0);

			for (ResolveInfo info : activities) {
				if (info.activityInfo.packageName.equals(itemPackage)) {
					launcherInstalled = true;
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The result comes back to onActivityResult under request code 1801, which uses the itemId and
	 * typeId extras to find the same Session again.
	 */
	private void showItemDialog(Session session, int type) {
		Intent intent = new Intent(this, ItemDialog.class);
		intent.putExtra("itemId", session.getItemId());
		intent.putExtra("itemName", session.getName());
		intent.putExtra("typeId", type);
		intent.putExtra("builtOn", "");
		intent.putExtra("upkeep", GameUtils.formatMoney(session.getUpkeepAmount()));
		intent.putExtra("page", "weapons");
		intent.putExtra("isActive", session.isFinished());
		startActivityForResult(intent, 1801);
	}

	/**
	 * Expects GameUtils.getTimerLabels to return at least four labels in cash, energy, health,
	 * stamina order; any exception, for instance before the views are bound, is swallowed and the
	 * labels keep their old text.
	 */
	static void refreshTimerTexts(Weapons weapons) {
		try {
			String[] times = GameUtils.getTimerLabels();
			weapons.cashTimeView.setText(times[0]);
			weapons.energyTimeView.setText(times[1]);
			weapons.healthTimeView.setText(times[2]);
			weapons.staminaTimeView.setText(times[3]);
		} catch (Exception e) {
		}
	}

	/**
	 * Called after a trade attempt. On failure it shows a buy or sell message chosen by
	 * tradeAction. On success it updates the item's count label and the cash text. In the tutorial
	 * it moves AppState.index up by two, for example from 5 to 7, the step at which onClick
	 * accepts only the back button, and shows a shaking arrow on it.
	 */
	static void showTradeResult(Weapons weapons, Session session) {
		try {
			weapons.refreshCashAndStats();
			if (!weapons.tradeResult.equals("success")) {
				String errorMsg = weapons.getString(R.string.msg_unable_to_buy_sell_weapon,
						weapons.tradeAction == 1 ? weapons.getString(R.string.msg_buy)
								: weapons.getString(R.string.msg_sell));
				new AlertDialog.Builder(weapons)
						.setTitle(weapons.getString(R.string.dialog_title))
						.setMessage(errorMsg)
						.setPositiveButton("OK", null).show();
			} else {
				// Each item's count label has the id 1050 + item id
				((TextView) weapons.findViewById((int) (1050L + session.getItemId())))
						.setText("" + session.getItemCount());
				String cashStr = GameUtils.formatMoney(GameState.profile.getCash());
				((TextView) weapons.findViewById(R.id.txtCash)).setText(cashStr
						.replace("$", ""));
				if (AppState.isPaused) {
					AppState.index += 2;
					Animation animation = AnimationUtils.loadAnimation(weapons,
							R.anim.shake_right_left);
					// One shake lasts ten seconds and repeats until onClick clears the animation
					// at tutorial step 7.
					animation.setDuration(10000L);
					animation.setRepeatCount(Animation.INFINITE);
					ImageView arrow = (ImageView) weapons.findViewById(R.id.ArrowWeaponBack);
					arrow.setVisibility(View.VISIBLE);
					arrow.setAlpha(AppState.hintAlpha);
					arrow.startAnimation(animation);
				}
			}
		} catch (Exception e) {
			Log.d("Loc3", "UpdateUI");
		}
	}

	/**
	 * Applies an accepted trade to both the pending player changes and the profile. A buy charges
	 * count × price, and a sell credits half of it. With count 3 and price 200, a buy takes 600
	 * and a sell gives back 300. Upkeep moves by count × getUpkeepAmount in the same direction.
	 */
	static void completeTrade(Weapons weapons, Session session, int count,
			int action) {
		GameState.player.finish();
		// The queued change carries the item id through setTotalBytes and the signed count through
		// setHits, negative for a sell.
		Statistics change = new Statistics();
		change.setTotalBytes(session.getItemId());
		double totalCost = count * session.getBuyingAmount();
		double totalUpkeep;
		if (action == 1) {
			totalUpkeep = GameState.profile.getTotalUpkeep() + session.getUpkeepAmount()
					* count;
		} else {
			totalUpkeep = GameState.profile.getTotalUpkeep() - session.getUpkeepAmount()
					* count;
		}
		if (action == 1) {
			change.setHits(count);
			GameState.player.setCash(GameState.player.getCash() - totalCost);
			GameState.player.setWeaponCashDelta(GameState.player.getWeaponCashDelta()
					- totalCost);
			// Besides cash, the player snapshot takes the new upkeep and the profile's current
			// income, energy, stamina and health, so the queued state matches the profile after
			// the trade.
			GameState.player.setPayroll(totalUpkeep);
			GameState.player.enqueue(change);
			GameState.player.setIncome(GameState.profile.getTotalIncome());
			GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
			GameState.player.setMorale(GameState.profile.getCurrentStamina());
			GameState.player.setMachines(GameState.profile.getCurrentHealth());
		} else {
			// Selling refunds half the price
			change.setHits(count * -1);
			GameState.player.setCash(GameState.player.getCash() + totalCost
					/ 2.0);
			GameState.player.setWeaponCashDelta(GameState.player.getWeaponCashDelta()
					+ totalCost / 2.0);
			GameState.player.setPayroll(totalUpkeep);
			GameState.player.enqueue(change);
			GameState.player.setIncome(GameState.profile.getTotalIncome());
			GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
			GameState.player.setMorale(GameState.profile.getCurrentStamina());
			GameState.player.setMachines(GameState.profile.getCurrentHealth());
		}
		// The profile gets the same cash change as the player: the full cost for a buy, half of it
		// for a sell.
		if (action == 1) {
			GameState.profile.setCash(GameState.profile.getCash() - totalCost);
		} else {
			GameState.profile.setCash(totalCost / 2.0
					+ GameState.profile.getCash());
		}
		weapons.tradeResult = "success";
		GameState.profile.setTotalUpkeep(totalUpkeep);
		if (action == 1) {
			session.addItemCount(count);
		} else {
			session.addItemCount(count * -1);
		}
		// Updates every mission that requires this item. A buy copies the new owned count and
		// marks the requirement met once owned reaches the required count. A sell updates only
		// when the previous owned count was at least the amount sold, and unmarks the requirement
		// when it drops below. With 5 required and 5 owned, selling 2 leaves 3 and sets it to
		// false.
		List missions = GameState.fights;
		if (missions != null && missions.size() != 0) {
			for (int i = 0; i < missions.size(); i++) {
				for (int k = 0; k < ((Invoice) missions.get(i))
						.getRequiredItems().size(); k++) {
					Session required = (Session) ((Invoice) missions.get(i))
							.getRequiredItems().get(k);
					if (required.getItemId() == session.getItemId()) {
						if (action == 1) {
							required.setOwnedCount(session.getItemCount());
							if (required.getOwnedCount() >= required
									.getItemCount()) {
								((Invoice) GameState.fights.get(i))
										.setItemsRequirementMet(true);
							}
						} else if (required.getOwnedCount() >= count) {
							required.setOwnedCount(session.getItemCount());
							if (required.getOwnedCount() < required
									.getItemCount()) {
								((Invoice) GameState.fights.get(i))
										.setItemsRequirementMet(false);
							}
						}
					}
				}
			}
		}
		GameUtils.clampCounters();
		// Clearing this lets the back key leave the screen again.
		weapons.tradeInProgress = false;
	}

	/**
	 * Copies the items whose getType equals target, in their original order, and replaces any
	 * list already stored under statsKey.
	 */
	private static void cacheItemsByType(List allItems, String statsKey,
			int target) {
		List filtered = new ArrayList();

		for (int i = 0; i < allItems.size(); i++) {
			if (((Session) allItems.get(i)).getType() == target) {
				filtered.add((Session) allItems.get(i));
			}
		}

		GameState.stats.put(statsKey, filtered);
	}

	/**
	 * Starts a thread only when none is held; onPause and onDestroy interrupt and null it, so
	 * onResume can start a fresh one.
	 */
	private void startSyncThread() {
		if (syncThread == null) {
			syncThread = new Thread(new WeaponsTickerRunnable(this));
			syncThread.start();
		}
	}

	/**
	 * Reads energy, health and stamina from the first three counter slots; any exception leaves
	 * the labels as they were.
	 */
	static void refreshCurrentStats(Weapons weapons) {
		try {
			int[] stats = GameUtils.getCounters();
			((TextView) weapons.findViewById(R.id.txtCurrentEnergy)).setText(""
					+ stats[0]);
			((TextView) weapons.findViewById(R.id.txtCurrentHealth)).setText(""
					+ stats[1]);
			((TextView) weapons.findViewById(R.id.txtCurrentStamina)).setText(""
					+ stats[2]);
		} catch (Exception e) {
		}
	}

	/**
	 * Expects AppState.dashBoard to be set, since it finishes the dashboard along with this screen
	 * after starting StartGame.
	 */
	void returnToStartGame() {
		Intent i = new Intent(this, StartGame.class);
		startActivity(i);
		finish();
		AppState.dashBoard.finish();
	}

	/**
	 * Redraws the whole header from GameState.profile. A missing profile sends the player back to
	 * StartGame, and any failure while filling views shows a loading-failure dialog instead of
	 * crashing.
	 */
	private void refreshStatsDisplay() {
		if (GameState.profile == null) {
			returnToStartGame();
		} else {
			try {
				String cashStr = GameUtils.formatMoney(GameState.profile.getCash());
				((TextView) findViewById(R.id.txtCash)).setText(cashStr
						.replace("$", ""));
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
				((TextView) findViewById(R.id.txtLevel)).setText(""
						+ GameState.profile.getGangLevel());
				// Max is set before progress because a ProgressBar clamps progress to its current
				// max, and a new level's experience could exceed the old max.
				levelBar = (ProgressBar) findViewById(R.id.levelProgress);
				levelBar.setMax(GameState.profile.getLevelMaxExp());
				levelBar.setProgress(GameState.profile.getLevelExp());
				((TextView) findViewById(R.id.txtExpPoints))
						.setText("("
								+ GameState.profile.getLevelExp()
								+ "/"
								+ GameState.profile.getLevelMaxExp()
								+ ")");
			} catch (Exception ex) {

				ViewHelper
						.showErrorDialog(this, getString(R.string.msg_loading_failure));
			}
		}
	}

	/**
	 * Called when the inventory is ready. It dismisses the load dialog, redraws the header and
	 * then either adds the list view or shows the load-failure dialog.
	 */
	final void loadWeaponList() {
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception e) {
		}
		// Locks the same monitor that the synchronized syncStatsToServer holds, so the header is
		// not redrawn while a sync is copying profile values.
		synchronized (this) {
			refreshCashAndStats();
		}

		if (loadError.equals("")) {

			weaponsAdapter = new WeaponListLayout(this);

			LinearLayout itemsContainer = (LinearLayout) findViewById(R.id.Weapons_List);
			itemsContainer.addView(weaponsAdapter, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.msg_load_weapons_failed))
					.setPositiveButton(getString(R.string.txt_ok),
							new WeaponsFinishListener(this)).show();
		}
	}

	/**
	 * Stores the latest notification in AppState.lastValue and shows it with a download button;
	 * the cancel button only closes the dialog.
	 */
	static void promptDownload(Weapons weapons) {
		AppState.lastValue = GameState.lastNotification;
		new AlertDialog.Builder(weapons)
				.setTitle(weapons.getString(R.string.dialog_title))
				.setMessage(AppState.lastValue)
				.setPositiveButton(weapons.getString(R.string.txt_download),
						new WeaponsDialogListener(weapons))
				.setNegativeButton(weapons.getString(R.string.txt_zoo_cancel),
						null).show();
	}

	/**
	 * Unlike refreshStatsDisplay it reads GameState.profile without a null check, so it needs a
	 * loaded profile; showTradeResult wraps its call in try.
	 */
	final void refreshCashAndStats() {
		String tmpCash = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView) findViewById(R.id.txtCash)).setText(tmpCash
				.replace("$", ""));
		((TextView) findViewById(R.id.txtCurrentEnergy)).setText(""
				+ GameState.profile.getCurrentEnergy());
		((TextView) findViewById(R.id.txtCurrentHealth)).setText(""
				+ GameState.profile.getCurrentHealth());
		((TextView) findViewById(R.id.txtCurrentStamina)).setText(""
				+ GameState.profile.getCurrentStamina());
	}

	static void alertInsufficientMemory(Weapons weapons) {
		String errorMsg = weapons.getString(R.string.msg_insufficient_memory);
		new AlertDialog.Builder(weapons)
				.setTitle(weapons.getString(R.string.dialog_title))
				.setMessage(errorMsg)
				.setPositiveButton(weapons.getString(R.string.txt_ok), null)
				.show();
	}

	/**
	 * When the player has queued changes, it shows a progress dialog and starts a load thread
	 * unless a sync is already running. Otherwise it opens the destination at once.
	 */
	final void syncThenNavigate() {
		if (GameState.player.isFinished()) {
			progressDialog = new ProgressDialog(Weapons.this);
			progressDialog.setMessage(getString(R.string.msg_syncing_stats)
					+ "...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			if (!syncing)
				new WeaponsLoadThread(this).start();
		} else {
			navigateToDestination();
		}
	}

	/**
	 * pendingScreen picks the target: 1 bank, 2 godfather, 3 doctor, 4 recruit, 5 gang info. Any
	 * other value, such as 0 after btnSave, opens nothing. When GameState.recordsNotSynced is set,
	 * nothing here runs.
	 */
	final void navigateToDestination() {
		// navigateToDestination is the dismiss point for the progress dialog shown in
		// syncThenNavigate.
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception e) {
		}
		if (!GameState.recordsNotSynced) {
			switch (pendingScreen) {
			case 1:
				startActivity(new Intent(this, Bank.class));
				finish();
				break;
			case 2:
				startActivity(new Intent(this, Godfather.class));
				finish();
				break;
			case 3:
				startActivity(new Intent(this, Doctor.class));
				finish();
				break;
			case 4:
				startActivity(new Intent(this, Recruit.class));
				finish();
				break;
			case 5:
				final Intent intent = new Intent(Weapons.this,
						GangInfoDialog.class);
				intent.putExtra("gang", GameState.profile);
				startActivityForResult(intent, 1901);
				finish();
				break;
			}
			// This check runs after any switch case, so the sync-failure dialog with Retry and
			// Cancel can appear even when another screen was just started.
			if (GameState.rateUsShown) {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.dialog_title))
						.setMessage(getString(R.string.msg_sync_fail))
						.setPositiveButton("Retry",
								new WeaponsRetryListener(this))
						.setNegativeButton("Cancel",
								new WeaponsBuyListener(this)).show();
			}
		}

	}

	/**
	 * Synchronized so only one sync runs at a time, and it runs only when the player has queued
	 * changes. Before sending it copies energy, stamina, health, upkeep and income from the
	 * profile. A successful sync replaces GameState.player with a new Simulation, dropping the
	 * queued changes.
	 */
	final synchronized void syncStatsToServer() {
		if (GameState.player.isFinished()) {
			syncing = true;
			GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
			GameState.player.setMorale(GameState.profile.getCurrentStamina());
			GameState.player.setMachines(GameState.profile.getCurrentHealth());
			GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
			GameState.player.setIncome(GameState.profile.getTotalIncome());
			boolean status = SyncManager.sync("gw_syncRequest.aspx",
					AppState.androidId);
			if (status) {
				syncStatus = "success";
				Log.d("Status", syncStatus);
				GameState.player = new Simulation();
			}

			// ---Logout---
			if (GameState.recordsNotSynced) {
				GameState.player = new Simulation();
				EncryptedStorage.saveDataFile(this, GameState.player);
				AppState.dashBoard.finish();
				AppState.dashBoard = null;
				Intent i = new Intent(getApplicationContext(), StartGame.class);
				startActivity(i);
				finish();
			} else {
				syncing = false;
			}
		}

	}

	/**
	 * An empty loadError means the list loaded. A network failure leaves the response empty and
	 * stores a message instead. Otherwise loadError takes whatever the parser returns, and a parse
	 * exception stores the same message.
	 */
	static void fetchWeaponsList(Weapons weapons) {
		String response = "";
		try {
			HashMap map = new HashMap();
			map.put("gangId", "" + GameState.profile.getGangId());
			map.put("type", "1");
			response = ServerConnection.sendDefaultRequest("getWeaponsList.aspx", map);
		} catch (AppException e) {
			weapons.loadError = weapons.getString(R.string.msg_load_weapons_unable);
		}
		// An empty response skips parsing, so loadError keeps whatever the request step left,
		// either empty or the network message.
		if (!response.equals("")) {
			try {
				weapons.loadError = ResponseParser.parseWeapons(response);
			} catch (AppException e) {
				weapons.loadError = weapons.getString(R.string.msg_load_weapons_unable);
			}
		}
	}

	/**
	 * Acts only while the promotional app was not found. It opens AppState.marketUrl plus the
	 * package as a VIEW intent, and any exception from startActivity, such as no app to handle it,
	 * is swallowed.
	 */
	public final void openMarketPage() {
		try {
			if (!launcherInstalled) {
				String url = AppState.marketUrl
						+ itemPackage;
				Intent localIntent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				startActivity(localIntent);
				return;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bundle extras;
		int count, action;

		// Request code 1901 belongs to GangInfoDialog, and its return simply closes this screen.
		if (requestCode == 1901) {
			finish();
		} else if (requestCode == 1801) {
			// Cleared for every 1801 result, including a cancel, so ItemDialog can be opened
			// again.
			ItemDialog.dialogOpen = false;
			if (resultCode == RESULT_OK) {
				extras = data.getExtras();
				action = extras.getInt("action");

				if (action != 0) {
					count = extras.getInt("count");

					long id = extras.getLong("itemId");

					// Counts outside 0 to 100 skip validation and go to a separate thread behind a
					// non-cancelable dialog; a count of 100 still takes the normal path, while 101
					// does not.
					if (count > 100 || count < 0) {

						progressDialog = new ProgressDialog(Weapons.this);
						progressDialog.setMessage("Loading...");
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(false);
						progressDialog.show();
						new WeaponsLevelThread(this, count).start();

					} else {

						Session session = null;
						List items = null;

						// These type ids are offset from the getType values used for caching.
						// Type 1 reads the list cached from index 0, type 2 from index 1, and type
						// 3 from index 2. Any other type finds no item.
						switch (extras.getInt("typeId")) {
						case 1:
							items = (List) GameState.stats.get("weapons");
							break;
						case 2:
							items = (List) GameState.stats.get("armor");
							break;
						case 3:
							items = (List) GameState.stats.get("vehicles");
							break;
						default:
							items = new ArrayList();
						}

						// Finds the item by id in the list chosen above. With no match, session
						// stays null, and the validation below throws, so the catch only logs it.
						for (int k = 0; k < items.size(); k++) {
							if (((Session) items.get(k)).getItemId() == id) {
								session = (Session) items.get(k);

								break;
							}
						}
						// Only actions 1 (buy) and 2 (sell) are trades; any other nonzero action
						// does nothing.
						if (action == 1 || action == 2) {
							tradeInProgress = true;
							try {
								boolean verified = true;
								if (action == 1) {
									String errorMsg = "";
									double totalCost = session.getBuyingAmount()
											* count;
									double totalWeaponIncome = (session
											.getUpkeepAmount() * count)
											+ GameState.profile.getTotalUpkeep();
									// Cash exactly equal to the cost passes. The income check
									// counts the new upkeep with the existing total: income 1000,
									// upkeep 900, item upkeep 30 and count 4 give 1000 - 1020 =
									// -20, which fails and quotes the 120 of added upkeep.
									if (GameState.profile.getCash() < totalCost) {

										errorMsg = getString(R.string.msg_insufficient_cash_weapons);
									} else if ((GameState.profile.getTotalIncome() - totalWeaponIncome) < 0) {
										errorMsg = getString(R.string.msg_insufficient_income,
														GameUtils
																.formatMoney(session
																		.getUpkeepAmount()
																		* count));
									}

									if (!errorMsg.equals("")) {
										tradeInProgress = false;
										verified = false;
										new AlertDialog.Builder(this)
												.setTitle(
														getString(R.string.dialog_title))
												.setMessage(errorMsg)
												.setPositiveButton(
														getString(R.string.txt_ok),
														new WeaponsNoopListener(
																this)).show();
									}
								} else {
									// A sell may not exceed the owned count, which is getItemCount.
									// Owning none gives its own message instead of the
									// count-and-name one.
									if (session.getItemCount() < count) {
										tradeInProgress = false;
										verified = false;
										String errorMsg;
										if (session.getItemCount() == 0) {
											errorMsg = getString(R.string.msg_not_own_weapons);
										} else {
											errorMsg = getString(R.string.msg_cant_sell_weapons, session.getItemCount(), session.getName());
										}
										new AlertDialog.Builder(this)
												.setTitle(
														getString(R.string.dialog_title))
												.setMessage(
														errorMsg)
												.setPositiveButton(
														getString(R.string.txt_ok),
														new WeaponsNoopSecondListener(
																this)).show();

									}

								}
								// Only a verified trade records tradeAction and pendingItem and
								// starts the purchase thread; a rejected one has already cleared
								// tradeInProgress.
								if (verified) {

									tradeAction = action;
									pendingItem = session;

									new WeaponsPurchaseThread(this, session,
											count, action).start();
								}
							} catch (Exception e) {
								Log.d("Loc2", "verifyWeaponTrade");
							}

						}

					}
				}

			}

		}
	}

	@Override
	public void onClick(View view) {
		// Clicks within 600 ms of the last accepted one are dropped, and only accepted clicks move
		// the timestamp: clicks at 1000, 1400 and 1650 ms accept the first and third.
		if (System.currentTimeMillis() >= (this.lastClickTime + 600)) {
			this.lastClickTime = System.currentTimeMillis();
			// In the tutorial, step 5 accepts only the row of the cheapest item in the weapons
			// list whose isFinished is true and whose price is under 100000. If no item qualifies,
			// or the tag does not parse, the click is rejected. Step 7 accepts only the back
			// button and moves to step 8. Every other step rejects all clicks.
			if (AppState.isPaused) {
				if (AppState.index == 5) {
					List items = (List) GameState.stats.get("weapons");
					Session lowestCost = null;
					double finalCost = 100000.0;

					for (int k = 0; k < items.size(); k++) {
						if (((Session) items.get(k)).isFinished()
								&& ((Session) items.get(k)).getBuyingAmount() < finalCost) {

							finalCost = ((Session) items.get(k)).getBuyingAmount();
							lowestCost = (Session) items.get(k);
						}
					}
					try {

						long id = Long.parseLong(view.getTag().toString());
						if (lowestCost.getItemId() != id) {
							return;
						}
					} catch (Exception e) {
						return;
					}

				} else if (AppState.index == 7) {
					if (view.getId() == R.id.btnBack) {
						AppState.index += 1;
						findViewById(R.id.ArrowWeaponBack).clearAnimation();
						findViewById(R.id.ArrowWeaponBack).setVisibility(
								View.GONE);
					} else {
						return;
					}
				} else {
					return;
				}
			}
			// The header views are checked by their resource ids first; any other view with an id
			// of 1000 or more is taken as an item row.
			if (view.getId() == R.id.btnBack) {
				finish();
			} else if (view.getId() >= 1000) {

				if (view.getId() == R.id.txtCash) {
					pendingScreen = 1;
					syncThenNavigate();

				} else if (view.getId() == R.id.EnergyBox) {
					pendingScreen = 2;
					syncThenNavigate();
				} else if (view.getId() == R.id.StaminaBox) {
					pendingScreen = 2;
					syncThenNavigate();
				} else if (view.getId() == R.id.HealthBox) {
					pendingScreen = 3;
					syncThenNavigate();
				} else if (view.getId() == R.id.GangBox) {
					pendingScreen = 4;
					syncThenNavigate();
				} else if (view.getId() == R.id.ExperienceBox) {
					pendingScreen = 5;
					syncThenNavigate();
				} else if (view.getId() == R.id.btnSave) {
					syncThenNavigate();
				} else {
					try {
						selectedRow = (LinearLayout) view;
						AppState.background = ((ImageView) view
								.findViewById(R.id.imgWeapon)).getBackground();
						// The row id encodes the type: id 1002 gives type 2 and the armor list.
						// Types 4 and 9 only show a toast and search an empty list, so no dialog
						// opens.
						int type = view.getId() - 1000;
						List items = null;
						switch (type) {
						case 1:
							items = (List) GameState.stats.get("weapons");
							break;
						case 2:
							items = (List) GameState.stats.get("armor");
							break;
						case 3:
							items = (List) GameState.stats.get("vehicles");

							break;
						case 4:
							Toast.makeText(
									Weapons.this,
									this.getString(R.string.msg_onclick_special_item),
									Toast.LENGTH_SHORT).show();
							items = new ArrayList();
							break;

						case 9:
							Toast.makeText(
									Weapons.this,
									this.getString(R.string.msg_onclick_consumable_item),
									Toast.LENGTH_SHORT).show();
							items = new ArrayList();
							break;

						default:

							items = new ArrayList();
						}
						// The row tag holds the item id as text; a tag that does not parse lands
						// in the catch and only logs.
						long id = Long.parseLong(view.getTag().toString());

						Session session = null;
						for (int i = 0; i < items.size(); i++) {
							if (((Session) items.get(i)).getItemId() == id) {
								session = (Session) items.get(i);

								break;
							}
						}
						if (session != null) {

							if (AppState.isPaused) {
								selectedRow.findViewById(R.id.ArrowBuyWeapon)
										.clearAnimation();
								selectedRow.findViewById(R.id.ArrowBuyWeapon)
										.setVisibility(View.GONE);
							}
							// A promotional item whose app was not found starts a separate thread
							// instead of opening the dialog; otherwise both kinds open ItemDialog.
							if (!session.isPromotional()) {
								showItemDialog(session, type);

							} else {
								checkItemAppInstalled(session);
								if (!launcherInstalled) {
									new WeaponsPostThread(this).start();
								} else {
									showItemDialog(session, type);
								}
							}
						}
					} catch (Exception ex) {
						Log.d("Loc1", "ClickEvent");
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole setup is wrapped so any failure logs and shows a loading-failure dialog
		// instead of crashing the screen.
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.weapons);

			try {
				RelativeLayout background = ((RelativeLayout) findViewById(R.id.BG_Screen_Weapons));
				background.setLayoutParams(ViewHelper.getScreenLayoutParams(this));

			} catch (Exception e) {
				// finish only schedules closing, so the rest of onCreate still runs after this.
				finish();
			}
			((TextView) findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCashTime))
					.setTypeface(Fonts.titleFont);

			((TextView) findViewById(R.id.labelExperience))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtExpPoints))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelLevel))
					.setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtLevel)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentEnergy))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentHealth))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentStamina))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtGangSize)).setTypeface(Fonts.bodyFont);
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
			((TextView) findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.labelWeapons))
					.setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtWeaponsExtraInfo))
					.setTypeface(Fonts.titleFont);

			levelBar = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(levelBar, this);

			// 38 dp in pixels, for example 76 px at density 2.0.
			final int boxHeight = (int) ((38 * getResources()
					.getDisplayMetrics().density));

			// Energy, health and stamina each take a quarter of the screen width, and the gang box
			// takes the remainder so rounding is not lost: a width of 1081 gives 270 three times
			// and 271 for the gang box.
			findViewById(R.id.EnergyBox)
					.setLayoutParams(
							new android.widget.LinearLayout.LayoutParams(
									ScreenMetrics.width / 4, boxHeight));
			findViewById(R.id.HealthBox)
					.setLayoutParams(
							new android.widget.LinearLayout.LayoutParams(
									ScreenMetrics.width / 4, boxHeight));
			findViewById(R.id.StaminaBox)
					.setLayoutParams(
							new android.widget.LinearLayout.LayoutParams(
									ScreenMetrics.width / 4, boxHeight));
			findViewById(R.id.GangBox)
					.setLayoutParams(
							new android.widget.LinearLayout.LayoutParams(
									ScreenMetrics.width
											- (ScreenMetrics.width / 4)
											* 3, boxHeight));

			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			findViewById(R.id.btnSave).setOnClickListener(this);

			cashTimeView = (TextView) findViewById(R.id.txtCashTime);
			energyTimeView = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView) findViewById(R.id.txtStaminaTime);
			// Publishes this instance globally through AppState so other code can reach the
			// screen.
			AppState.weapons = this;

			// Started before the profile check, so the ticker runs even when the screen is about
			// to go back to StartGame.
			startSyncThread();
			if (GameState.profile == null) {
				returnToStartGame();
			} else {
				refreshStatsDisplay();

				// A non-empty inventory is split by getType into a fresh GameState.stats map and
				// the list is built at once. Otherwise a load thread runs behind a progress
				// dialog.
				List items = GameState.profile.getInventory();

				if (items != null && items.size() != 0) {

					GameState.profile.setInventory(items);
					GameState.stats = new HashMap();

					cacheItemsByType(items, "weapons", 0);
					cacheItemsByType(items, "armor", 1);
					cacheItemsByType(items, "vehicles", 2);
					cacheItemsByType(items, "special", 3);
					cacheItemsByType(items, "consumable", 9);

					loadWeaponList();
				} else {
					progressDialog = new ProgressDialog(Weapons.this);
					progressDialog.setMessage(getString(R.string.msg_load_weapons) + "...");
					progressDialog.setIndeterminate(true);
					progressDialog.show();
					new WeaponsSyncThread(this).start();
				}
				if (AppState.isPaused) {
					new InfoDialog(this,
							this.getString(R.string.msg_weapons_info),
							this.getString(R.string.txt_weapons_h)).show();
				}
				// A completed stage sends the player to the map for the mission and closes this
				// screen; the layout code below still runs first.
				if (GameState.stageCompletion != null && GameState.stageCompletion.isStageCompleted()) {
					Intent intent = new Intent(this, NationsMap.class);
					intent.putExtra("forMission", true);
					startActivity(intent);
					finish();
				}
				ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home),
						"top_grey_bar.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill),
						"goodwill_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.UserStats_Home), "top_black_bar.png");
				ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.imgEnergy), "energy_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.imgHealth), "health_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.imgStamina), "stamina_icon.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang),
						"gang_icon.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.WireLayout), "wire_bar.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.Weapons_Body), "bg_body.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.Heading_Weapons),
						"user_profile_area.png");
				ViewHelper.setBackgroundImage(this,
						findViewById(R.id.scrollWeapons), "slider_unround.png");
				ViewHelper.setBackgroundImage(this, findViewById(R.id.btnSave), "btnforbar.png");

				ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper
						.dpToPx(19, this), ViewHelper.dpToPx(20, this),
						RelativeLayout.CENTER_VERTICAL, ViewHelper.dpToPx(10,
								this), 0, 0);

				ViewHelper.setLinearLayoutParams(
						findViewById(R.id.UserStats_Home), -1, ViewHelper
								.dpToPx(47, this), -1,
						-1, 0, 0, 0);

				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper
						.dpToPx(22, this), ViewHelper.dpToPx(36, this),
						-1,
						-1, 0, 0);

				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper
						.dpToPx(34, this), ViewHelper.dpToPx(33, this),
						-1,
						-1, 0, 0);

				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper
						.dpToPx(30, this), ViewHelper.dpToPx(33, this),
						-1,
						-1, 0, 0);

				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper
						.dpToPx(30, this), ViewHelper.dpToPx(36, this),
						-1,
						-1, 0, 0);

				ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Weapons),
						-1, ViewHelper.dpToPx(53, this),
						-1,
						-1, 0, 0);

				// The back button is 40 by 33 dp, right-aligned and centred vertically with an 8
				// dp right margin.
				RelativeLayout.LayoutParams layout1b = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(40, this), ViewHelper.dpToPx(33, this));
				layout1b.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
				layout1b.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layout1b.addRule(RelativeLayout.CENTER_VERTICAL);
				findViewById(R.id.btnBack).setLayoutParams(layout1b);

				RelativeLayout.LayoutParams saveParams = new RelativeLayout.LayoutParams(
						ViewHelper.dpToPx(63, this), ViewHelper.dpToPx(22, this));
				saveParams.setMargins(0, 0, ViewHelper.dpToPx(20, this), 0);
				saveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				saveParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				findViewById(R.id.btnSave).setLayoutParams(saveParams);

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
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper
					.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}

	}

	@Override
	protected void onDestroy() {
		// A thread started before onCreate finished early has had no onPause to stop it.
		if (syncThread != null) {
			syncThread.interrupt();
			syncThread = null;
		}
		if (weaponsAdapter != null) {
			weaponsAdapter.releaseImages();
		}
		// Runs before super.onDestroy, while the view tree can still be found by id.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Weapons));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In the tutorial the back key asks for confirmation and is consumed.
			if (AppState.isPaused) {
				new ConfirmDialog(this, 4).show();
				return true;
			}

			// Swallowed during a trade, so the screen cannot close before completeTrade or a
			// rejection clears the flag.
			if (tradeInProgress) {
				return true;
			}

			// The try covers a timer that was never created or already cancelled.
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
		// Interrupting here and nulling the field lets onResume start a new ticker.
		if (syncThread != null) {
			syncThread.interrupt();
			syncThread = null;
		}
		paused = true;
		super.onPause();
	}

	@Override
	public void onRestart() {
		// needsRefresh is set by onStop, so coming back from another screen redraws the header
		// once.
		if (needsRefresh) {
			refreshStatsDisplay();
			needsRefresh = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Acts only when returning from a pause. If ViewHelper.findLauncherPackage returns a
		// non-empty name, it opens ReportErr with that name and closes. Otherwise it restarts the
		// ticker and redraws the header.
		if (paused) {
			String pack = ViewHelper.findLauncherPackage(this);
			if (pack != null && !pack.equals("")) {
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", pack);
				startActivity(intent);
				finish();
				needsRefresh = false;
			} else {
				startSyncThread();
				refreshStatsDisplay();
			}

			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		// Makes the next onRestart redraw the header stats.
		needsRefresh = true;
		super.onStop();
	}
}
