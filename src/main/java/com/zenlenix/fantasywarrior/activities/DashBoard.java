/*
 * Runs the game's main hub screen: it sizes and themes the stat panels and navigation buttons,
 * keeps the numbers current, and sends each tap to another screen. Most section buttons go through
 * openSection. When GameState.player reports isFinished, it first shows a progress dialog and
 * starts a background sync. onSyncFinished later opens the section saved in pendingSection, but
 * only if syncPlayerData set syncStatus to "success". Runnables, threads, listeners and a Timer
 * task are all built with this activity and share its fields, also reachable through static
 * methods that take the activity as a parameter. Lifecycle methods start and stop the loader
 * thread, refresh timer, update service, wake lock and billing observer.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crittercism.FeedbackActivity;
import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;
import com.app.error.AppException;
import com.app.model.Simulation;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.game.parser.SyncManager;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.Tier;
import com.google.android.gcm.GCMRegistrar;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.services.updateTimer;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.ConfirmDialog;
import com.zenlenix.fantasywarrior.rows.MissionDialog;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.request.ResponseCode;

/**
 * Serves as the one click listener for every dashboard control, registered in onCreate; onClick
 * chooses the action by view id.
 */
public class DashBoard extends Activity implements View.OnClickListener
{
	/**
	 * Looked up again in refreshStats each time, so it always refers to the bar in the current
	 * layout.
	 */
	private ProgressBar levelProgressBar;

	/**
	 * Created and registered only when AppState.counter is above 3; onDestroy unregisters it under
	 * the same test, so the two conditions must stay in step.
	 */
	private AbstractBillingObserver billingObserver;
	/**
	 * Assigned in onCreate after setContentView; updateTimerTexts writes to them and relies on its
	 * catch if they are still null.
	 */
	TextView cashTimeText, energyTimeText, healthTimeText, staminaTimeText;

	AsyncTask registrationTask; // Async task that registers the GCM id with
								// the server.
	PowerManager.WakeLock wakeLock;
	/**
	 * Holds the most recent progress dialog. Each path that shows one replaces this reference, and
	 * the sync and purchase callbacks dismiss whatever it holds at that moment.
	 */
	ProgressDialog progressDialog;
	/**
	 * Written by verifyPurchase, read by showPurchaseResult, which sets it back to false after
	 * showing the outcome.
	 */
	boolean purchaseSucceeded = false;
	private int pendingCount = 0;

	final Handler mainHandler = new Handler();
	/**
	 * Starts true and gates onResume: while true a pending product id goes to the billing
	 * controller, otherwise the user is told billing is unsupported.
	 */
	boolean billingSupported = true;

	/**
	 * Schedules DashBoardPollTask every two minutes from onCreate; every exit path cancels it and
	 * sets it to null, which is why each cancel sits in its own try.
	 */
	Timer refreshTimer = null;
	/**
	 * Section code remembered across a sync: 1 Fight, 2 Weapons, 3 Properties, 4 Jobs, 5 Hitlist,
	 * 6 Bank, 7 Godfather, 8 Doctor, 9 LeaderBoard, 10 News, 11 Invitations, 12 ShoutOut, 13
	 * MyWall, 14 ArmyLeaderBoard. openSection and onSyncFinished use the same mapping.
	 */
	int pendingSection = 0;

	/**
	 * Set in onPause and cleared at the end of onResume, so the resume-time checks and refresh run
	 * only after the activity was actually paused.
	 */
	private boolean paused = false;
	/**
	 * Set when the screen is closing or stopping and cleared again in onRestart.
	 */
	boolean leaving = false;
	/**
	 * True only while syncPlayerData runs; callers check it before starting another sync thread,
	 * and the back key shows a wait dialog instead of leaving.
	 */
	boolean syncing = false;
	/**
	 * Set by a section tap before openSection; onSyncFinished navigates only while it is still
	 * true, then clears it so one sync opens at most one section.
	 */
	boolean navigationPending = false;
	private boolean ready = false;
	/**
	 * At most one loader thread runs at a time: startLoader creates it only when this is null, and
	 * onPause interrupts it and resets it to null.
	 */
	private Thread loaderThread = null;
	/**
	 * Set to "success" by syncPlayerData when the server sync succeeds; onSyncFinished opens a
	 * section only for that value and then resets it to "".
	 */
	String syncStatus = "";

	/**
	 * Handlers created on the thread that builds the activity, so runnables posted to them run on
	 * that thread's looper.
	 */
	final Handler uiHandler = new Handler();
	final Handler tickHandler = new Handler();
	/**
	 * Each runnable holds this activity so it can reach the fields and static helpers below when
	 * it runs.
	 */
	final Runnable syncRunnable = new DashBoardRefresher(this);
	final Runnable statsRunnable = new DashBoardUpdateRunnable(this);
	final Runnable purchaseRunnable = new DashBoardFlagRefresher(this);
	final Runnable gangRunnable = new DashBoardLoadFinishedRunnable(this);

	/**
	 * Runs GameUtils.updateTimers before GameState.player.finish(). The player's isFinished()
	 * state is what openSection, showSyncProgress, onActivityResult and syncPlayerData test before
	 * syncing.
	 */
	static void updatePlayerState()
	{
		GameUtils.updateTimers();
		GameState.player.finish();
	}

