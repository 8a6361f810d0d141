/*
 * Shows the player's properties and lets the player buy or sell them, keeping cash, income and
 * owned counts in the static GameState in step with the screen. The list comes from the profile's
 * equipment when it has any; otherwise a PropertiesSyncThread is started behind a progress dialog,
 * and showProperties builds the list according to resultStatus. Tapping a property row opens
 * ItemDialog under request code 1901. Its result reaches onActivityResult, confirmTrade checks the
 * trade, a PropertiesRenderThread takes it over, switchProps books it and onTradeFinished redraws
 * the labels. Tapping a stat box stores a target in selected and calls startSync, which either
 * syncs first (syncStats) or goes straight to openSelectedScreen. Static helpers take the activity
 * as a parameter so the companion thread, runnable and listener classes can call back into it.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.DevelopmentStage;
import com.app.model.Facility;
import com.app.model.JobRecord;
import com.app.model.Simulation;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.game.parser.SyncManager;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.ConfirmDialog;
import com.zenlenix.fantasywarrior.rows.InfoDialog;
import com.zenlenix.fantasywarrior.rows.PropertyListView;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Screen listing the player's properties, with buy and sell through an item dialog, a stats bar,
 * and navigation that can require a stats sync first. Property lookups go by id through
 * GameState.facilities.
 */
public class Properties extends Activity implements View.OnClickListener
{
	/**
	 * Read only by onTradeFinished to word its failure message: 1 picks the buy text, any other
	 * value picks the sell text.
	 */
	int actionType;
	/**
	 * resultStatus drives showProperties: "success" builds the list, "" shows the data-settings
	 * message, and any other text is shown as the message itself. lastResult is set to "success"
	 * by switchProps and checked by onTradeFinished.
	 */
	String resultStatus = "", lastResult = ""; // LAST TRADE RESULT
	/**
	 * Set to the traded facility by confirmTrade and then to the list entry p1 by switchProps.
	 */
	Facility selectedProperty = null; // SELECTED PROPERTY
	TextView cashTimeView, energyTimeView, healthTimeView, staminaTimeView;
	/**
	 * paused is set by onPause, and onResume acts only while it is true. needRestart is set by
	 * onStop and by the back key, and onRestart clears it after refreshing the stats.
	 */
	boolean paused = false, needRestart = false;
	boolean forceRestart = false;
	ProgressDialog progressDialog;
	/**
	 * Cancelled inside a try when the back key is pressed, so a null timer does not stop the key
	 * from being handled.
	 */
	private Timer timer;
	private ProgressBar barPoints;

	static boolean inProgress = false;
	/**
	 * True from the start of confirmTrade until a check rejects the trade or switchProps finishes;
	 * while it is true the back key is swallowed.
	 */
	private boolean buying = false;
	/**
	 * Created by showProperties and released in onDestroy.
	 */
	private PropertyListView lv = null;
	/**
	 * At most one ticker thread. startLookup creates it only when this is null, and onPause
	 * interrupts it and clears the field so onResume can start a fresh one.
	 */
	private Thread intelThread = null;
	final Handler intelHandler = new Handler(),
			refreshHandler = new Handler();
	/**
	 * Target screen for openSelectedScreen, set by onClick before startSync.
	 */
	private int selected = 0;
	private boolean updating = false;
	final Handler cashHandle = new Handler(),
			energyHandle = new Handler();
	final Runnable cashRunnable = new PropertiesRefreshTask(this),
			energyRunnable = new PropertiesUpdateTask(this),
			healthRunnable = new PropertiesDismissTask(this),
			staminaRunnable = new PropertiesShowTask(this),
			gangRunnable = new PropertiesLoadTask(this);

	/**
	 * Last tapped property row, kept so the tutorial buy arrow inside it can be hidden.
	 */
	private LinearLayout clickedItemBox = null;
	/**
	 * Used by onClick to ignore taps that arrive within 600 ms of the last accepted one.
	 */
	private long lastClickTime = 0;

