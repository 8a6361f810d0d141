/*
 * Shows the gang's pending invitations, lets the player accept or reject one or all of them, and
 * keeps a header of cash, level, experience and counters current. onCreate builds the header,
 * allocates the three-slot actionResult, starts a ticker thread and launches
 * InvitationsLoadThread. loadInvitations fills the invitations list from the server, and
 * onInvitationsLoaded renders it. Taps go through sendInvitationAction, which shows a progress
 * dialog and starts InvitationsTradeThread. performInvitationAction posts the request and records
 * outcome, action code and id in actionResult, and onActionCompleted reads them back to update the
 * list. Lifecycle methods interrupt the ticker on pause, restart it on resume and reload stats
 * after a stop.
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
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Schedule;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.Tier;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.ChallengeListView;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class Invitations extends Activity implements View.OnClickListener {
	/**
	 * Set in onPause and checked in onResume, so the resume work runs only after a real pause and
	 * not on first start.
	 */
	boolean paused = false;
	/**
	 * Set by onStop and the back key; onRestart reloads the stats once and clears it.
	 */
	boolean needsRefresh = false;
	boolean finishing = false;
	private Timer timer; 
	private ProgressBar levelProgressBar;
	/**
	 * Holds the single ticker thread. Null means none is running, so startLoadingThread never
	 * starts a second one.
	 */
	private Thread loadThread = null;
	/**
	 * Raw list of Schedule rows that stays null if loading fails. showInvitations reports null as
	 * a load failure, and onClick then ignores every tap except back.
	 */
	List invitations;
	/**
	 * Slots hold outcome text, action code and invitation id, all as strings.
	 * performInvitationAction writes them and onActionCompleted reads them.
	 */
	String[] actionResult;
	ProgressDialog progressDialog;
	boolean actionInProgress = false;
	TextView cashTimeView;
	TextView energyTimeView;
	TextView healthTimeView;
	TextView staminaTimeView;
	/**
	 * Built while the activity is constructed on the main thread, so work posted through it runs
	 * on the UI thread and may touch views.
	 */
	final Handler handler = new Handler();
	final Runnable updateTimesTask = new InvitationsRefreshRunnable(this);
	final Runnable updateStatsTask = new InvitationsUpdateRunnable(this);
	final Runnable showInvitationsTask = new InvitationsSyncRunnable(this);
	
	final Handler refreshHandler = new Handler();
	

	/**
	 * Called from onCreate and onResume. The null check, together with onPause resetting the
	 * field, keeps at most one ticker alive.
	 */
	private void startLoadingThread() {
		if (loadThread == null) {
			loadThread = new Thread(new InvitationsTickerRunnable(this));
			loadThread.start();
		}
	}
	
	// Actions: 1 = accept one, 2 = reject one, 3 = accept all, 4 = reject all
	private void sendInvitationAction(long selectedInvitationId, byte action) {
		// actionInProgress blocks repeated taps while a request is running. It is reset in
		// onActionCompleted, or at once when no request is sent.
		if (actionInProgress == false) {
			actionInProgress = true;

			// Bulk actions on an empty list send nothing and just release the lock. For example,
			// action 3 with 0 invitations returns at once without showing a dialog.
			if ((action == 3 || action == 4) && invitations.size() == 0) {
				actionInProgress = false;
			} else {
				String message = getString(R.string.msg_action_perform);
				progressDialog = new ProgressDialog(Invitations.this);
				progressDialog.setMessage(message + "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();

				// The request runs on its own thread so the network call stays off the UI thread.
				// The dialog stays up until onActionCompleted or showInvitations dismisses it.
				new InvitationsTradeThread(this, selectedInvitationId, action).start();
			}
		}
	}
	
	void updateTimers() {
		try {
			// Labels arrive as cash, energy, health and stamina in slots 0 to 3. A short array or
			// an unset view is swallowed by the catch.
			String[] times = GameUtils.getTimerLabels();
			cashTimeView.setText(times[0]);
			energyTimeView.setText(times[1]);
			healthTimeView.setText(times[2]);
			staminaTimeView.setText(times[3]);
		} catch (Exception e) {
		}
	}
	
	void performInvitationAction(long invitationId, byte action) {
		String response = "";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gangId", String.valueOf(GameState.profile.getGangId()));
		// Bulk actions 3 and 4 send "*" to cover every invitation, and single actions send the
		// chosen id.
		if (action != 1 && action != 2) {
			params.put("invitationIds", "*");
		} else {
			params.put("invitationIds", String.valueOf(invitationId));
		}
		// Traced: codes 1 and 3 go to acceptInvitations.aspx, 2 goes to rejectInvitationById.aspx,
		// and 4 goes to rejectInvitations.aspx.
		String page = action != 1 && action != 3 ? action == 2 ? "rejectInvitationById.aspx" : "rejectInvitations.aspx"
				: "acceptInvitations.aspx";
		try {
			response = ServerConnection.sendDefaultRequest(page, params);
		} catch (AppException e) {
		}
		// An empty response, including one left by an AppException, leaves actionResult as it was.
		if (!response.equals("")) {
			try {
				// Odd codes 1 and 3 are accepts, and even codes 2 and 4 are rejects.
				boolean isAccept = action % 2 != 0;
				actionResult[0] = ResponseParser.parseInvitationResponse(response, isAccept);
				// Action and id are stored as text so onActionCompleted can parse them back. The
				// id is written even for bulk actions, where it is 0.
				actionResult[1] = String.valueOf(action);
				actionResult[2] = String.valueOf(invitationId);
			} catch (AppException e) {
			}
		}
	}
	
	final void showInvitations(boolean isRefresh) {
		try {
			// Dismisses whichever progress dialog is open, whether it came from loading or from an
			// action.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
				
		String msg = "";
		
			// There are three outcomes. A null list shows the load-failure text, and an empty list
			// on a refresh shows the empty text. Otherwise a new ChallengeListView is appended,
			// including an empty one after an action, since isRefresh is then false.
			if (invitations == null) {
				msg = getString(R.string.msg_load_invitation_failed);
				} else if (invitations.size() == 0 && isRefresh) {
					msg = getString(R.string.msg_invitation_empty);
				} else {
					ChallengeListView challengeListView = new ChallengeListView(this, invitations);
					((LinearLayout)findViewById(R.id.Invitations_List)).addView(challengeListView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
					
					// After an action the container is invalidated here so the rebuilt rows get
					// drawn.
					if (!isRefresh) {
						findViewById(R.id.Invitations_List).postInvalidate();
						findViewById(R.id.Invitations_List).refreshDrawableState();
					}
				}
				// The result text is only ever shown here and never hidden, so once set it stays
				// visible.
				if (!msg.equals("")) {
					((TextView)findViewById(R.id.txt_InvitationsResult)).setText(msg);
					findViewById(R.id.txt_InvitationsResult).setVisibility(TextView.VISIBLE);
				}
		}
	
	/**
	 * Opens StartGame and also closes the dashboard held in AppState, so neither screen stays
	 * behind it.
	 */
	private void goToStartGame() {
		Intent in = new Intent(this, StartGame.class);
		startActivity(in);
		finish();
		AppState.dashBoard.finish();
	}
	
	void updateCurrentStats() {
		try {
			// Counter slots are energy at 0, health at 1 and stamina at 2.
			int[] stats = GameUtils.getCounters();
			((TextView)findViewById(R.id.txtCurrentEnergy)).setText(new StringBuilder().append(stats[0]).toString());
			((TextView)findViewById(R.id.txtCurrentHealth)).setText(new StringBuilder().append(stats[1]).toString());
			((TextView)findViewById(R.id.txtCurrentStamina)).setText(new StringBuilder().append(stats[2]).toString());
		} catch (Exception e) {
		}
	}
	
	private void updateStats() {
		// Without a profile there is nothing to display, so the user is sent back to StartGame.
		if (GameState.profile == null) {
			goToStartGame();
		} else {
			try {
				String moneyDisplay = GameUtils.formatMoney(GameState.profile.getCash());
				// The currency sign from formatMoney is stripped so only the figure shows.
				moneyDisplay = moneyDisplay.replace("$", "");
				((TextView)findViewById(R.id.txtCash)).setText(moneyDisplay);
				((TextView)findViewById(R.id.txtLevel)).setText("0");
				((TextView)findViewById(R.id.txtCurrentEnergy)).setText(new StringBuilder().append(GameState.profile.getCurrentEnergy()).toString());
				((TextView)findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());
				((TextView)findViewById(R.id.txtCurrentHealth)).setText(new StringBuilder().append(GameState.profile.getCurrentHealth()).toString());
				((TextView)findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth()); 
				((TextView)findViewById(R.id.txtCurrentStamina)).setText(new StringBuilder().append(GameState.profile.getCurrentStamina()).toString());
				((TextView)findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());
				((TextView)findViewById(R.id.txtGangSize)).setText(new StringBuilder().append(GameState.profile.getGangSize()).toString());
				((TextView)findViewById(R.id.txtLevel)).setText(new StringBuilder().append(GameState.profile.getGangLevel()).toString());
	
				levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
				// The maximum is set before the progress, so the bar measures against the level's
				// experience range. For example, 40 of 100 fills 40% and the label reads
				// "(40/100)".
				levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
				levelProgressBar.setProgress(GameState.profile.getLevelExp());
				((TextView)findViewById(R.id.txtExpPoints)).setText("(" + GameState.profile.getLevelExp() + "/" + GameState.profile.getLevelMaxExp() + ")");
			} catch (Exception e) {
				ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
			}
		}
	}
	
	void onInvitationsLoaded() {
		// Passes isRefresh true, so an empty first load shows the empty message instead of an
		// empty list view.
		showInvitations(true);
	}
	
	void onActionCompleted() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// Only the exact text "success" counts, and the constant comes first so a null slot is
		// safe. Any other parsed text is shown to the user as the error.
		if ("success".equals(actionResult[0])) {
			byte action = Byte.parseByte(actionResult[1]);
			// The id is parsed back as an int and compared with each row's getInvitationId.
			int invitationId = Integer.parseInt(actionResult[2]);
			if (action != 3 && action != 4) {
				if (invitations != null) {
					// Removes the first row with a matching id and stops, so any later duplicate
					// would remain.
					for (int i = 0; i < invitations.size(); i++) {
						if (((Schedule) invitations.get(i)).getInvitationId() == invitationId) {
							invitations.remove(i);
							break;
						}
					}
				}
			} else {
				// A bulk action drops every row locally, since the request covered all ids.
				invitations.clear();
			}
			try {
				((LinearLayout)findViewById(R.id.Invitations_List)).removeAllViews();
				showInvitations(false);
			} catch (Exception e) {
			}
			if (action == 3 || action == 4) {
				String msg = action == 3 ? getString(R.string.msg_invitation_allaccepted)
						: getString(R.string.msg_invitation_allrejected);
				new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title))
						.setMessage(msg).setPositiveButton(getString(R.string.txt_ok), null).show();
			}
			((TextView)findViewById(R.id.txtGangSize)).setText(new StringBuilder().append(GameState.profile.getGangSize()).toString());
		} else {
			String failureMsg = getString(R.string.msg_action_failure);
			String result = actionResult[0];
			// A null or empty result falls back to the generic failure text, for example when the
			// request failed and slot 0 was never written.
			String msg = (result == null || result.equals("")) ? failureMsg : result;
			new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(msg)
					.setPositiveButton(getString(R.string.txt_ok), null).show();
		}
		// Released in both branches so the next tap can start a new request.
		actionInProgress = false;
	}
	
	void loadInvitations() {
		// As in performInvitationAction, a failed request leaves the response empty, so
		// invitations keeps its old value, which is null on first load.
		String response = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			response = ServerConnection.sendDefaultRequest("getInvitations.aspx", params);
		} catch (AppException e) {
		}
		if (!response.equals("")) {
			try {
				invitations = ResponseParser.parseInvitations(response);
			} catch (AppException e) {
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (invitations != null) {
			// Falls back to 0 when the tag is missing or is not a number; bulk buttons pass 0
			// anyway.
			long selectedInvitationId = 0;
			try {
				selectedInvitationId = Long.parseLong(v.getTag().toString());
			} catch (Exception e) {
			}
			// Row buttons are matched by the fixed ids 1020 for accept and 1010 for reject rather
			// than by resource ids.
			if (v.getId() == 1020) {
				sendInvitationAction(selectedInvitationId, (byte) 1);
			} else if (v.getId() == 1010) {
				sendInvitationAction(selectedInvitationId, (byte) 2);
			} else if (v.getId() == R.id.btnAcceptAll) {
				sendInvitationAction(0, (byte) 3);
			} else if (v.getId() == R.id.btnRejectAll) {
				sendInvitationAction(0, (byte) 4);
			} else if (v.getId() == R.id.txtCash) {
				// Header boxes each open a related screen and close this one.
				Intent in = new Intent(this, Bank.class);
				startActivity(in);
				finish();
			} else if (v.getId() == R.id.EnergyBox) {
				Intent in = new Intent(this, Godfather.class);
				startActivity(in);
				finish();
			} else if (v.getId() == R.id.StaminaBox) {
				Intent in = new Intent(this, Godfather.class);
				startActivity(in);
				finish();
			} else if (v.getId() == R.id.HealthBox) {
				Intent in = new Intent(this, Doctor.class);
				startActivity(in);
				finish();
			} else if (v.getId() == R.id.GangBox) {
				Intent in = new Intent(this, Recruit.class);
				startActivity(in);
				finish();
			} else if (v.getId() == R.id.ExperienceBox) {
				Intent in = new Intent(this, GangInfoDialog.class);
				in.putExtra("gang", GameState.profile);
				startActivityForResult(in, 1901);
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.invitations);
			try {
				((RelativeLayout)this.findViewById(R.id.BG_Screen_Invitations)).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception e) {
				finish();
			}
			
			// Fonts
			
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
			((TextView)findViewById(R.id.labelInvitations)).setTypeface(Fonts.bodyFont);
			
			levelProgressBar = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(levelProgressBar, Invitations.this);
			
			// Energy, health and stamina each take a quarter of the screen width, and the gang box
			// takes the remainder so the rounding loss goes to it. With a width of 481, that gives
			// 120 each and 121 for the gang box.
			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width - ((ScreenMetrics.width/4) * 3), 38));
			
			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.btnAcceptAll).setOnClickListener(this);
			findViewById(R.id.btnRejectAll).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			
			
			cashTimeView = (TextView)findViewById(R.id.txtCashTime);
			energyTimeView = (TextView)findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView)findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView)findViewById(R.id.txtStaminaTime);
			
			

			// Allocated before any action can be sent, because performInvitationAction writes into
			// it without a null check.
			actionResult = new String[3];

			// The ticker is started before the profile check runs.
			startLoadingThread();
			
			if (GameState.profile == null) {
				goToStartGame();
			} else {
				updateStats();
				progressDialog = new ProgressDialog(Invitations.this);
				progressDialog.setMessage(getString(R.string.msg_load_invitation) + "...");
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				
				// The progress dialog shown above is dismissed by showInvitations once the list is
				// rendered.
				new InvitationsLoadThread(this).start();
				
				//AdMob integretion
				try {
					RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					
					// Above midTier the ad view is shown and a 47 px bottom margin is reserved for
					// it. Otherwise the ad view is removed from the layout and the list runs to
					// the bottom. These margins are raw pixels, not dp.
					if (ViewHelper.defaultValue > Tier.midTier){
						findViewById(R.id.AdMob_Invitations).setVisibility(View.VISIBLE);
						scrollParams.setMargins(0, 22, 0, 47);
					}else{
						 findViewById(R.id.AdMob_Invitations).setVisibility(View.GONE);
						 scrollParams.setMargins(0, 22, 0, 0); 
					}
					
					findViewById(R.id.scrollInvitations).setLayoutParams(scrollParams);
					
				} catch (Exception e) {
				}
				//AdMob integretion END
			}
			
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}
	
	@Override
	protected void onDestroy() {
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Invitations));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				timer.cancel();
			} catch (Exception e) {
			}
			timer = null;
			// Back marks the stats as stale and the activity as finishing, and super still runs
			// the default back handling.
			needsRefresh = true;
			finishing = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		// Interrupting the ticker and clearing the field lets onResume start a fresh one through
		// startLoadingThread.
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
			}
		paused = true;
		super.onPause();
	}
	@Override
	public void onRestart() {
		if (needsRefresh) {
			updateStats();
			needsRefresh = false;
		}
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		if (paused) {
			// After a pause, a non-empty launcher package name sends the user to ReportErr with
			// that name and closes this screen. Otherwise the ticker restarts and the stats
			// reload.
			String packageName = ViewHelper.findLauncherPackage(this);
			if ( packageName != null && !packageName.equals("")) {
				Intent in = new Intent(this, ReportErr.class);
				in.putExtra("packageName", packageName);
				startActivity(in);
				finish();
				needsRefresh = false;
			} else {
				startLoadingThread();
				updateStats();
			}
			paused = false;
		}
		super.onResume();
	}
	
	@Override
	public void onStop() {
		// Any stop marks the stats as stale, so onRestart reloads them before the activity is
		// shown again.
		needsRefresh = true;
		super.onStop();
	}
}