	/**
	 * Opens the screen for a section code, or defers it behind a sync. If the player reports
	 * isFinished, navigationPending stays true and a sync thread is started unless one is already
	 * running. If a sync is already running, only the dialog is shown and the running sync's
	 * onSyncFinished does the navigation. Codes outside 1 to 14 open nothing.
	 */
	private void openSection(int destination)
	{
		if (GameState.player.isFinished())
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.msg_syncing_stats) + "...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			if (!syncing)
			{
				new DashBoardPostSyncThread(this).start();
			}
		}
		else
		{
			// Clearing the flag here keeps a later onSyncFinished from opening the same section a
			// second time.
			navigationPending = false;
			// Screens started for a result use 2010 to 2015; onActivityResult syncs after 2010,
			// 2011, 2012, 2013 and 2015, but not after 2014 (Hitlist) or the plain startActivity
			// screens.
			if (destination == 1)
			{
				startActivityForResult(new Intent(this, Fight.class), 2013);
			}
			if (destination == 2)
			{
				startActivityForResult(new Intent(this, Weapons.class), 2011);
			}
			if (destination == 3)
			{
				startActivityForResult(new Intent(this, Properties.class), 2012);
			}
			if (destination == 4)
			{
				startActivityForResult(new Intent(this, Jobs.class), 2010);
			}
			if (destination == 5)
				startActivityForResult(new Intent(this, Hitlist.class), 2014);
			if (destination == 6)
				startActivity(new Intent(this, Bank.class));
			if (destination == 7)
				startActivityForResult(new Intent(this, Godfather.class), 2015);
			if (destination == 8)
				startActivity(new Intent(this, Doctor.class));
			if (destination == 9)
				startActivity(new Intent(this, LeaderBoard.class));
			if (destination == 10)
				startActivity(new Intent(this, News.class));
			if (destination == 11)
				startActivity(new Intent(this, Invitations.class));
			if (destination == 12)
				startActivity(new Intent(this, ShoutOut.class));
			if (destination == 13)
				startActivity(new Intent(this, MyWall.class));
			if (destination == 14)
			{
				startActivity(new Intent(this, ArmyLeaderBoard.class));
			}
		}
	}

	/**
	 * Copies the four timer labels into the cash, energy, health and stamina countdown fields in
	 * that order. Any failure is swallowed, such as a short array or views not yet assigned, which
	 * leaves the previous text showing.
	 */
	static void updateTimerTexts(DashBoard board)
	{
		try
		{
			String[] timerTexts = GameUtils.getTimerLabels();
			board.cashTimeText.setText(timerTexts[0]);
			board.energyTimeText.setText(timerTexts[1]);
			board.healthTimeText.setText(timerTexts[2]);
			board.staminaTimeText.setText(timerTexts[3]);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Static entry point that lets code holding only the board reach the private showReportError.
	 */
	static void reportError(DashBoard board, String launcherPackage)
	{
		board.showReportError(launcherPackage);
	}

	// Sends the purchase to the server and stores whether it was accepted.
	static void verifyPurchase(DashBoard board, String productId, String orderId, String signedData, String signature)
	{
		// Starts empty so that a failed request, whose AppException is swallowed, falls into the
		// else branch below and records a failed purchase.
		String response = "";
		try
		{
			// The server receives the gang id with the signed purchase data, signature, order id
			// and product id.
			HashMap params = new HashMap();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			params.put("jsonData", signedData);
			params.put("signature", signature);
			params.put("orderId", orderId);
			params.put("productId", productId);
			response = ServerConnection.sendDefaultRequest("inapppurchase.aspx", params);
		}
		catch (AppException e)
		{
		}
		if (!response.equals(""))
		{
			try
			{
				// The parsed respect update decides success; if parsing throws, purchaseSucceeded
				// keeps whatever value it already had.
				board.purchaseSucceeded = ResponseParser.parseRespectUpdate(response);
			}
			catch (AppException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			board.purchaseSucceeded = false;
		}
	}

	/**
	 * Opens the ReportErr screen with the detected package name and closes the dashboard, so the
	 * user cannot keep playing from here.
	 */
	private void showReportError(String launcherPackage)
	{
		Intent intent = new Intent(this, ReportErr.class);
		intent.putExtra("packageName", launcherPackage);
		startActivity(intent);
		finish();
	}

	/**
	 * The loop itself is in DashBoardTicker; this only makes sure a single thread runs it. onPause
	 * clears loaderThread so onResume can start a new one.
	 */
	private void startLoader()
	{
		if (loaderThread == null)
		{
			loaderThread = new Thread(new DashBoardTicker(this));
			loaderThread.start();
		}
	}

	/**
	 * Shows counters 0, 1 and 2 as current energy, health and stamina. Exceptions are swallowed,
	 * so a short array or missing view leaves the old numbers.
	 */
	static void updateCurrentStats(DashBoard board)
	{
		try
		{
			int[] stats = GameUtils.getCounters();
			((TextView) board.findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(stats[0]));
			((TextView) board.findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(stats[1]));
			((TextView) board.findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(stats[2]));
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Simple one-button alert under the shared dialog title, used for billing outcomes.
	 */
	private void showMessage(String message)
	{
		new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(message).setPositiveButton("OK", null).show();
	}

	/**
	 * Applies the themed graphics: plain backgrounds for bars and icons, and pressed/up image
	 * pairs for buttons so each shows the pressed image while touched. Sizes go through
	 * ViewHelper.dpToPx so they scale with screen density; the remaining numeric arguments are
	 * passed to ViewHelper unchanged. onCreate calls this for stage ids above 2, and onResume for
	 * any stage other than 1 and 2.
	 */
	private void applyBackgroundImages()
	{
		ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.Home_Body), "bg_body.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.UserProfile), "user_profile_area.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.ImageView01), "gangname_bg_1.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.txtGangName), "gangname_bg_2.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.ImageView02), "gangname_bg_3.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnBuyPoints), "buypoints_pressed.png", "buypoints_up.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnMyStats), "my_stats_pressed.png", "my_stats_up.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnTips), "tips_pressed.png", "tips_up.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnRecruit), "war_stats_pressed.png", "war_stats.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnMoreGames), "my_stats_pressed.png", "moregames_up.png");
		ViewHelper.setBackgroundImage(this, findViewById(R.id.scrollHome), "slider_unround.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnJobs), "jobs_pressed.png", "jobs_up.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnWeapons), "weapons_pressed.png", "weapons_up.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnFight), "fight_pressed.png", "fight_up.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnProperties), "properties_pressed.png", "properties_up.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnHitlist), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnMyWall), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnMyGang), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnGodfather), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnDoctor), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnBank), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnLeaderBoard), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnNews), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnOptions), "smallpress.png", "smallup.png");
		ViewHelper.setPressedBackground(this, findViewById(R.id.btnShoutOut), "smallpress.png", "smallup.png");
		ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this), ViewHelper.dpToPx(20, this),
				15, ViewHelper.dpToPx(10, this), 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(47, this),
				-1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.ImageView01), ViewHelper.dpToPx(10, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.txtGangName), LinearLayout.LayoutParams.WRAP_CONTENT, ViewHelper.dpToPx(21, this), -1, -1, 0,
				0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.ImageView02), ViewHelper.dpToPx(10, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);
		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
		ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
		ViewHelper.setRelativeLayoutParams(findViewById(R.id.UserProfile), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(53, this), -1, -1, 0,
				0);
		ViewHelper
				.setLinearLayoutParams(findViewById(R.id.btnBuyPoints), ViewHelper.dpToPx(65, this), ViewHelper.dpToPx(45, this), -1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnMyStats), ViewHelper.dpToPx(65, this), ViewHelper.dpToPx(45, this), -1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnTips), ViewHelper.dpToPx(65, this), ViewHelper.dpToPx(45, this), -1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnRecruit), ViewHelper.dpToPx(65, this), ViewHelper.dpToPx(45, this), -1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnMoreGames), ViewHelper.dpToPx(65, this), ViewHelper.dpToPx(45, this), -1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.relativeLayout1), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(75, this), 1,
				ViewHelper.dpToPx(8, this), 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.relativeLayout2), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(75, this), 1,
				ViewHelper.dpToPx(8, this), 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.relativeLayout3), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(75, this), 1,
				ViewHelper.dpToPx(8, this), 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.relativeLayout4), LinearLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(75, this), 1,
				ViewHelper.dpToPx(8, this), 0, 0, 0);
		// Every small navigation button gets the same 107 by 40 dp size, so the grid rows stay
		// even.
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnHitlist), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnMyWall), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnMyGang), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnGodfather), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnDoctor), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnBank), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper
				.setLinearLayoutParams(findViewById(R.id.btnLeaderBoard), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnNews), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnOptions), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnShoutOut), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnInvitations), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
		ViewHelper.setLinearLayoutParams(findViewById(R.id.btnOffers), ViewHelper.dpToPx(107, this), ViewHelper.dpToPx(40, this), 1, -1, 0, 0, 0);
	}

	// Called when a sync finishes: opens the section the player chose before
	// the sync started.
	static void onSyncFinished(DashBoard board)
	{
		// Dismissed inside its own try, because the dialog can already be gone or its window
		// detached by the time the sync ends.
		try
		{
			if (board.progressDialog != null)
				board.progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}
		// When GameState.recordsNotSynced is set, syncPlayerData has already sent the user to
		// StartGame, so nothing here runs.
		if (!GameState.recordsNotSynced)
		{
			if (board.navigationPending)
			{
				board.navigationPending = false;
				// Example: the user taps Fight while the player is finished, so pendingSection is
				// 1. The sync succeeds and syncStatus is "success". Here the flag and status are
				// cleared and Fight opens with request code 2013.
				if (board.syncStatus.equals("success"))
				{
					board.syncStatus = "";
					if (board.pendingSection == 1)
					{
						board.pendingSection = 0;
						board.startActivityForResult(new Intent(board, Fight.class), 2013);
					}
					if (board.pendingSection == 2)
					{
						board.pendingSection = 0;
						board.startActivityForResult(new Intent(board, Weapons.class), 2011);
					}
					if (board.pendingSection == 3)
					{
						board.pendingSection = 0;
						board.startActivityForResult(new Intent(board, Properties.class), 2012);
					}
					if (board.pendingSection == 4)
					{
						board.pendingSection = 0;
						board.startActivityForResult(new Intent(board, Jobs.class), 2010);
					}
					// Codes 1 to 4 reset pendingSection to 0 before navigating; codes 5 to 14
					// navigate and leave pendingSection as it is.
					if (board.pendingSection == 5)
						board.startActivityForResult(new Intent(board, Hitlist.class), 2014);
					if (board.pendingSection == 6)
						board.startActivity(new Intent(board, Bank.class));
					if (board.pendingSection == 7)
						board.startActivityForResult(new Intent(board, Godfather.class), 2015);
					if (board.pendingSection == 8)
						board.startActivity(new Intent(board, Doctor.class));
					if (board.pendingSection == 9)
						board.startActivity(new Intent(board, LeaderBoard.class));
					if (board.pendingSection == 10)
						board.startActivity(new Intent(board, News.class));
					if (board.pendingSection == 11)
						board.startActivity(new Intent(board, Invitations.class));
					if (board.pendingSection == 12)
						board.startActivity(new Intent(board, ShoutOut.class));
					if (board.pendingSection == 13)
						board.startActivity(new Intent(board, MyWall.class));
					if (board.pendingSection == 14)
						board.startActivity(new Intent(board, ArmyLeaderBoard.class));
				}
			}
			// Reached whether or not a section was opened; showRetrySyncDialog only shows its
			// dialog when GameState.rateUsShown is set.
			board.showRetrySyncDialog();
		}
	}

	/**
	 * Gives the stat numbers, timers and gang label the theme text colour; used with
	 * applyBackgroundImages when the themed look is applied.
	 */
	private void applyTextStyles()
	{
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

	/**
	 * The gang name gets the alternate theme colour, set apart from the other stat texts.
	 */
	private void applyGangNameStyle()
	{
		ViewHelper.setThemeTextColorAlt(this, (TextView) findViewById(R.id.txtGangName));
	}

	/**
	 * Used when there is no profile: opens StartGame and finishes so the dashboard is not left
	 * behind it on the back stack.
	 */
	private void goToStartGame()
	{
		Intent intent = new Intent(DashBoard.this, StartGame.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Redraws cash, energy, health, stamina, gang size, name, level and experience from
	 * GameState.profile. Each view is null-checked, so a missing view is skipped, and any other
	 * exception is only printed. Without a profile the user is sent to StartGame instead.
	 */
	private void refreshStats()
	{
		try
		{
			if (GameState.profile != null)
			{
				final String feature = GameUtils.formatMoney(GameState.profile.getCash());

				TextView currentCashText = (TextView) findViewById(R.id.txtCash);

				if (currentCashText != null)
				{
					// Every "$" in the formatted amount is dropped, so a value formatted as
					// "$1,200" shows as "1,200".
					currentCashText.setText(feature.replace("$", ""));
				}

				TextView currentLevelText = (TextView) findViewById(R.id.txtLevel);

				if (currentLevelText != null)
				{
					// Filled with the real gang level further down in this method.
					currentLevelText.setText("0");
				}

				TextView StaminaText = (TextView) findViewById(R.id.txtCurrentEnergy);

				if (StaminaText != null)
				{
					StaminaText.setText(Integer.toString(GameState.profile.getCurrentEnergy()));
				}

				TextView maxStaminaText = (TextView) findViewById(R.id.txtMaxEnergy);

				if (maxStaminaText != null)
				{
					// Max values carry a leading slash, so current 12 and max 20 read as "12/20"
					// side by side.
					maxStaminaText.setText("/" + Integer.toString(GameState.profile.getMaxEnergy()));
				}

				StaminaText = (TextView) findViewById(R.id.txtCurrentStamina);

				if (StaminaText != null)
				{
					StaminaText.setText(Integer.toString(GameState.profile.getCurrentStamina()));
				}

				maxStaminaText = (TextView) findViewById(R.id.txtMaxStamina);

				if (maxStaminaText != null)
				{
					maxStaminaText.setText("/" + Integer.toString(GameState.profile.getMaxStamina()));
				}

				StaminaText = (TextView) findViewById(R.id.txtCurrentHealth);

				if (StaminaText != null)
				{
					StaminaText.setText(Integer.toString(GameState.profile.getCurrentHealth()));
				}

				maxStaminaText = (TextView) findViewById(R.id.txtMaxHealth);

				if (maxStaminaText != null)
				{
					maxStaminaText.setText("/" + Integer.toString(GameState.profile.getMaxHealth()));
				}

				TextView gangSizeText = (TextView) findViewById(R.id.txtGangSize);

				if (gangSizeText != null)
				{
					gangSizeText.setText(Integer.toString(GameState.profile.getGangSize()));
				}

				TextView gangNameText = (TextView) findViewById(R.id.txtGangName);

				if (gangNameText != null)
				{
					gangNameText.setText(GameState.profile.getName());
				}

				currentLevelText = (TextView) findViewById(R.id.txtLevel);

				if (currentLevelText != null)
				{
					currentLevelText.setText(Integer.toString(GameState.profile.getGangLevel()));
				}

				// Max is set before progress so the bar can place the current experience within
				// the level's range.
				levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);

				if (levelProgressBar != null)
				{
					// The label shows the same pair in brackets, for example "(340/500)" for 340
					// of 500 experience.
					levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
					levelProgressBar.setProgress(GameState.profile.getLevelExp());
					((TextView) findViewById(R.id.txtExpPoints)).setText("(" + GameState.profile.getLevelExp() + "/"
							+ GameState.profile.getLevelMaxExp() + ")");
				}

			}
			else
			{
				goToStartGame();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs after the verification thread: dismisses the wait dialog, shows success or failure from
	 * purchaseSucceeded, then resets the flag so the next purchase starts from false.
	 */
	static void showPurchaseResult(DashBoard board)
	{
		try
		{
			if (board.progressDialog != null)
				board.progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}
		String message = board.purchaseSucceeded ? board.getString(R.string.msg_transaction_success)
				: board.getString(R.string.msg_transaction_fail);
		new AlertDialog.Builder(board).setTitle(board.getString(R.string.dialog_title)).setMessage(message).setPositiveButton("OK", null)
				.show();
		board.purchaseSucceeded = false;
	}

	/**
	 * Synchronized on the activity, so the sync threads cannot run this body at the same time. The
	 * profile's current energy, stamina, health, upkeep and income are copied into the player
	 * record first, then SyncManager.sync posts it with the device's androidId.
	 */
	final synchronized void syncPlayerData()
	{
		// Does nothing unless the player reports isFinished, so a sync thread started with nothing
		// to send returns at once.
		if (GameState.player.isFinished())
		{
			syncing = true;
			GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
			GameState.player.setMorale(GameState.profile.getCurrentStamina());
			GameState.player.setMachines(GameState.profile.getCurrentHealth());
			GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
			GameState.player.setIncome(GameState.profile.getTotalIncome());

			if (SyncManager.sync("gw_syncRequest.aspx", AppState.androidId))
			{
				syncStatus = "success";
				Log.d("Status", syncStatus);
				// A successful sync replaces the player with a fresh Simulation.
				GameState.player = new Simulation();
			}
			// When GameState.recordsNotSynced is set, the player is reset and saved, and the user goes back
			// to StartGame whatever the sync returned.
			if (GameState.recordsNotSynced)
			{
				GameState.player = new Simulation();
				EncryptedStorage.saveDataFile(DashBoard.this, GameState.player);
				startActivity(new Intent(this, StartGame.class));
				finish();
			}
			// Reached on both paths, so syncing is reset after a failed sync as well as a
			// successful one.
			syncing = false;
		}
	}

	/**
	 * The Retry button goes to DashBoardActionClickListener and Cancel to
	 * DashBoardDismissListener; when GameState.rateUsShown is false no dialog is shown at all.
	 */
	final void showRetrySyncDialog()
	{
		if (GameState.rateUsShown)
		{
			new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title)).setMessage(getString(R.string.msg_sync_fail))
					.setPositiveButton("Retry", new DashBoardActionClickListener(this)).setNegativeButton("Cancel", new DashBoardDismissListener(this))
					.show();
		}
	}

	/**
	 * Shows the tutorial arrow for the step in AppState.index: 0 or 1 points at Jobs and forces
	 * the index to 1, 4 at Weapons, 8 at Properties, 12 at Fight. onClick uses the same index
	 * values to decide which tap hides the arrow and goes ahead.
	 */
	final void startArrowAnimation()
	{
		if (AppState.isPaused)
		{
			// Loaded animation is stretched to 10,000 ms and repeats without end until onClick
			// calls clearAnimation.
			Animation move = AnimationUtils.loadAnimation(this, R.anim.shake_right_left);
			move.setDuration(10000);
			move.setRepeatCount(Animation.INFINITE);

			ImageView arrow = null;

			if (AppState.index == 0 || AppState.index == 1)
			{
				AppState.index = 1;
				arrow = (ImageView) findViewById(R.id.ArrowJobs);
			}
			else if (AppState.index == 4)
			{

				arrow = (ImageView) findViewById(R.id.ArrowWeapons);
			}
			else if (AppState.index == 8)
			{

				arrow = (ImageView) findViewById(R.id.ArrowProperties);

			}
			else if (AppState.index == 12)
			{

				arrow = (ImageView) findViewById(R.id.ArrowFight);

			}

			// The arrow's alpha comes from AppState.hintAlpha, so its strength is set by shared
			// state rather than here.
			arrow.setVisibility(View.VISIBLE);
			arrow.setAlpha(AppState.hintAlpha);
			arrow.startAnimation(move);
		}
	}

	/**
	 * Lets helper code drop the timer reference; it does not cancel the timer.
	 */
	static void clearRefreshTimer(DashBoard board)
	{
		board.refreshTimer = null;
	}

	static void markLeaving(DashBoard board)
	{
		board.leaving = true;
	}

	/**
	 * Same wait dialog as openSection, but it only starts a DashBoardResumeSyncThread, with no
	 * section marked as pending.
	 */
	static void showSyncProgress(DashBoard board)
	{
		if (GameState.player.isFinished())
		{
			board.progressDialog = new ProgressDialog(board);
			board.progressDialog.setMessage(board.getString(R.string.msg_syncing_stats) + "...");
			board.progressDialog.setIndeterminate(true);
			board.progressDialog.show();
			if (!board.syncing)
			{
				new DashBoardResumeSyncThread(board).start();
			}
		}
	}

	/**
	 * Entry point for a completed billing purchase: replaces any open dialog with a wait dialog
	 * and hands the product id, order id, signed data and signature to a DashBoardRequestThread
	 * for verification.
	 */
	public final void startPurchaseVerification(final String productId, String orderId, String signedData, final String signature)
	{
		Log.i("InAppPurchase", "signedData: " + signedData + "signature:" + signature);
		try
		{
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait!!");
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		new DashBoardRequestThread(this, productId, orderId, signedData, signature).start();
	}

	/**
	 * Maps a billing response to feedback: OK shows a short toast, user cancel shows its own
	 * message, and item unavailable, developer error and general error share the transaction error
	 * message; any other code shows nothing.
	 */
	public final void handleBillingResponse(String itemId, ResponseCode response)
	{
		Log.i("InAppPurchase", "Request is sent response for item: " + itemId + " ResponseCode: " + response);
		switch (response)
		{
			case RESULT_OK:
				Toast.makeText(DashBoard.this, R.string.msg_processing_transaction, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_USER_CANCELED:
				showMessage(getString(R.string.msg_transaction_cancel_by_user));
				break;
			case RESULT_ITEM_UNAVAILABLE:
				showMessage(getString(R.string.msg_transaction_error));
				break;
			case RESULT_DEVELOPER_ERROR:
				showMessage(getString(R.string.msg_transaction_error));
				break;
			case RESULT_ERROR:
				showMessage(getString(R.string.msg_transaction_error));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Each time a child screen returns, the launcher activities are scanned for one specific
		// package name. Every matching entry shows a dialog whose OK button goes to
		// FinishClickListener.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> apps = this.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps)
		{
			if (app.activityInfo.packageName.equals("com.cih.gamecih"))
			{
				new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title))
						.setMessage(getString(R.string.msg_conflicting_game)).setPositiveButton(getString(R.string.txt_ok), new FinishClickListener(this))
						.show();
			}
		}

		// 1901 is the request code used for GangInfoDialog. With RESULT_OK its result must carry
		// extras, and resetAccount true wipes the saved player and offers only a quit button.
		if (requestCode == 1901 && resultCode == RESULT_OK)
		{
			Bundle extras = data.getExtras();

			boolean resetAccount = extras.getBoolean("resetAccount");

			if (resetAccount)
			{
				GameState.player = new Simulation();
				EncryptedStorage.saveDataFile(this, GameState.player);
				new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title)).setMessage(getString(R.string.msg_account_reset))
						.setPositiveButton(getString(R.string.txt_quit), new ExitClickListener(this)).show();
			}
		}
		if (requestCode == 2010 || requestCode == 2011 || requestCode == 2012 || requestCode == 2013 || requestCode == 2015)
		{
			// The dialog shows only when the player reports isFinished, but the sync thread below
			// starts either way unless one is already running.
			if (GameState.player.isFinished())
			{
				progressDialog = new ProgressDialog(DashBoard.this);
				progressDialog.setMessage(getString(R.string.msg_syncing_stats) + "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
			}
			// Returning early also skips the mission screen and the call to the superclass below.
			if (syncing)
				return;

			new DashBoardSyncThread(this).start();
		}
		// If we have something which needs to be displayed in TJFAppWall...
		if (GameState.mission != null)
		{
			Intent myIntent = new Intent(DashBoard.this, TJFAppNotifierDisplay.class);
			myIntent.putExtra("name", GameState.mission.getName());
			myIntent.putExtra("amount", GameState.mission.getAmount());
			myIntent.putExtra("cost", GameState.mission.getCost());
			myIntent.putExtra("iconURL", GameState.mission.getIconUrl());
			myIntent.putExtra("redirectURL", GameState.mission.getRedirectUrl());

			startActivity(myIntent);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// Checked on every tap: a non-empty package name clears the player, facilities, stats and
		// fights in GameState. The only way on is the dialog, whose OK passes the package to
		// MessageClickListener.
		String launcherPackage = ViewHelper.findLauncherPackage(this);

		if (!launcherPackage.equals(""))
		{

			GameState.player = null;
			GameState.facilities = null;
			GameState.stats = null;
			GameState.fights = null;
			new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.msg_confilict_software))
					.setPositiveButton(getString(R.string.txt_ok), new MessageClickListener(this, launcherPackage)).show();

			return;
		}

		// In tutorial mode only the button the arrow points at goes ahead. For example, with
		// AppState.index 4 a Weapons tap hides the arrow and opens Weapons, while any other tap,
		// Logout included, returns here.
		if (AppState.isPaused == true)
		{
			if (v.getId() == R.id.btnJobs && AppState.index == 1)
			{
				findViewById(R.id.ArrowJobs).clearAnimation();
				findViewById(R.id.ArrowJobs).setVisibility(View.GONE);
			}
			else if (v.getId() == R.id.btnWeapons && AppState.index == 4)
			{
				findViewById(R.id.ArrowWeapons).clearAnimation();
				findViewById(R.id.ArrowWeapons).setVisibility(View.GONE);
			}
			else if (v.getId() == R.id.btnProperties && AppState.index == 8)
			{
				findViewById(R.id.ArrowProperties).clearAnimation();
				findViewById(R.id.ArrowProperties).setVisibility(View.GONE);
			}
			else if (v.getId() == R.id.btnFight && AppState.index == 12)
			{
				findViewById(R.id.ArrowFight).clearAnimation();
				findViewById(R.id.ArrowFight).setVisibility(View.GONE);
			}
			else
			{
				return;
			}
		}
		// Each section button logs an analytics event, marks navigation as pending with its
		// section code, and hands the code to openSection, which may defer it behind a sync.
		if (v.getId() == R.id.btnJobs)
		{
			FlurryAgent.onEvent(ScreenNames.jobScreen);
			navigationPending = true;
			pendingSection = 4;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnWeapons)
		{
			FlurryAgent.onEvent(ScreenNames.weaponScreen);
			navigationPending = true;
			pendingSection = 2;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnMyGang)
		{
			// MyGang, MyStats, Recruit, Options, Tips, BuyPoints and the stat boxes open their
			// screens directly, with no sync first.
			FlurryAgent.onEvent(ScreenNames.watchlistScreen);
			startActivity(new Intent(this, MyGang.class));
		}
		else if (v.getId() == R.id.btnDoctor)
		{
			FlurryAgent.onEvent(ScreenNames.doctorScreen);
			navigationPending = true;
			pendingSection = 8;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnMyStats)
		{
			// GangInfoDialog gets the profile as the "gang" extra and answers with request code
			// 1901, which onActivityResult handles as a possible account reset.
			FlurryAgent.onEvent(ScreenNames.myStatsScreen);
			Intent intent = new Intent(this, GangInfoDialog.class);
			intent.putExtra("gang", GameState.profile);
			startActivityForResult(intent, 1901);
		}
		else if (v.getId() == R.id.btnProperties)

		{
			FlurryAgent.onEvent(ScreenNames.propertiesScreen);
			navigationPending = true;
			pendingSection = 3;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnFight)
		{
			FlurryAgent.onEvent(ScreenNames.fightScreen);
			navigationPending = true;
			pendingSection = 1;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnBank)
		{
			FlurryAgent.onEvent(ScreenNames.bankScreen);
			navigationPending = true;
			pendingSection = 6;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnGodfather)
		{
			FlurryAgent.onEvent(ScreenNames.godFatherScreen);
			navigationPending = true;
			pendingSection = 7;
			openSection(pendingSection);
		}

		else if (v.getId() == R.id.btnHitlist)
		{
			FlurryAgent.onEvent(ScreenNames.hitlistScreen);
			navigationPending = true;
			pendingSection = 5;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnNews)
		{
			FlurryAgent.onEvent(ScreenNames.newsScreen);
			navigationPending = true;
			pendingSection = 10;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnInvitations)
		{
			navigationPending = true;
			pendingSection = 11;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnRecruit)
		{
			FlurryAgent.onEvent(ScreenNames.nationsMapScreen);
			Intent intent = new Intent(this, NationsMap.class);
			intent.putExtra("dashBoard", true);
			startActivity(intent);
		}
		else if (v.getId() == R.id.btnLogout)
		{
			// Logout asks for confirmation only outside tutorial mode; LogoutClickListener handles
			// Yes.
			if (!AppState.isPaused)
			{
				new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title)).setMessage("Do you want to logout from the game?")
						.setPositiveButton("Yes", new LogoutClickListener(this)).setNegativeButton("No", null).show();
			}
		}
		else if (v.getId() == R.id.btnOptions)
		{
			startActivity(new Intent(DashBoard.this, Options.class));
		}
		else if (v.getId() == R.id.btnHelp)
		{
			try
			{
				// Opens the address held in GameState.defaultNameCopyTwo, then stops the refresh
				// timer and closes the dashboard. If no activity can take the intent, the
				// exception skips the cleanup and the dashboard stays open.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.defaultNameCopyTwo));
				startActivity(intent);
				try
				{
					refreshTimer.cancel();
				}
				catch (Exception e)
				{
				}
				refreshTimer = null;
				leaving = true;
				finish();
			}
			catch (Exception e)
			{
			}

		}

		else if (v.getId() == R.id.btnTips)
		{
			startActivity(new Intent(this, FeedbackActivity.class));
		}

		else if (v.getId() == R.id.btnBuyPoints)
		{
			startActivity(new Intent(this, InAppProduts.class));
		}
		else if (v.getId() == R.id.btnMoreGames)
		{
			// Same flow as Help, using the address in GameState.blankFive.
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.blankFive));
				startActivity(intent);
				try
				{
					refreshTimer.cancel();
				}
				catch (Exception e)
				{
				}
				refreshTimer = null;
				leaving = true;
				finish();
			}
			catch (Exception e)
			{
			}

		}

		else if (v.getId() == R.id.btn_close_intro)
		{
			// The close buttons only hide their overlay layouts; nothing is saved, so onCreate
			// decides again on the next launch from the intent extras.
			findViewById(R.id.intro_text_layout).setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.btn_close_gamescreen)
		{
			findViewById(R.id.gamebossRPG_layout).setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.btnLeaderBoard)
		{
			navigationPending = true;
			pendingSection = 9;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnArmyLeaderBoard)
		{
			navigationPending = true;
			pendingSection = 14;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnMyWall)
		{
			navigationPending = true;
			pendingSection = 13;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnShoutOut)
		{
			FlurryAgent.onEvent(ScreenNames.shoutoutScreen);
			navigationPending = true;
			pendingSection = 12;
			openSection(pendingSection);
		}
		else if (v.getId() == R.id.btnOffers)
		{
			// The Download button goes to RateUpClickListener; if the dialog cannot be built, a
			// connection error alert is shown instead.
			try
			{
				new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title))
						.setMessage(getString(R.string.msg_like_our_game_get_free_points))
						.setPositiveButton(getString(R.string.txt_download), new RateUpClickListener(this))
						.setNegativeButton(getString(R.string.txt_skip), null).show();
			}
			catch (Exception e)
			{
				new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title))
						.setMessage(getString(R.string.msg_cannot_connect_to_server)).setPositiveButton(getString(R.string.txt_ok), null).show();
			}
		}

		else if (v.getId() == R.id.txtCash)
		{
			FlurryAgent.onEvent(ScreenNames.bankScreen);
			startActivity(new Intent(this, Bank.class));
		}
		else if (v.getId() == R.id.EnergyBox)
		{
			FlurryAgent.onEvent(ScreenNames.godFatherScreen);
			startActivity(new Intent(this, Godfather.class));
		}
		else if (v.getId() == R.id.StaminaBox)
		{
			FlurryAgent.onEvent(ScreenNames.godFatherScreen);
			startActivity(new Intent(this, Godfather.class));
		}
		else if (v.getId() == R.id.HealthBox)
		{
			FlurryAgent.onEvent(ScreenNames.doctorScreen);
			startActivity(new Intent(this, Doctor.class));
		}
		else if (v.getId() == R.id.GangBox)
		{
			startActivity(new Intent(this, Recruit.class));
		}
		else if (v.getId() == R.id.ExperienceBox)
		{
			FlurryAgent.onEvent(ScreenNames.myStatsScreen);
			Intent intent = new Intent(this, GangInfoDialog.class);
			intent.putExtra("gang", GameState.profile);
			startActivityForResult(intent, 1901);
		}
		else if (v.getId() == R.id.ImgGame1)
		{
			// The four game images each open a store search and then finish the dashboard, so the
			// user returns to the previous screen rather than here.
			FlurryAgent.onEvent(ScreenNames.soccerAd);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=\"soccer\"pub:\"Acme Studio\""));
			startActivity(intent);

			finish();
		}
		else if (v.getId() == R.id.ImgGame2)
		{
			FlurryAgent.onEvent(ScreenNames.missDroidAd);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=\"miss\"pub:\"Acme Studio\""));
			startActivity(intent);

			finish();
		}
		else if (v.getId() == R.id.ImgGame3)
		{
			FlurryAgent.onEvent(ScreenNames.streetRacingAd);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=\"street\"pub:\"Acme Studio\""));
			startActivity(intent);

			finish();
		}
		else if (v.getId() == R.id.ImgGame4)
		{
			FlurryAgent.onEvent(ScreenNames.vampiresAd);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=\"vampire\"pub:\"Acme Studio\""));
			startActivity(intent);

			finish();
		}

	}

	/**
	 * Builds the screen in a fixed order: layout first, then tutorial state, wake lock, push
	 * registration, fonts and density-based sizes, then, only when a profile exists, stats,
	 * service, loader, timer, listeners and startup dialogs. The whole body is in one try, so any
	 * uncaught failure ends in the loading failure dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		try
		{

			// setContentView has to come before any findViewById call below, or every lookup
			// returns null.
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.dashboard);

			// Get the current Push Notification preferences
			PushPreferences prefs = PushManager.shared().getPreferences();
			Log.i("My Application onCreate - App APID: ", "" + prefs.getPushId());

			// Tutorial mode is stored in AppState.isPaused and read by onClick, onKeyDown,
			// onResume and the dialogs below, so it is set before the arrow animation starts.
			AppState.isPaused = GameState.profile != null && GameState.profile.isTutorialMode();
			AppState.facebookUrl = GameState.facebookLink;

			if (AppState.isPaused)
				startArrowAnimation();

			try
			{
				// The wake lock is kept in AppState as well and is acquired only when
				// ViewHelper.musicEnabled is false; onDestroy releases it, printing the error if
				// the release fails.
				wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");

				AppState.wakeLock = wakeLock;
				if (!ViewHelper.musicEnabled)
					AppState.wakeLock.acquire();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				final String regId = GCMRegistrar.getRegistrationId(this);
				// An empty registration id means the device has none yet, so registration starts.
				// A device that already has an id but is not registered on the server gets a
				// GcmUnregisterTask with that id instead.
				if (regId.equals(""))
				{
					// Automatically registers application on startup.
					GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
					AppState.isVisible = true;
				}
				else
				{
					// Device is already registered on GCM, check server.
					if (!GCMRegistrar.isRegisteredOnServer(this))
					{
						registrationTask = new GcmUnregisterTask(this, this, regId);
						registrationTask.execute((Void) null, (Void) null, (Void) null);
					}
				}
			}
			catch (Exception e)
			{
			}

			try
			{
				((RelativeLayout) findViewById(R.id.BG_Screen_Home)).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			}
			catch (Exception e)
			{
				// If the root layout cannot be sized, the screen is closed; the rest of this
				// method still runs.
				this.finish();
			}

			try
			{
				Crittercism.setUsername(GameState.profile.getName());
			}
			catch (Exception e)
			{
				Log.e("Crittercism: set user name", e.getMessage());
			}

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
			((TextView) findViewById(R.id.txtGangName)).setTypeface(Fonts.bodyFont);

			levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);

			ViewHelper.styleProgressBar(levelProgressBar, this);

			Resources r = getResources();
			final float scale = r.getDisplayMetrics().density;

			// Stat box height is 38 dp in pixels, for example 76 px at density 2.0.
			int pixels = (int) (38 * scale);

			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, pixels));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, pixels));
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4, pixels));
			// Energy, health and stamina each take a quarter of the width and the gang box takes
			// what is left, so integer rounding does not leave a gap. With a width of 1030, each
			// quarter is 257, three of them are 771, and the gang box gets 259.
			findViewById(R.id.GangBox).setLayoutParams(
					new LinearLayout.LayoutParams(ScreenMetrics.width - ScreenMetrics.width / 4 * 3, pixels));

			// Screens 1024 px wide or more get 90 by 140 dp main buttons and 40 dp small ones; 800
			// to 1023 px only raise the main button height to 70 dp; narrower screens keep the
			// layout's sizes.
			if (ScreenMetrics.width >= 1024)
			{
				pixels = (int) (90 * scale);
				((Button) findViewById(R.id.btnJobs)).setHeight(pixels);
				((Button) findViewById(R.id.btnWeapons)).setHeight(pixels);
				((Button) findViewById(R.id.btnFight)).setHeight(pixels);
				((Button) findViewById(R.id.btnProperties)).setHeight(pixels);

				pixels = (int) (140 * scale);
				((Button) findViewById(R.id.btnJobs)).setWidth(pixels);
				((Button) findViewById(R.id.btnWeapons)).setWidth(pixels);
				((Button) findViewById(R.id.btnFight)).setWidth(pixels);
				((Button) findViewById(R.id.btnProperties)).setWidth(pixels);

				pixels = (int) (40 * scale);
				((Button) findViewById(R.id.btnHitlist)).setHeight(pixels);
				((Button) findViewById(R.id.btnInvitations)).setHeight(pixels);
				((Button) findViewById(R.id.btnMyGang)).setHeight(pixels);
				((Button) findViewById(R.id.btnGodfather)).setHeight(pixels);
				((Button) findViewById(R.id.btnDoctor)).setHeight(pixels);
				((Button) findViewById(R.id.btnBank)).setHeight(pixels);
				((Button) findViewById(R.id.btnLeaderBoard)).setHeight(pixels);
				((Button) findViewById(R.id.btnNews)).setHeight(pixels);
				((Button) findViewById(R.id.btnMyWall)).setHeight(pixels);
				((Button) findViewById(R.id.btnOptions)).setHeight(pixels);
				((Button) findViewById(R.id.btnShoutOut)).setHeight(pixels);
			}
			else if (ScreenMetrics.width >= 800 && ScreenMetrics.width < 1024)
			{
				pixels = (int) (70 * scale);
				((Button) findViewById(R.id.btnJobs)).setHeight(pixels);
				((Button) findViewById(R.id.btnWeapons)).setHeight(pixels);
				((Button) findViewById(R.id.btnFight)).setHeight(pixels);
				((Button) findViewById(R.id.btnProperties)).setHeight(pixels);
			}

			try
			{
				ViewHelper.setAvatarImage(((ImageView) findViewById(R.id.ImageViewArmyFlag)), GameState.profile.getAvatarId());
			}
			catch (Exception e)
			{

				Log.i("ExceptionArmyFlag", (e.getMessage() != null) ? e.getMessage() : "e.getMessage() = null");
			}

			cashTimeText = (TextView) findViewById(R.id.txtCashTime);
			energyTimeText = (TextView) findViewById(R.id.txtEnergyTime);
			healthTimeText = (TextView) findViewById(R.id.txtHealthTime);
			staminaTimeText = (TextView) findViewById(R.id.txtStaminaTime);

			// Without a profile nothing below is set up, not even the click listeners, because the
			// user is sent to StartGame.
			if (GameState.profile == null)
			{
				goToStartGame();
			}
			else
			{
				refreshStats();
				GameUtils.startNewGame(GameState.profile);
				// start data refresh service
				startService(new Intent(this, updateTimer.class));
				startLoader();
				refreshTimer = new Timer();
				// First run is immediate (delay 0) and the period is 2 × 60 × 1000 = 120,000 ms.
				refreshTimer.scheduleAtFixedRate(new DashBoardPollTask(this), 0, 2 * 60 * 1000);

				findViewById(R.id.btnJobs).setOnClickListener(this);
				findViewById(R.id.btnWeapons).setOnClickListener(this);
				findViewById(R.id.btnMyGang).setOnClickListener(this);
				findViewById(R.id.btnDoctor).setOnClickListener(this);
				findViewById(R.id.btnMyStats).setOnClickListener(this);
				findViewById(R.id.btnProperties).setOnClickListener(this);
				findViewById(R.id.btnFight).setOnClickListener(this);
				findViewById(R.id.btnHitlist).setOnClickListener(this);
				findViewById(R.id.btnBank).setOnClickListener(this);
				findViewById(R.id.btnGodfather).setOnClickListener(this);
				findViewById(R.id.btnRecruit).setOnClickListener(this);
				findViewById(R.id.btnLogout).setOnClickListener(this);
				findViewById(R.id.btnNews).setOnClickListener(this);
				findViewById(R.id.btnInvitations).setOnClickListener(this);
				findViewById(R.id.btnOptions).setOnClickListener(this);
				findViewById(R.id.btnHelp).setOnClickListener(this);
				findViewById(R.id.btnLeaderBoard).setOnClickListener(this);
				findViewById(R.id.btnMyWall).setOnClickListener(this);
				findViewById(R.id.btnShoutOut).setOnClickListener(this);
				findViewById(R.id.btnOffers).setOnClickListener(this);
				findViewById(R.id.btnArmyLeaderBoard).setOnClickListener(this);
				findViewById(R.id.btnMoreGames).setOnClickListener(this);
				findViewById(R.id.btn_close_intro).setOnClickListener(this);
				findViewById(R.id.intro_text_layout).setOnClickListener(this);
				findViewById(R.id.btnBuyPoints).setOnClickListener(this);
				// When AppState.isBusy is set, the Tips button is hidden instead of wired.
				if (AppState.isBusy)
				{
					findViewById(R.id.btnTips).setVisibility(View.GONE);
				}
				else
				{
					findViewById(R.id.btnTips).setOnClickListener(this);
				}
				findViewById(R.id.txtCash).setOnClickListener(this);
				findViewById(R.id.EnergyBox).setOnClickListener(this);
				findViewById(R.id.StaminaBox).setOnClickListener(this);
				findViewById(R.id.HealthBox).setOnClickListener(this);
				findViewById(R.id.GangBox).setOnClickListener(this);
				findViewById(R.id.ExperienceBox).setOnClickListener(this);
				findViewById(R.id.ImgGame1).setOnClickListener(this);
				findViewById(R.id.ImgGame2).setOnClickListener(this);
				findViewById(R.id.ImgGame3).setOnClickListener(this);
				findViewById(R.id.ImgGame4).setOnClickListener(this);
				findViewById(R.id.btn_close_gamescreen).setOnClickListener(this);
				try
				{
					// Without extras, getBoolean throws a NullPointerException; the catch then
					// skips both the intro handling and the welcome message.
					Bundle extras = getIntent().getExtras();
					boolean isUpdateAvail = extras.getBoolean("isUpdateAvailable");
					String welcomeMessage = extras.getString("welcomeMessage");
					boolean showIntro = extras.getBoolean("showIntro");

					// showIntro false hides both overlays. When it is true, exactly one stays: the
					// gamebossRPG layout at gang level 5 or more with ViewHelper.defaultValue
					// above Tier.lowTier, otherwise the intro text.
					if (!showIntro)
					{
						findViewById(R.id.intro_text_layout).setVisibility(View.GONE);
						findViewById(R.id.gamebossRPG_layout).setVisibility(View.GONE);
					}

					else
					{
						if (GameState.profile.getGangLevel() >= 5 && ViewHelper.defaultValue > Tier.lowTier)
							findViewById(R.id.intro_text_layout).setVisibility(View.GONE);
						else
							findViewById(R.id.gamebossRPG_layout).setVisibility(View.GONE);
					}
					if (!welcomeMessage.equals(""))
					{

						// If an update is available, the welcome dialog gains a Download button
						// handled by OpenUrlClickListener, next to Skip.
						if (isUpdateAvail == false)
							new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title)).setMessage(welcomeMessage)
									.setPositiveButton(getString(R.string.txt_ok), null).show();
						else
							new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title)).setMessage(welcomeMessage)
									.setPositiveButton(getString(R.string.txt_download), new OpenUrlClickListener(this))

									.setNegativeButton(getString(R.string.txt_skip), null).show();
					}
				}
				catch (Exception e)
				{
				}

				// Stored globally so other code can reach the live dashboard.
				AppState.dashBoard = this;

				// A completed stage opens NationsMap with forMission outside the tutorial, and
				// MissionDialog type 3 inside it.
				if (GameState.stageCompletion != null && GameState.stageCompletion.isStageCompleted() && !AppState.isPaused)
				{
					Intent intent = new Intent(DashBoard.this, NationsMap.class);
					intent.putExtra("forMission", true);
					startActivity(intent);
				}
				else if (GameState.stageCompletion != null && GameState.stageCompletion.isStageCompleted() && AppState.isPaused)
				{
					MissionDialog alert = new MissionDialog(DashBoard.this, 3);
					alert.show();
				}

				// Error is caught as well as Exception, so a failure in these calls, even a
				// linkage error, cannot reach the outer catch.
				try
				{
					com.tapjoy.d.a();
					com.tapjoy.d.a(String.valueOf(GameState.profile.getGangId()));
				}
				catch (Error t)
				{
				}
				catch (Exception e)
				{
				}

				if (AppState.counter > 3)
				{
					billingObserver = new DashBoardBillingObserver(this, this);
					BillingController.registerObserver(billingObserver);
					BillingController.checkBillingSupported(this);
				}

				// offer free points for liking the Facebook page
				if (ViewHelper.pendingRefresh && !AppState.isPaused && GameState.profile.isHidden())
				{
					new AlertDialog.Builder(DashBoard.this)
							.setTitle(getString(R.string.dialog_title))
							.setMessage(getString(R.string.msg_like_facebook_page_get_free_respectpoints))
							.setPositiveButton(getString(R.string.txt_absolutely), new FacebookLikeClickListener(this))
							.setNeutralButton(getString(R.string.txt_may_be_later), new DashBoardDismissListener(this))
							.setNegativeButton(getString(R.string.txt_dont_show_again), new DashBoardUserDataListener(this)).show();
				}
				// apply the theme graphics
				if (GameState.profile.getStageId() > 2)
				{
					applyBackgroundImages();
					applyTextStyles();
					applyGangNameStyle();
				}
				// The free gifts screen opens only when gifts are enabled both globally and for
				// this profile, and never during the tutorial.
				if (!AppState.isPaused && GameState.sendGiftEnabled)
				{

					if (GameState.profile.isSendGiftEnabled())
					{
						Intent intent = new Intent(DashBoard.this, FreeGifts.class);
						startActivity(intent);
					}

				}
			}
		}
		catch (Exception e)
		{
			// The error dialog has its own try, because a failure during setup can leave the
			// activity unable to show one.
			try
			{
				ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
			}
			catch (Exception ex)
			{
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Unbind drawables to reduce memory leaks
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Home));
		// Views are recycled before super.onDestroy. The wake lock, timer, service and billing
		// observer are then released one by one, each failure kept from stopping the rest.
		System.gc();
		super.onDestroy();
		try
		{
			wakeLock.release();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			refreshTimer.cancel();
		}
		catch (Exception e)
		{
		}
		refreshTimer = null;

		try
		{
			com.tapjoy.d.a();
		}
		catch (Error t)
		{
		}
		catch (Exception e)
		{
		}

		// services
		stopService(new Intent(this, updateTimer.class));

		// Must match the registration condition in onCreate, so an observer is only unregistered
		// if one was registered.
		if (AppState.counter > 3)
			BillingController.unregisterObserver(billingObserver);
	}

	/**
	 * While a sync runs, Back shows a wait dialog and is consumed; in the tutorial it opens
	 * ConfirmDialog type 3 and is consumed. Otherwise the timer stops and the activity finishes
	 * before the event also goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
				if (syncing)
				{
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle("Wait");
					progressDialog.setMessage(getString(R.string.msg_syncing_stats) + "...");
					progressDialog.setIndeterminate(true);
					progressDialog.show();
					return true;
				}
				else if (AppState.isPaused)
				{

					ConfirmDialog alert = new ConfirmDialog(DashBoard.this, 3);
					alert.show();
					return true;
				}
				else
				{
					try
					{
						refreshTimer.cancel();
					}
					catch (Exception e)
					{
					}
					refreshTimer = null;
					leaving = true;
					finish();
				}

			}
			catch (Exception ex)
			{
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			try
			{
				refreshTimer.cancel();
			}
			catch (Exception e)
			{
			}
			try
			{
				refreshTimer = null;
				leaving = true;
				finish();
			}
			catch (Exception e)
			{
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Interrupting and dropping the loader thread here lets onResume start a new one through
	 * startLoader.
	 */
	@Override
	public void onPause()
	{
		paused = true;
		if (loaderThread != null)
		{
			loaderThread.interrupt();
			loaderThread = null;
		}
		super.onPause();
	}

	@Override
	public void onRestart()
	{
		// Clears the flag that onStop set, since the dashboard is back in use.
		if (leaving)
		{
			leaving = false;
		}
		super.onRestart();
	}

	/**
	 * After a pause, the launcher package check runs again and may send the user to ReportErr.
	 * Otherwise the loader restarts, stats and theme are refreshed, and the scroll view goes back
	 * to the top. Then any product id in AppState.pendingMessage is sent as a purchase request.
	 */
	@Override
	public void onResume()
	{
		if (paused)
		{
			String launcherPackage = ViewHelper.findLauncherPackage(this);

			if (launcherPackage != null && !launcherPackage.equals(""))
			{
				showReportError(launcherPackage);
				leaving = false;
			}
			else
			{

				startLoader();
				refreshStats();

				// Stage ids 1 and 2 keep the plain look; every other stage gets the themed
				// graphics again, since onPause may have come after a stage change.
				if (GameState.profile.getStageId() != 1 && GameState.profile.getStageId() != 2)
				{
					applyBackgroundImages();
					applyTextStyles();
					applyGangNameStyle();
				}

			}
			try
			{
				((ScrollView) findViewById(R.id.scrollHome)).scrollTo(0, 0);
			}
			catch (Exception e)
			{
			}
			paused = false;
		}
		// The pending product id is cleared on both branches, so a purchase is requested or
		// refused only once per id.
		if (!AppState.pendingMessage.equals("") && billingSupported)
		{
			String productId = AppState.pendingMessage;
			try
			{
				// A failed purchase request is swallowed without telling the user.
				BillingController.requestPurchase(this, productId, true);
			}
			catch (Exception e)
			{
			}
			AppState.pendingMessage = "";
		}
		else if (!AppState.pendingMessage.equals("") && !billingSupported)
		{
			new AlertDialog.Builder(DashBoard.this).setTitle(getString(R.string.dialog_title)).setMessage(getString(R.string.msg_inapp_billing_not_supported))
					.setPositiveButton("OK", null).show();
			AppState.pendingMessage = "";
		}

		super.onResume();
	}

	/**
	 * The analytics session opened here is closed in onStop, and the dashboard view event is
	 * logged each time the screen starts.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		try
		{
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onEvent(ScreenNames.dashBoardScreen);
		}
		catch (Exception ex)
		{

		}
	}

	@Override
	public void onStop()
	{
		// Marks the screen as left on every stop; onRestart clears the flag if the user comes
		// back.
		leaving = true;
		super.onStop();
		try
		{
			FlurryAgent.onEndSession(this);
		}
		catch (Exception ex)
		{
		}
	}
}