	/**
	 * Sends the gang id, the count (as weaponCount) and the page name to logInvalidPurchase.aspx.
	 * An AppException is printed and swallowed, so callers never see a failure.
	 */
	static void logInvalidPurchase(int count)
	{
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", GameState.profile.getGangId() + "");
			params.put("weaponCount", count + "");
			params.put("page", "Property");
			ServerConnection.sendDefaultRequest("logInvalidPurchase.aspx", params);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks a buy (action 1) or a sell (action 2) and shows one alert if the trade is refused. If
	 * every check passes, it hands the trade to a background thread. Buying needs cash of at least
	 * price * count; for example, price 500 and count 3 needs 1500.
	 */
	private void confirmTrade(Facility x, int count, int action)
	{
		// flag stays true only if no check fails. Each failing branch clears both flag and buying
		// and shows exactly one alert.
		boolean flag = true;
		// Set before any check so the back key is blocked while a dialog or a trade is pending.
		buying = true;

		// IF BUYING
		if (action == 1) {
			// IF PLAYER DOES'NT HAVE SUFFICIENT CASH
			if (GameState.profile.getCash() < (x.getPrice() * count)) {
				flag = false;
				buying = false;
				new AlertDialog.Builder(Properties.this)
						.setTitle(getString(R.string.dialog_title))
						.setMessage(getString(R.string.msg_insufficient_cash_prop))
						.setPositiveButton(getString(R.string.txt_ok), new PropertiesNoopClickListener(this))
						.show();
			} else {
				// REQUIRES MORE PROPERTIES
				long a = x.getBuiltOnId();
				// A built-on id of 0 means the property has no prerequisite.
				if (a != 0) {
					Facility p2 = null;
					for (int i = 0; i < GameState.facilities.size(); i++) {
						if (GameState.facilities.get(i).getId() == a) {
							p2 = GameState.facilities.get(i);
							break;
						}
					}
					// If the prerequisite id is not in the list, the check is skipped and the buy
					// goes ahead.
					if (p2 != null) {
						// Each unit bought uses up one unit of the prerequisite (switchProps
						// lowers its count by count), so at least count must be owned.
						if (p2.getOwnedCount() < count) {
							flag = false;
							buying = false;
							new AlertDialog.Builder(Properties.this)
									.setTitle(getString(R.string.dialog_title))
									.setMessage(getString(R.string.msg_no_required_prop, p2.getName()))
									.setPositiveButton(getString(R.string.txt_ok), new PropertiesNoopClickListener(this))
									.show();
						} // end of if
					} // end of if
				} // end of if
			} // end of if
		} // end of if
		else // SELLING: CHECK IF ENOUGH PROPERTIES EXIST TO SELL
		if (action == 2) {
			if (x.getOwnedCount() < count) {
				flag = false;
				buying = false;
				String msg;
				// A player who owns none gets the generic message; otherwise the message quotes
				// the owned count and the name.
				if (x.getOwnedCount() == 0)
					msg = getString(R.string.msg_not_own_prop);
				else
					msg = getString(R.string.msg_cant_sell_prop, x.getOwnedCount(),
							x.getName());
				new AlertDialog.Builder(Properties.this)
						.setTitle(getString(R.string.dialog_title)).setMessage(msg)
						.setPositiveButton(getString(R.string.txt_ok), new PropertiesNoopClickListener(this)).show();
			} else {
				// Income left after removing the sold units' income. If it would fall below total
				// upkeep, the sale is refused. Example: income 1000, unit income 200, count 3,
				// upkeep 500 gives 400 - 500 < 0, so the sale is refused.
				double worth = (GameState.profile.getTotalIncome() - (x.getIncome() * count));
				if ((worth - GameState.profile.getTotalUpkeep()) < 0) {
					flag = false;
					buying = false;

					new AlertDialog.Builder(Properties.this)
							.setTitle(getString(R.string.dialog_title))
							.setMessage(getString(R.string.msg_sell_prop_failed))
							.setPositiveButton(getString(R.string.txt_ok), new PropertiesNoopClickListener(this)).show();
				}
			}

		}
		if (flag) {
			String msg;
			if (action == 1)
				msg = getString(R.string.txt_buying);
			else
				msg = getString(R.string.txt_selling);
			// Recorded before the thread starts so that selectedProperty already names the traded
			// facility.
			selectedProperty = x;
			// The trade continues off the UI thread. buying is left true here; in this class, only
			// switchProps clears it afterwards.
			new PropertiesRenderThread(this, x, count, action).start();
		}
	}

	/**
	 * Books a trade locally on GameState.player and GameState.profile. Buying takes upkeep * count
	 * cash and adds cost * count income. Selling returns round(output * count / 2) cash and
	 * removes cost * count income. x must be in GameState.facilities by id, because p1 is taken from
	 * there.
	 */
	final void switchProps(Facility x, int count, int action, boolean updateItems)
	{
		GameState.player.finish();
		double worth = (GameState.profile.getTotalIncome());

		// Record of this trade for the player: facility id, units performed (negative when
		// selling) and per-unit cash.
		JobRecord tempJob = new JobRecord();
		tempJob.setId(x.getId());
		// The buy cost uses the current, level-adjusted price, and the sell refund uses the base
		// price. Example: price 550 and count 2 give totalUpkeep 1100; base 500 and count 2 give
		// propCost 1000, which refunds 500.
		double costToUpkeep = x.getPrice();
		double propCost = ((x.getBasePrice()) * count);
		double totalUpkeep = (costToUpkeep * count);
		// New total income: the units' income is added when buying and subtracted when selling.
		double profit = GameState.profile.getTotalIncome();
		if (action == 1)
			profit += (x.getIncome() * count);
		else
			profit -= (x.getIncome() * count);

		// The new level counts the traded units even on a sell, but newUpKeep is applied only in
		// the buy branch. Example: base 500, owned 3, buying 2 gives lvl 5 and a price of
		// round(500 * 1.5) = 750.
		int lvl = x.getOwnedCount() + count;
		double newUpKeep = Math.round(x.getBasePrice() * (1 + (lvl * 0.1)));
		if (action == 1) {
			tempJob.setPerformed(count);
			tempJob.setCash(costToUpkeep);
			// Player cash moves by the same amount as profile cash below, and expenses follow the
			// cash change, unrounded on the sell side.
			GameState.player.setCash(GameState.player.getCash() - totalUpkeep);
			GameState.player.setExpenses(GameState.player.getExpenses() - totalUpkeep);
			GameState.player.setIncome(profit);
			GameState.player.addJobRecord(tempJob);
			// The profile's upkeep, energy, stamina and health are copied into the player, as
			// syncStats also does before sending.
			GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
			GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
			GameState.player.setMorale(GameState.profile.getCurrentStamina());
			GameState.player.setMachines(GameState.profile.getCurrentHealth());
		} else {
			tempJob.setPerformed(count * (-1));
			tempJob.setCash(x.getBasePrice() / 2);
			GameState.player.setCash(GameState.player.getCash() + Math.round(propCost / 2));
			GameState.player.setExpenses(GameState.player.getExpenses() + (propCost / 2));
			GameState.player.setIncome(profit);
			GameState.player.addJobRecord(tempJob);
			GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
			GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
			GameState.player.setMorale(GameState.profile.getCurrentStamina());
			GameState.player.setMachines(GameState.profile.getCurrentHealth());
		}

		if (action == 1)
			GameState.profile.setCash(GameState.profile.getCash()
					- totalUpkeep);
		else
			GameState.profile.setCash(GameState.profile.getCash()
					+ Math.round(propCost / 2));
		// Both branches store the recomputed income on the profile.
		GameState.profile.setTotalIncome(profit);

		// Set unconditionally; a refused trade never reaches this method.
		lastResult = "success";
		// The recursive call for the prerequisite passes false, so it books only the money and
		// recurses no further, and it does not change counts already adjusted here.
		if (updateItems) {

			// A single pass finds both the traded facility (p1) and its prerequisite (p2).
			Facility p1 = null, p2 = null;
			for (int i = 0; i < GameState.facilities.size(); i++) {
				if (GameState.facilities.get(i).getId() == x.getBuiltOnId())
					p2 = GameState.facilities.get(i);
				if (GameState.facilities.get(i).getId() == x.getId())
					p1 = GameState.facilities.get(i);
			}
			if (action == 1) {

				// On a buy, the owned count rises by count and the price becomes the rounded
				// newUpKeep.
				p1.addOwnedCount(count);
				p1.setPrice(newUpKeep);

				if (p2 != null) {
					// The prerequisite units are used up and its price is recalculated from the
					// new count, without rounding, unlike p1.
					p2.setOwnedCount(p2.getOwnedCount() - count);
					p2.setPrice(p2.getBasePrice()
							* (1 + (p2.getOwnedCount() * 0.1)));
					// Half the prerequisite's base value is charged here, and the recursive sell
					// below refunds round(base * count / 2). Example: base 400 and count 2 take
					// 400 and then return 400, so the net effect on cash is zero while the
					// prerequisite's income for 2 units is removed.
					GameState.profile.setCash(GameState.profile.getCash()
							- Math.round(p2.getBasePrice() * count / 2));
					GameState.player.setCash(GameState.player.getCash() - Math.round(p2.getBasePrice() * count / 2));
					GameState.player.setExpenses(GameState.player.getExpenses() - p2.getBasePrice() * count / 2);

					switchProps(p2, count, 2, false);
				}
			} else {
				// On a sell, the count drops and the price follows the remaining count. Example:
				// base 500, owning 5 and selling 2 leaves 3, so the price becomes 500 * 1.3 = 650.
				p1.addOwnedCount(count * (-1));
				p1.setPrice(p1.getBasePrice() * (1 + (0.1 * p1.getOwnedCount())));
			}
			selectedProperty = p1;

			GameUtils.clampCounters();
		}
		// Releases the back-key lock that confirmTrade took. The recursive call also reaches this
		// line.
		buying = false;
	}

	/**
	 * Labels come from GameUtils.getTimerLabels in the order cash, energy, health, stamina. Any
	 * exception, such as an array shorter than four, is ignored, so the labels simply keep their
	 * old text.
	 */
	static void updateTimers(Properties properties)
	{
		try {
			String[] times = GameUtils.getTimerLabels();
			properties.cashTimeView.setText(times[0]);
			properties.energyTimeView.setText(times[1]);
			properties.healthTimeView.setText(times[2]);
			properties.staminaTimeView.setText(times[3]);
		} catch (Exception e) {
		}
	}

	/**
	 * Dismisses the progress dialog that onClick showed for the row, then looks up the row's
	 * facility by the numeric tag. It opens ItemDialog under request code 1901, whose result
	 * arrives in onActivityResult. If the id is not found, no dialog opens.
	 */
	static void openItemDialog(Properties properties, View v)
	{
		try {
			if (properties.progressDialog != null)
				properties.progressDialog.dismiss();
		} catch (Exception e) {
		}
		// The row's image background is kept in AppState.background.
		AppState.background = ((ImageView) v.findViewById(R.id.imgproperty)).getBackground();
		long id = Long.parseLong(v.getTag().toString());
		Facility x = null;
		for (int i = 0; i < GameState.facilities.size(); i++) {
			if (GameState.facilities.get(i).getId() == id) {
				x = GameState.facilities.get(i);
				break;
			}
		}
		if (x != null) {
			Intent item = new Intent(properties, ItemDialog.class);
			item.putExtra("itemId", x.getId());
			item.putExtra("itemName", x.getName());
			// typeId is 1 for any developed stage and 0 for an undeveloped one.
			item.putExtra("typeId", x.getStage() != DevelopmentStage.UNDEVELOPED ? 1 : 0);
			item.putExtra("builtOn", x.getBuiltOnName());
			item.putExtra("upkeep", "");
			item.putExtra("page", "properties");
			item.putExtra("isActive", x.isBuilt());
			properties.startActivityForResult(item, 1901);
		}
	}

	/**
	 * Redraws the screen after a trade. It always refreshes the cash, stats and income labels, and
	 * then updates either the changed rows or shows a failure alert, depending on lastResult.
	 */
	static void onTradeFinished(Properties properties, Facility x)
	{
		try {
			if (properties.progressDialog != null)
				properties.progressDialog.dismiss();
		} catch (Exception e) {
		}
		properties.refreshCashAndStats();
		try {
			// INCOME, NET INCOME AND UPKEEP LABELS
			String income = GameUtils.formatMoney(GameState.profile.getTotalIncome());
			((TextView) properties.findViewById(731)).setText(income.replace("$", ""));
			// Net income is income minus upkeep; for example, 1200 - 500 shows 700. The "$" is
			// stripped from every formatted amount.
			String net = GameUtils.formatMoney(GameState.profile.getTotalIncome() - GameState.profile.getTotalUpkeep());
			((TextView) properties.findViewById(732)).setText(net.replace("$", ""));
			String upkeep = GameUtils.formatMoney(GameState.profile.getTotalUpkeep());
			((TextView) properties.findViewById(733)).setText(upkeep.replace("$", ""));
		} catch (Exception e) {
		}
		if (properties.lastResult.equals("success")) {
			// In the tutorial, a successful trade moves AppState.index from 9 to 11, where onClick
			// accepts only the back button. The arrow that points at that button shakes with a
			// 10-second cycle, repeating forever.
			if (AppState.isPaused) {
				AppState.index += 2;
				Animation shake = AnimationUtils.loadAnimation(properties, R.anim.shake_right_left);
				shake.setDuration(10000);
				shake.setRepeatCount(Animation.INFINITE);
				ImageView arrow = (ImageView) properties.findViewById(R.id.ArrowPropertyBack);
				arrow.setVisibility(View.VISIBLE);
				arrow.setAlpha(AppState.hintAlpha);
				arrow.startAnimation(shake);
			}
			// OWNED COUNT LABEL IS AT ID + 500, PRICE LABEL AT ID + 1500
			((TextView) properties.findViewById((int) (x.getId() + 500))).setText("" + x.getOwnedCount());
			String cash = GameUtils.formatMoney(GameState.profile.getCash());
			((TextView) properties.findViewById(R.id.txtCash)).setText(cash.replace("$", ""));
			String price = GameUtils.formatMoney(x.getPrice());
			((TextView) properties.findViewById((int) (x.getId() + 1500))).setText(price.replace("$", ""));
			// The prerequisite row is refreshed as well, because a buy changes its count and
			// price.
			Facility required = null;
			for (int i = 0; i < GameState.facilities.size(); i++) {
				if (GameState.facilities.get(i).getId() == x.getBuiltOnId()) {
					required = GameState.facilities.get(i);
					break;
				}
			}
			if (required != null) {
				((TextView) properties.findViewById((int) (required.getId() + 500))).setText("" + required.getOwnedCount());
				String requiredPrice = GameUtils.formatMoney(required.getPrice());
				((TextView) properties.findViewById((int) (required.getId() + 1500))).setText(requiredPrice.replace("$", ""));
			}
			return;
		}
		// Any lastResult other than "success" ends here, with an unable-to-buy or unable-to-sell
		// message chosen by actionType.
		String msg = properties.getString(R.string.msg_unable,
				properties.actionType == 1 ? properties.getString(R.string.txt_buy) : properties.getString(R.string.txt_sell));
		new AlertDialog.Builder(properties)
				.setTitle(properties.getString(R.string.dialog_title))
				.setMessage(msg)
				.setPositiveButton(properties.getString(R.string.txt_ok), null).show();
	}

	/**
	 * Guarded by the null check, so repeated calls from onCreate and onResume start at most one
	 * thread.
	 */
	private void startLookup()
	{
		if (intelThread == null) {
			intelThread = new Thread(new PropertiesTickerLoop(this));
			intelThread.start();
		} // end of if
	} // end of method

	/**
	 * The counters array is read in the order energy, health, stamina, and any exception leaves
	 * the labels as they were.
	 */
	static void updateStats(Properties properties)
	{
		try {
			int[] stats = GameUtils.getCounters();
			((TextView) properties.findViewById(R.id.txtCurrentEnergy)).setText(stats[0] + "");
			((TextView) properties.findViewById(R.id.txtCurrentHealth)).setText(stats[1] + "");
			((TextView) properties.findViewById(R.id.txtCurrentStamina)).setText(stats[2] + "");
		} catch (Exception e) {
		}
	}

	/**
	 * Opens StartGame and closes both this screen and the dashboard held in AppState.
	 */
	void returnToStart()
	{
		Intent loc = new Intent(this, StartGame.class);
		this.startActivity(loc);
		finish();
		AppState.dashBoard.finish();
	}

	/**
	 * Fills the whole stats bar from the profile, or leaves for StartGame when there is no
	 * profile. Any failure while filling the views shows the loading-failure dialog.
	 */
	private void refreshStats()
	{
		if (GameState.profile == null) {
			returnToStart();
		} else {
			try {

				// Formatted money always has its "$" removed before display.
				String s = GameUtils.formatMoney(GameState.profile.getCash());

				((TextView) findViewById(R.id.txtCash)).setText(s.replace("$", ""));
				((TextView) findViewById(R.id.txtLevel)).setText("0");

				((TextView) findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy()
						+ "");
				((TextView) findViewById(R.id.txtMaxEnergy)).setText("/"
						+ GameState.profile.getMaxEnergy());

				((TextView) findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
				((TextView) findViewById(R.id.txtMaxHealth)).setText("/"
						+ GameState.profile.getMaxHealth());

				((TextView) findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
				((TextView) findViewById(R.id.txtMaxStamina)).setText("/"
						+ GameState.profile.getMaxStamina());

				((TextView) findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize() + "");

				((TextView) findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel() + "");

				// The level bar's maximum and progress are the experience needed for the level and
				// the experience earned, also shown as "(exp/max)".
				barPoints = (ProgressBar) findViewById(R.id.levelProgress);
				barPoints.setMax(GameState.profile.getLevelMaxExp());
				barPoints.setProgress(GameState.profile.getLevelExp());

				((TextView) findViewById(R.id.txtExpPoints)).setText("("
						+ GameState.profile.getLevelExp() + "/" + GameState.profile.getLevelMaxExp()
						+ ")");

			} catch (Exception e) {
				ViewHelper.showErrorDialog(Properties.this,
					getString(R.string.msg_loading_failure));
			}
		}
	}

	/**
	 * Dismisses any progress dialog and refreshes the stats, then acts on resultStatus.
	 */
	final void showProperties()
	{
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception e) {

		}
		refreshCashAndStats();

		// The list view is added to Properties_List, filling it in both directions.
		if (resultStatus.equals("success")) {
			lv = new PropertyListView(this);

			LinearLayout layout = (LinearLayout) findViewById(R.id.Properties_List);
			LinearLayout.LayoutParams ttParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			layout.addView(lv, ttParams);
		} // end of if
		else if (resultStatus.equals("")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.gps_data_settings))
					.setPositiveButton(getString(R.string.txt_ok),new PropertiesExitListener(this)).show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(resultStatus)
					.setPositiveButton(getString(R.string.txt_ok),new PropertiesQuitListener(this)).show();
		}
	}

