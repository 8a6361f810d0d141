/*
 * Shows the player's stat bar (cash, energy, health, stamina, gang size, level and experience)
 * above the gang's message wall, and handles the taps that open other screens, post to a member or
 * delete messages. onCreate styles and sizes the views, fills the stats from GameState.profile,
 * shows a progress dialog and starts background threads. The static helpers take the activity as
 * an argument and share its `messages` list: fetchMessages merges server replies into the local
 * NewsStore, and refreshView rebuilds the list view from it. The lifecycle methods use the
 * isPaused and needsReload flags to decide when to restart the loader thread and redraw the stats.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Endpoint;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.app.prefs.SettingsStore;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.storage.NewsStore;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.MyWallView;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class MyWall extends Activity implements View.OnClickListener {
	/**
	 * Counts presses of the view with id 2003.
	 */
	private int refreshCount = 0;
	/**
	 * Set to an empty ArrayList in onCreate and later replaced by the NewsStore copy; refreshView
	 * treats null as a failed load.
	 */
	List messages;
	/**
	 * Despite its name, holds the message id of entry 0 as set by fetchMessages; it stays 0 until
	 * a fetch returns messages.
	 */
	long lastMessageTime = 0;
	/**
	 * Set in onPause and cleared in onResume, or in onActivityResult after a post, so onResume
	 * runs its reload path only after a real pause.
	 */
	boolean isPaused = false;
	/**
	 * Set by onStop and by the back key; onRestart redraws the stats only while it is set.
	 */
	boolean needsReload = false;
	boolean exiting = false;
	/**
	 * Only cancelled and cleared on the back key.
	 */
	private Timer timer;
	/**
	 * Holds at most one running thread; it is null whenever no thread is running, which lets
	 * startLoaderThread create a new one.
	 */
	private Thread loaderThread = null;

	/**
	 * Handler() binds to the looper of the thread that builds the activity, the main thread, so
	 * runnables posted to these handlers may touch views.
	 */
	final Handler handler = new Handler();
	final Handler uiHandler = new Handler();
	TextView cashTimeText;
	TextView energyTimeText;
	TextView healthTimeText;
	TextView staminaTimeText;
	private ProgressBar levelProgressBar;
	private String[] statBuffer;
	/**
	 * Shown in onCreate and on a refresh press; refreshView dismisses it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Each of these runnables is built once per activity and holds a reference to it.
	 */
	final Runnable reloadStatsTask = new MyWallRefreshRunnable(this);

	final Runnable refreshMessagesTask = new MyWallShowRunnable(this);

	final Runnable updateStatsTask = new MyWallRedrawRunnable(this);

	private void startLoaderThread() {

		// The null check keeps a second thread from starting; onPause and onDestroy null the field
		// after interrupting, so a later onResume starts a new one.
		if (loaderThread == null) {

			loaderThread = new Thread(new MyWallTickerRunnable(this));

			loaderThread.start();
		}
	}

	/**
	 * Sends the gang id and the message id as decimal strings to deleteMessages.aspx.
	 */
	static void deleteMessage(long messageId) {

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("gangId", new StringBuilder(String.valueOf(GameState.profile.getGangId())).toString());
			map.put("messageId", new StringBuilder(String.valueOf(messageId)).toString());
			// An AppException is swallowed, so a failed delete is not reported.
			ServerConnection.sendDefaultRequest("deleteMessages.aspx", map);
		} catch (AppException e) {

		}
	}

	/**
	 * Expects at least four labels, in cash, energy, health, stamina order; any exception, such as
	 * a short array or views not yet bound, is ignored so one failed tick does not crash the
	 * screen.
	 */
	static void updateTimers(MyWall wall) {

		try {
			String[] times = GameUtils.getTimerLabels();
			wall.cashTimeText.setText(times[0]);
			wall.energyTimeText.setText(times[1]);
			wall.healthTimeText.setText(times[2]);
			wall.staminaTimeText.setText(times[3]);
		} catch (Exception e) {

		}
	}

	/**
	 * Deletes the message from "message_new" and replaces the in-memory list with the database copy.
	 */
	static void saveNewMessageId(MyWall wall, long messageId) {

		NewsStore.deleteMessage(wall, "message_new", messageId);
		wall.messages = NewsStore.getMessages(wall);
	}

	/**
	 * newMessage is true on the show path and false on the redraw path. Only the redraw path
	 * forces an invalidate, while only the show path can report an empty list.
	 */
	final void refreshView(boolean newMessage) {

		try {
			// Any dismiss failure is ignored so the stats and list still update.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {

		}

		String res = "";

		// replace drops every "$", so for example "$500" is shown as "500".
		String text = GameUtils.formatMoney(GameState.profile.getCash());
		text = text.replace("$", "");

		((TextView) findViewById(R.id.txtCash)).setText(text);

		((TextView) findViewById(R.id.txtCurrentEnergy)).setText((new StringBuilder(
				String.valueOf(GameState.profile.getCurrentEnergy()))).toString());
		((TextView) findViewById(R.id.txtCurrentHealth)).setText((new StringBuilder(
				String.valueOf(GameState.profile.getCurrentHealth()))).toString());
		((TextView) findViewById(R.id.txtCurrentStamina)).setText((new StringBuilder(
				String.valueOf(GameState.profile.getCurrentStamina()))).toString());

		// Every refresh after a successful fetch starts another MyWallNestedThread.
		if (lastMessageTime != 0) {
			new MyWallNestedThread(this).start();
		}
		// A null list shows the load-failure text instead of the list.
		if (messages == null) {

			res = getString(R.string.msg_load_msg_failed);

		} else if (messages.size() == 0 && newMessage) {
			res = getString(R.string.txt_no_msg);
		} else {

			// Also reached with an empty list when newMessage is false, which then draws an empty
			// MyWallView. The -1 layout sizes are MATCH_PARENT, so the view fills Msg_List.
			MyWallView GI = new MyWallView(this, messages);
			((LinearLayout) findViewById(R.id.Msg_List)).removeAllViews();
			((LinearLayout) findViewById(R.id.Msg_List)).addView(
					GI,
					new LinearLayout.LayoutParams(
							-1,
							-1));

			if (!newMessage) {

				(findViewById(R.id.Msg_List)).postInvalidate();

				(findViewById(R.id.Msg_List)).refreshDrawableState();

			}

		}
		// res is still "" when the list was drawn, so the result label is touched only in the two
		// text cases.
		if (!res.equals("")) {
			((TextView) findViewById(R.id.txt_MessageResult)).setText(res);
			(findViewById(R.id.txt_MessageResult)).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Finishes both this screen and the dashboard, so StartGame becomes the only one of the three
	 * left.
	 */
	private void goToStartGame() {

		startActivity(new Intent(this, StartGame.class));
		finish();

		AppState.dashBoard.finish();
	}

	/**
	 * Counter indexes 0, 1 and 2 map to energy, health and stamina; failures are ignored.
	 */
	static void updateStatsFromTimers(MyWall wall) {

		try {
			int[] stats = GameUtils.getCounters();
			((TextView) wall.findViewById(R.id.txtCurrentEnergy)).setText((new StringBuilder(
					String.valueOf(stats[0]))).toString());
			((TextView) wall.findViewById(R.id.txtCurrentHealth)).setText((new StringBuilder(
					String.valueOf(stats[1]))).toString());
			((TextView) wall.findViewById(R.id.txtCurrentStamina)).setText((new StringBuilder(
					String.valueOf(stats[2]))).toString());
		} catch (Exception e) {

		}
	}

	/**
	 * Without a profile it cannot draw anything, so it hands over to StartGame and returns.
	 * Otherwise it writes every stat label and the experience bar from GameState.profile.
	 */
	private void refreshStats() {

		if (GameState.profile == null) {

			goToStartGame();
			return;
		}
		try {

			String text;
			text = GameUtils.formatMoney(GameState.profile.getCash());
			text = text.replace("$", "");
			((TextView) findViewById(R.id.txtCash)).setText(text);
			((TextView) findViewById(R.id.txtLevel)).setText("0");
			((TextView) findViewById(R.id.txtCurrentEnergy)).setText((new StringBuilder(
					String.valueOf(GameState.profile.getCurrentEnergy()))).toString());
			((TextView) findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());

			((TextView) findViewById(R.id.txtCurrentHealth)).setText((new StringBuilder(
					String.valueOf(GameState.profile.getCurrentHealth()))).toString());
			((TextView) findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth());

			((TextView) findViewById(R.id.txtCurrentStamina)).setText((new StringBuilder(
					String.valueOf(GameState.profile.getCurrentStamina()))).toString());
			((TextView) findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());

			((TextView) findViewById(R.id.txtGangSize)).setText((new StringBuilder(
					String.valueOf(GameState.profile.getGangSize()))).toString());
			((TextView) findViewById(R.id.txtLevel)).setText((new StringBuilder(
					String.valueOf(GameState.profile.getGangLevel()))).toString());
			// The view is looked up again here because refreshStats can run on onRestart or
			// onResume.
			levelProgressBar = ((ProgressBar) findViewById(R.id.levelProgress));
			// The max is set before the progress so that the new value is not clamped to the old
			// max. For example, 40 exp of 100 gives a bar at 40/100 and the label "(40/100)".
			levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
			levelProgressBar.setProgress(GameState.profile.getLevelExp());
			((TextView) findViewById(R.id.txtExpPoints)).setText(
					"(" + GameState.profile.getLevelExp() + "/" + GameState.profile.getLevelMaxExp() + ")");
		} catch (Exception e) {

			// Any failure while filling the labels, such as a null getter result, ends in one
			// error dialog.
			ViewHelper.showErrorDialog(
					this,
					getString(R.string.msg_loading_failure));
		}

	}

	static void showMessages(MyWall wall) {

		wall.refreshView(true);
	}

	/**
	 * Clears the list first, and refreshView then adds a fresh MyWallView; exceptions are ignored.
	 */
	static void redrawMessages(MyWall wall) {

		try {
			((LinearLayout) wall.findViewById(R.id.Msg_List)).removeAllViews();
			wall.refreshView(false);
		} catch (Exception e) {

		}
	}

	/**
	 * Sends the id saved under "md_userdata" so the server returns only newer messages. A
	 * AppException leaves response as "", which falls through to loading the list from the
	 * database only.
	 */
	static void fetchMessages(MyWall wall) {

		// i is the loop index over the parsed list.
		int i = 0;
		String response = "";
		try {
			long lastId = SettingsStore.getLastMessageId(wall, "md_userdata");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("gangId", new StringBuilder(String.valueOf(GameState.profile.getGangId())).toString());
			map.put("messageId", new StringBuilder(String.valueOf(lastId)).toString());
			response = ServerConnection.sendDefaultRequest("getMessages.aspx", map);
		} catch (AppException e) {

		}
		if (!response.equals("")) {
			try {
				List list = ResponseParser.parseMessages(response);
				// parseMessages answers null when the reply's status is not success.
				if (list == null) {
					list = new ArrayList();
				}
				// New entries are appended to the list that is already in memory, which must be
				// non-null here; onCreate sets it to an empty list.
				for (; i < list.size(); i++) {
					wall.messages.add((Endpoint) list.get(i));
				}
				if (wall.messages != null && wall.messages.size() != 0) {
					// The id of entry 0 is stored and persisted so that it becomes the messageId
					// sent on the next fetch.
					wall.lastMessageTime = ((Endpoint) wall.messages.get(0)).getMessageId();
					SettingsStore.setLastMessageId(wall, "md_userdata", wall.lastMessageTime);
				}
				// The merged list is saved and then read back, so the in-memory list always
				// matches the database after a successful parse.
				NewsStore.saveMessages(wall.messages, wall);
				wall.messages = NewsStore.getMessages(wall);
				return;
			} catch (AppException e) {
				// A parse failure falls back to whatever the database already holds.
				wall.messages = NewsStore.getMessages(wall);
			}
		} else {
			wall.messages = NewsStore.getMessages(wall);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 2002 is the request code used when opening PostMessage. onActivityResult runs before
		// onResume, so clearing isPaused here keeps the return from posting from taking onResume's
		// reload path.
		if (requestCode == 2002) {

			isPaused = false;
		}
	}

	@Override
	public void onClick(View view) {

		// -1 means there is nothing to delete; 0 comes from delete-all, and a positive value is
		// the id read from a view tagged 3030.
		long lPostId = -1;

		Intent intent;

		if (view.getId() == R.id.btnBack) {

			finish();

		} else if (view.getId() == 2020) {

			// The view's tag must hold a decimal number; any other tag throws
			// NumberFormatException.
			long memberId = Long.parseLong(view.getTag().toString());

			intent = new Intent(this, PostMessage.class);
			intent.putExtra("GANGMEMBER_ID", memberId);
			startActivityForResult(intent, 2002);

		} else if (view.getId() == 2003) {

			refreshCount++;

			// The dialog is shown before the thread starts; refreshView dismisses it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage((new StringBuilder(
					String.valueOf(getString(R.string.msg_load_msg))))
					.append("...").toString());
			progressDialog.setIndeterminate(true);
			progressDialog.show();

			new MyWallRefreshThread(this).start();

			// Returns early so that a refresh never reaches the delete check below.
			return;

		} else if (view.getId() == R.id.txtCash) {

			// Each navigation branch finishes this screen after it starts the next one.
			startActivity(new Intent(this, Bank.class));
			finish();

		} else if (view.getId() == R.id.EnergyBox) {
			startActivity(new Intent(this, Godfather.class));
			finish();
		} else if (view.getId() == R.id.StaminaBox) {
			startActivity(new Intent(this, Godfather.class));
			finish();
		} else if (view.getId() == R.id.HealthBox) {

			startActivity(new Intent(this, Doctor.class));
			finish();
		} else if (view.getId() == R.id.GangBox) {

			startActivity(new Intent(this, Recruit.class));
			finish();
		} else if (view.getId() == R.id.ExperienceBox) {

			intent = new Intent(this, GangInfoDialog.class);
			intent.putExtra("gang", GameState.profile);
			startActivityForResult(intent, 1901);
			finish();
		} else if (view.getId() == R.id.btnDeleteAll) {

			lPostId = 0;

		} else if (view.getId() == 3030) {
			lPostId = Long.parseLong(view.getTag().toString());
		} else {
			// Views with ids not listed above are ignored.
			return;
		}

		// Deletes run only when a non-empty list is loaded. For example, delete-all (0 > -1) with
		// three messages starts the thread, but with no messages it does nothing.
		if (lPostId > -1 && messages != null && messages.size() != 0) {
			new MyWallDelayThread(this, lPostId).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			// The whole setup sits in one try, so any failure is logged and shown as an error
			// dialog instead of crashing.
			super.onCreate(savedInstanceState);

			LayoutFactory.getLayout();
			setContentView(R.layout.mywall);

			// Set before any thread starts, so that fetchMessages has a list to append to.
			messages = new ArrayList();

			try {
				((RelativeLayout) findViewById(R.id.BG_Screen_MyWall))
						.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception e) {

				// finish() does not stop this method; the rest of the setup still runs.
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
			((TextView) findViewById(R.id.labelGang))
					.setTypeface(Fonts.titleFont);
			levelProgressBar = ((ProgressBar) findViewById(R.id.levelProgress));

			ViewHelper.styleProgressBar(levelProgressBar, this);

			// Energy, health and stamina boxes each get a quarter of the screen width, and the
			// gang box gets the rest, so the four add up exactly. For example, a width of 481
			// gives 120, 120, 120 and 481 - 360 = 121.
			findViewById(R.id.EnergyBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width / 4, ViewHelper.dpToPx(38, this)));

			findViewById(R.id.HealthBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width / 4, ViewHelper.dpToPx(38, this)));

			findViewById(R.id.StaminaBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width / 4, ViewHelper.dpToPx(38, this)));

			findViewById(R.id.GangBox)
					.setLayoutParams(
							new LinearLayout.LayoutParams(ScreenMetrics.width
									- ((ScreenMetrics.width / 4) * 3), ViewHelper.dpToPx(38, this)));

			(findViewById(R.id.btnBack)).setOnClickListener(this);
			(findViewById(R.id.txtCash)).setOnClickListener(this);

			(findViewById(R.id.EnergyBox)).setOnClickListener(this);
			(findViewById(R.id.StaminaBox)).setOnClickListener(this);
			(findViewById(R.id.HealthBox)).setOnClickListener(this);
			(findViewById(R.id.GangBox)).setOnClickListener(this);
			(findViewById(R.id.ExperienceBox)).setOnClickListener(this);

			cashTimeText = ((TextView) findViewById(R.id.txtCashTime));

			energyTimeText = ((TextView) findViewById(R.id.txtEnergyTime));
			healthTimeText = ((TextView) findViewById(R.id.txtHealthTime));
			staminaTimeText = ((TextView) findViewById(R.id.txtStaminaTime));
			statBuffer = new String[2];

			// Started before the profile check, so the thread may already be running when
			// goToStartGame finishes this screen.
			startLoaderThread();

			if (GameState.profile == null) {

				goToStartGame();
				return;
			}

			refreshStats();

			// The dialog shown here stays up until refreshView dismisses it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage((new StringBuilder(
					String.valueOf(getString(R.string.msg_load_msg)))).append(
					"...").toString());
			progressDialog.setIndeterminate(true);
			progressDialog.show();

			new MyWallLoaderThread(this).start();
			ViewHelper.setBackgroundImage(this,
					findViewById(R.id.TopBar_Home),
					"top_grey_bar.png");
			ViewHelper.setBackgroundImage(this,
					findViewById(R.id.IconGoodwill),
					"goodwill_icon.png");
			ViewHelper.setPressedBackground(this,
					findViewById(R.id.btnBack),
					"back_pressed.png",
					"back_up.png");

			ViewHelper.setBackgroundImage(this,
					findViewById(R.id.UserStats_Home),
					"top_black_bar.png");

			ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack),
					"back_pressed.png", "back_up.png");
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
					findViewById(R.id.WireLayout),
					"wire_bar.png");
			ViewHelper.setBackgroundImage(this,
					findViewById(R.id.StatsBars_MyWall),
					"bg_body.png");

			ViewHelper.setBackgroundImage(this,
					findViewById(R.id.MyWall_Body),
					"user_profile_area.png");

			ViewHelper.setBackgroundImage(this,
					findViewById(R.id.scrollMessages),
					"slider_unround.png");

			// resize

			ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill),
					ViewHelper.dpToPx(19, this), ViewHelper.dpToPx(20, this), 15,
					ViewHelper.dpToPx(10, this), 0, 0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home),
					-1, ViewHelper.dpToPx(47, this),
					-1, -1,
					0, 0, 0);

			// The back button is 40x33 dp with an 8 dp right margin, pinned to the right edge and
			// centred vertically.
			View view = findViewById(R.id.btnBack);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, this),
					ViewHelper.dpToPx(33, this));
			param.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			view.setLayoutParams(param);

			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy),
					ViewHelper.dpToPx(22, this), ViewHelper.dpToPx(36, this),
					-1, -1, 0, 0);

			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth),
					ViewHelper.dpToPx(34, this), ViewHelper.dpToPx(33, this),
					-1, -1, 0, 0);

			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina),
					ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(33, this),
					-1, -1, 0, 0);

			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang),
					ViewHelper.dpToPx(30, this), ViewHelper.dpToPx(36, this),
					-1, -1, 0, 0);

			ViewHelper.setRelativeLayoutParams(findViewById(R.id.MyWall_Body),
					-1, ViewHelper.dpToPx(25, this),
					-1, -1, 0, 0);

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

		} catch (Exception exception) {

			// Any setup failure is logged and then reported with the same loading-failure dialog
			// that refreshStats uses.
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));

			ViewHelper.showErrorDialog(
					this,
					getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// A thread started before onCreate finished early has had no onPause to stop it.
		if (loaderThread != null) {
			loaderThread.interrupt();
			loaderThread = null;
		}

		// Releases the resources of the view tree before the activity goes away.
		ViewHelper.recycleViewTree(findViewById(R.id.labelMyWall));

		// Only asks the VM for a collection; it may not run one.
		System.gc();

		super.onDestroy();
	}

	/**
	 * Only the back key is handled here; every key, back included, is still passed to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				try {

					// A null or already cancelled timer throws here, and that is ignored.
					timer.cancel();
				} catch (Exception e) {
				}
				timer = null;
				// Set so that a later onRestart would redraw the stats.
				needsReload = true;
				exiting = true;
				finish();
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {

		// Interrupting and nulling the thread lets onResume start a fresh one.
		if (loaderThread != null) {
			loaderThread.interrupt();
			loaderThread = null;
		}

		isPaused = true;
		super.onPause();
	}

	@Override
	public void onRestart() {

		// onRestart runs before onStart and onResume, and only after onStop has set the flag, so
		// the stats are redrawn once per return from the background.
		if (needsReload) {
			refreshStats();
			needsReload = false;
		}

		super.onRestart();
	}

	@Override
	public void onResume() {

		// Skipped on the first resume after onCreate and after a return from PostMessage, because
		// isPaused is false then.
		if (isPaused) {
			String packageName = ViewHelper.findLauncherPackage(this);

			// A non-empty package name opens ReportErr and closes this screen without restarting
			// the loader. Otherwise the thread restarts and the stats are redrawn.
			if (packageName != null && !packageName.equals("")) {

				Intent it = new Intent(this, ReportErr.class);
				it.putExtra("packageName", packageName);
				startActivity(it);
				finish();
				needsReload = false;

			} else {
				startLoaderThread();

				refreshStats();
			}
			isPaused = false;
		}

		super.onResume();
	}

	@Override
	public void onStop() {

		// Marks the stats for a redraw in onRestart if the user comes back.
		needsReload = true;

		super.onStop();
	}
}