	static void showLowMemoryDialog(Properties properties)
	{
		String msg = properties.getString(R.string.msg_insufficient_memory);
		new AlertDialog.Builder(properties)
				.setTitle(properties.getString(R.string.dialog_title))
				.setMessage(msg)
				.setPositiveButton(properties.getString(R.string.txt_ok), null).show();
	}

	/**
	 * A lighter refresh than refreshStats: only cash and the three current values. It assumes
	 * GameState.profile is non-null.
	 */
	final void refreshCashAndStats()
	{
		String s = GameUtils.formatMoney(GameState.profile.getCash());
		((TextView) findViewById(R.id.txtCash)).setText(s.replace("$", ""));
		((TextView) findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy() + "");
		((TextView) findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
		((TextView) findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
	}

	/**
	 * When the player's simulation reports finished, a sync thread is started behind a progress
	 * dialog. Otherwise the selected screen opens at once.
	 */
	final void startSync()
	{
		if (GameState.player.isFinished()) {
			progressDialog = new ProgressDialog(Properties.this);
			progressDialog.setMessage(getString(R.string.msg_syncing_stats) + "...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			// If a sync is already running, only the dialog is shown and no second thread starts.
			if (!syncing) {
				Thread rThread = new PropertiesInitThread(this);
				rThread.start();
			}
		} else
			openSelectedScreen();
	}

	/**
	 * selected maps 1 to Bank, 2 to Godfather, 3 to Doctor, 4 to Recruit and 5 to the gang info
	 * dialog. Any other value, such as the untouched value after btnSave, opens nothing. When
	 * GameState.recordsNotSynced is set this does nothing; syncStats has already left the screen.
	 */
	final void openSelectedScreen()
	{
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception e) {
		}
		if (!GameState.recordsNotSynced) {
			switch (selected) {
			case 1:
				Intent bank = new Intent(Properties.this, Bank.class);
				startActivity(bank);
				finish();
				break;
			case 2:
				Intent godfather = new Intent(Properties.this, Godfather.class);
				startActivity(godfather);
				finish();
				break;
			case 3:
				Intent doctor = new Intent(Properties.this, Doctor.class);
				startActivity(doctor);
				finish();
				break;
			case 4:
				Intent recruit = new Intent(Properties.this, Recruit.class);
				startActivity(recruit);
				finish();
				break;
			case 5:
				// The profile itself is passed as the "gang" extra.
				Intent gangInfo = new Intent(this, GangInfoDialog.class);
				gangInfo.putExtra("gang", GameState.profile);
				this.startActivityForResult(gangInfo, 1901);
				finish();
				break;
			}

			// When GameState.rateUsShown is set, a retry/cancel dialog with the sync-failure
			// message is shown after the switch.
			if (GameState.rateUsShown)
				new AlertDialog.Builder(Properties.this)
						.setTitle(getString(R.string.dialog_title))
						.setMessage(getString(R.string.msg_sync_fail))
						.setPositiveButton(getString(R.string.txt_retry), new PropertiesConfirmListener(this))
						.setNegativeButton(getString(R.string.txt_cancel),new PropertiesResetListener(this)).show();
		}

	}

	/**
	 * syncing stops startSync from starting a second sync thread. result becomes "success" after a
	 * send succeeds.
	 */
	private boolean syncing = false;
	private String result = "";

	/**
	 * synchronized so overlapping calls cannot interleave the copy and the send. On a successful
	 * send the player is replaced by a fresh Simulation. syncing stays true on the
	 * recordsNotSynced path because the activity is finishing.
	 */
	@SuppressWarnings("static-access")
    final synchronized void syncStats()
	{
		if (GameState.player.isFinished()) {
			syncing = true;
			// The profile's live values are copied into the player just before sending, so the
			// server receives current energy, stamina, health, upkeep and income.
			GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy()); // ENERGY
			GameState.player.setMorale(GameState.profile.getCurrentStamina()); // STAMINA
			GameState.player.setMachines(GameState.profile.getCurrentHealth()); // HEALTH
			GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
			GameState.player.setIncome(GameState.profile.getTotalIncome());
			// The device id from AppState identifies the sender.
			if (SyncManager.sync("gw_syncRequest.aspx", AppState.androidId)) {
				result = "success";
				Log.d("Status", result);
				GameState.player = new Simulation();
			}

			// In this case the unsent records are discarded: an empty Simulation is saved
			// encrypted, the dashboard is closed and cleared, and the app returns to StartGame.
			if (GameState.recordsNotSynced) {
				GameState.player = new Simulation();
				EncryptedStorage.saveDataFile(this, GameState.player);
				AppState.dashBoard.finish();
				AppState.dashBoard = null;
				// RETURN TO MAIN MENU
				startActivity(new Intent(getApplicationContext(), StartGame.class));
				finish();
			} else
				syncing = false;
		}
	}

	/**
	 * Requests the gang's property info with myStats=1 and stores the parser's status in
	 * resultStatus for showProperties. A request error or a parse error sets "". An empty response
	 * leaves resultStatus unchanged, which is "" unless it was set earlier.
	 */
	static void loadPropertyInfo(Properties properties)
	{
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", GameState.profile.getGangId() + "");
			params.put("myStats", "1");
			response = ServerConnection.sendDefaultRequest("getPropertyInfo.aspx", params);
		} catch (AppException e) {
			properties.resultStatus = "";
		}
		if (!response.equals("")) {
			try {
				properties.resultStatus = ResponseParser.parseProperties(response);
			} catch (AppException e) {
				properties.resultStatus = "";
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// ItemDialog and GangInfoDialog both use request code 1901; clearing dialogOpen lets
		// ItemDialog open again.
		if (requestCode == 1901) {
			ItemDialog.dialogOpen = false;
			if (resultCode == RESULT_OK) {
				Bundle params = data.getExtras();
				// Action 0 means the dialog was closed with no trade. 1 is a buy and 2 is a sell;
				// any other action does nothing.
				int action = params.getInt("action");
				if (action == 0) // DIALOG CLOSED
				{
					;
				} else {
					int count = params.getInt("count");
					// Counts from 0 to 100 inclusive go to confirmTrade. Anything outside that
					// range, for example 101 or -1, goes to a PropertiesPostThread behind a
					// loading dialog instead.
					if (count > 100 || count < 0) {
						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage(getString(R.string.msg_loading));
						progressDialog.setIndeterminate(true);
						progressDialog.show();

						Thread tickThread = new PropertiesPostThread(this, count);
						tickThread.start();

					} else {
						// If itemId is not in GameState.facilities, x stays null and is still passed
						// to confirmTrade.
						Facility x = null;
						long d = params.getLong("itemId");
						for (int i = 0; i < GameState.facilities.size(); i++) {
							if (GameState.facilities.get(i).getId() == d) {
								x = GameState.facilities.get(i);
								break;
							}
						}
                        switch (action) {
                            case 1:
                                confirmTrade(x, count, action);
                                break;
                            case 2:
                                confirmTrade(x, count, action);
                                break;
                        }
					}
				}
			}
		}
	}

	/**
	 * Taps are debounced: after a tap accepted at 1000 ms, a tap at 1500 ms is ignored and one at
	 * 1600 ms is accepted. In the tutorial, only the tap that the current step expects gets past
	 * the gate.
	 */
	@Override
	public void onClick(View v)
	{
		if (System.currentTimeMillis() >= (lastClickTime + 600)) {
			lastClickTime = System.currentTimeMillis();
			if (AppState.isPaused) {
				// At step 9, only the row of the cheapest built, developed facility is accepted.
				// Views without a numeric tag, such as the stat boxes, fail to parse and are
				// dropped.
				if (AppState.index == 9 ) {
					Facility biz = null;
					double lowest = 1000000000000000d;
					for (int i = 0; i < GameState.facilities.size(); i++) {
						if (GameState.facilities.get(i).isBuilt()
								&& GameState.facilities.get(i).getPrice() < lowest
								&& GameState.facilities.get(i).getStage() != DevelopmentStage.UNDEVELOPED) {
							lowest = GameState.facilities.get(i).getPrice();
							biz = GameState.facilities.get(i);
						}
					}
					try {
                        long tagId = Long.parseLong(v.getTag().toString());
                        if (biz == null || biz.getId() != tagId) {
                            return;
                        }
					} catch (Exception e) {
						return;
					}
				} else if (AppState.index == 11) {
					// At step 11, only the back button is accepted; it advances the step and hides
					// the pointing arrow. At any other step, every tap is ignored.
					if (v.getId() == R.id.btnBack) {
						AppState.index++;
						findViewById(R.id.ArrowPropertyBack).clearAnimation();
						findViewById(R.id.ArrowPropertyBack)
								.setVisibility(View.GONE);
					} else
						return;

				} else
					return;
			}
			updating = true;
			if (v.getId() == R.id.btnBack) {
				finish();

			} // end of if
			else if (v.getId() == 499) // PROPERTY ITEM BOX
			{
				clickedItemBox = (LinearLayout) v;
				if (AppState.isPaused) {
					clickedItemBox.findViewById(R.id.ArrowBuyProperty)
							.clearAnimation();
					clickedItemBox.findViewById(R.id.ArrowBuyProperty)
							.setVisibility(View.GONE);
				}
				progressDialog = new ProgressDialog(Properties.this);
				progressDialog.setMessage(getString(R.string.msg_load_properties)
						+ "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				// The row is handed to a background thread while the loading dialog is shown.
				new PropertiesViewUpdateThread(this, v).start();
			} // end of if
			else if (v.getId() == R.id.txtCash) {
				// Mapping used by openSelectedScreen: cash 1, energy and stamina both 2, health 3,
				// gang 4, experience 5. btnSave does not change selected.
				selected = 1;
				startSync();
			} else if (v.getId() == R.id.EnergyBox) {
				selected = 2;
				startSync();
			}
			
			else if (v.getId() == R.id.StaminaBox) {
				selected = 2;
				startSync();
			} else if (v.getId() == R.id.HealthBox) {
				selected = 3;
				startSync();
			} else if (v.getId() == R.id.GangBox) {
				selected = 4;
				startSync();
			} else if (v.getId() == R.id.ExperienceBox) {
				selected = 5;
				startSync();
			}

			else if (v.getId() == R.id.btnSave)
				startSync();
		}

	}

	@Override
	public void onCreate(Bundle icicle)
	{
		try {
			super.onCreate(icicle);
			LayoutFactory.getLayout();
			setContentView(R.layout.properties);

			try {
				// If the screen cannot be resized to the device, the activity finishes, but setup
				// continues in this call.
				RelativeLayout screen = (RelativeLayout) findViewById(R.id.BG_Screen_Properties);
				screen.setLayoutParams(ViewHelper
						.getScreenLayoutParams(this));
			} catch (Exception re) {
				finish();
			}

			((TextView) findViewById(R.id.txtCash)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCashTime)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.labelExperience)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtExpPoints)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelLevel)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.txtLevel)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentEnergy)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtCurrentHealth)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtCurrentStamina)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtGangSize)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtMaxEnergy)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtMaxHealth)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtMaxStamina)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.txtEnergyTime)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.txtHealthTime)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.txtStaminaTime)).setTypeface(Fonts.titleFont);
			((TextView)findViewById(R.id.labelProperties)).setTypeface(Fonts.bodyFont);
			((TextView)findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);

			barPoints = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(barPoints, this);

            // Stat row height is 38 dp in pixels; at density 2.0 this gives 76.
            int rowHeight = (int)(38*getResources().getDisplayMetrics().density);
			findViewById(R.id.EnergyBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width / 4, rowHeight));
			findViewById(R.id.HealthBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width / 4, rowHeight));
			findViewById(R.id.StaminaBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width / 4, rowHeight));
			// The gang box takes whatever width is left after three quarters, so rounding
			// leftovers go to it. Example: width 1081 gives three boxes of 270 and a gang box of
			// 271.
			findViewById(R.id.GangBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width - (ScreenMetrics.width / 4) * 3	, rowHeight));

			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			findViewById(R.id.btnSave).setOnClickListener(this);

			cashTimeView = ((TextView) findViewById(R.id.txtCashTime));
			energyTimeView = ((TextView) findViewById(R.id.txtEnergyTime));
			healthTimeView = ((TextView) findViewById(R.id.txtHealthTime));
			staminaTimeView = ((TextView) findViewById(R.id.txtStaminaTime));

			// Registers this screen in AppState so other code can reach it, then starts the ticker
			// thread.
			AppState.properties = this;
			startLookup();

			if (GameState.profile == null)
				returnToStart();
			else {
				refreshStats();
				List<Facility> listItems;
				// If the profile has no equipment, the list is loaded in the background. Otherwise
				// it is shown at once.
				listItems = GameState.profile.getEquipment();
				if ((listItems == null) || (listItems.size() == 0)) {
					progressDialog = new ProgressDialog(Properties.this);
					progressDialog.setMessage(getString(R.string.msg_load_properties)
							+ "...");
					progressDialog.setIndeterminate(true);
					progressDialog.show();
					Thread rThread = new PropertiesSyncThread(this);
					rThread.start();
				} else {

					// The same list object as the profile's, so level changes made through
					// GameState.facilities show in both.
					GameState.facilities = listItems;
					resultStatus = "success";
					showProperties();

				}

				// In tutorial mode, an info dialog explains the screen.
				if (AppState.isPaused)
					new InfoDialog(this, getString(R.string.msg_Properties_info),
							getString(R.string.txt_properties_h)).show();
				// A completed stage's next mission takes over, and this screen closes.
				if (GameState.stageCompletion != null
						&& GameState.stageCompletion.isStageCompleted()) {
					Intent x = new Intent(this, NationsMap.class);
					x.putExtra("forMission", true);
					this.startActivity(x);
					finish();
				}

				ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
	            ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.Properties_Body), "bg_body.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_Properties), "user_profile_area.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.scrollProperties), "slider_unround.png");
	            ViewHelper.setBackgroundImage(this, findViewById(R.id.btnSave), "btnforbar.png");
	            
	            // Sizes and margins are given in dp and converted to pixels for the current
	            // screen.
	            ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this), ViewHelper.dpToPx(20, this), RelativeLayout.CENTER_VERTICAL, ViewHelper.dpToPx(10, this), 0, 0);
	            ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(47, this), -1, -1, 0, 0, 0);
	            RelativeLayout.LayoutParams btnBackParams = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, Properties.this), ViewHelper.dpToPx(33, Properties.this));
	            btnBackParams.setMargins(0, 0, ViewHelper.dpToPx(8, Properties.this), 0);
	            btnBackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	            btnBackParams.addRule(RelativeLayout.CENTER_VERTICAL);
	            findViewById(R.id.btnBack).setLayoutParams(btnBackParams);
	            
	            ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
	            ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
	            ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
	            ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);

	            ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Properties), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(53, this), -1, -1, 0, 0);
				RelativeLayout.LayoutParams btnSaveParams = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(63, Properties.this), ViewHelper.dpToPx(22, Properties.this));
				btnSaveParams.setMargins(0, 0, ViewHelper.dpToPx(20, Properties.this), 0);
				btnSaveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				btnSaveParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				findViewById(R.id.btnSave).setLayoutParams(btnSaveParams);
				
				
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtCurrentEnergy));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtMaxEnergy));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtEnergyTime));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtCurrentHealth));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtMaxHealth));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtHealthTime));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtCurrentStamina));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtMaxStamina));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtStaminaTime));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.txtGangSize));
				ViewHelper.setThemeTextColor(this, (TextView) findViewById(R.id.labelGang));
	           
			}
		} // end of try block
		catch (Exception e) {
			// Any failure during setup is logged and shown as a loading-failure dialog instead of
			// crashing.
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(Properties.this,
				getString(R.string.msg_loading_failure));
		}
	}

	@Override
	public void onDestroy()
	{
		// Releases the list view and recycles the view tree before asking for garbage collection.
		if (lv != null)
			lv.release();

		ViewHelper.recycleViewTree(findViewById(R.id.Root_Properties));
		System.gc();

		super.onDestroy();
	} // end of method

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In the tutorial, back opens a confirm dialog and consumes the key. While a trade is
		// pending, the key is consumed silently. Otherwise the timer is stopped and the screen
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			try {
				if (AppState.isPaused) {
					new ConfirmDialog(this, 5).show();
					return true;
				} else {
					if (buying)
						return true;
					try {
						timer.cancel();
					} catch (Exception e) {

					}
					timer = null;
					needRestart = true;
					this.forceRestart = true;
					finish();
				}
			} // end of try

			catch (Exception e) {
			}
		}

		// Reached after finish as well, and when any exception is swallowed above.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		// The ticker thread is stopped whenever the screen leaves the foreground, and onResume
		// restarts it.
		if (intelThread != null) {
			intelThread.interrupt();
			intelThread = null;
		}
		paused = true;
		super.onPause();
	}

	@Override
	public void onRestart()
	{
		// onStop always sets needRestart, so returning to this screen after it was stopped
		// refreshes the stats here.
		if (needRestart) {
			refreshStats();
			needRestart = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume()
	{
		// Runs only after a pause. If findLauncherPackage returns a non-empty package name,
		// ReportErr is opened with that name and this screen finishes. Otherwise the ticker
		// restarts and the stats refresh.
		if (paused) {
			String s = ViewHelper.findLauncherPackage(this);
			if (s != null && !s.equals("")) {
				Intent rep = new Intent(this, ReportErr.class);
				rep.putExtra("packageName", s);
				startActivity(rep);
				finish();
				needRestart = false;
			} else {
				startLookup();
				refreshStats();
			}
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop()
	{
		// Marks the stats for a refresh in onRestart.
		needRestart = true;
		super.onStop();
	}
}
