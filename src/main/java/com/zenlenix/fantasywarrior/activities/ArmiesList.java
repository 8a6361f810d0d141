/*
 * Lists the armies the player's gang can join and handles joining one of them. onCreate clears
 * GameState.achievements, shows a loading dialog and starts an ArmiesListLoader; loadArmies posts
 * the profile's gang id to getArmies.aspx and stores the parsed list back in
 * GameState.achievements. A click on a row keeps the Report from the view's tag as selectedArmy
 * and asks for confirmation. startJoining shows a progress dialog and starts an
 * ArmiesListLoadThread. joinArmy sends gang id, army id and code to joinArmy.aspx and leaves the
 * parsed outcome in joinResult, which showJoinResult then reports. These helpers share state only
 * through the selectedArmy, joinResult and progressDialog fields, so selectedArmy must be non-null
 * before joinArmy runs.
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

import com.app.model.Report;
import com.game.parser.ServerConnection;
import com.game.parser.ResponseParser;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;

public class ArmiesList extends Activity implements View.OnClickListener {
	boolean paused = false;
	boolean stopped = false;
	boolean backPressed = false;

	ProgressDialog progressDialog;
	final Handler handler = new Handler();
	final Handler uiHandler = new Handler();

	String joinResult = "";
	Report selectedArmy;

	Runnable dismissTask = new ArmyListUpdater(this);

	final Runnable loadTask = new ArmiesListRefreshRunnable(this);

	/**
	 * Static, so callers pass no instance. A failed request or an empty reply leaves
	 * GameState.achievements as it was, which is null if onCreate has already cleared it.
	 */
	static void loadArmies() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", GameState.profile.getGangId() + "");
			String response = ServerConnection.sendDefaultRequest("getArmies.aspx", params);
			if (!response.equals("")) {
				GameState.achievements = ResponseParser.parseArmies(response);
			}
		} catch (Exception e) {
			// The message may be null, which Log does not accept
			Log.i("ExceptionArmies", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Errors while dismissing are swallowed so the result dialog still appears. The outcome
	 * follows joinResult: exactly "success" records the army on the profile; "" (nothing parsed or
	 * the request failed) becomes a generic message; any other text is shown as returned by the
	 * parser.
	 */
	static void showJoinResult(ArmiesList list) {
		try {
			if (list.progressDialog != null)
				list.progressDialog.dismiss();
		} catch (Exception e) {
		}

		if (!list.joinResult.equals("success")) {
			if (list.joinResult.equals(""))
				list.joinResult = "Could not join army.try again";
			new AlertDialog.Builder(list).setTitle(R.string.dialog_title)
					.setMessage(list.joinResult)
					.setPositiveButton("OK", null).show();
		} else {
			// The profile is updated only on success, so a failed join leaves its report
			// unchanged.
			GameState.profile.setReport(list.selectedArmy);
			new AlertDialog.Builder(list).setTitle(R.string.dialog_title)
					.setMessage("you have sucessfully joined " + list.selectedArmy.getName() + " army")
					.setPositiveButton("OK", new ArmiesListExitListener(list)).show();
		}
	}

	static void startJoining(ArmiesList list) {
		// Replacing the field means showJoinResult dismisses this dialog rather than the loading
		// dialog created in onCreate.
		list.progressDialog = new ProgressDialog(list);
		list.progressDialog.setMessage("Joining ");
		list.progressDialog.setIndeterminate(true);
		list.progressDialog.show();
		new ArmiesListLoadThread(list).start();
	}

	static void joinArmy(ArmiesList list) {
		try {
			// Reset first so that an exception or an empty reply ends with "", which
			// showJoinResult turns into its generic message instead of showing a previous
			// attempt's result.
			list.joinResult = "";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", GameState.profile.getGangId() + "");
			params.put("armyId", list.selectedArmy.getId() + "");
			params.put("secretCode", list.selectedArmy.getCode());
			String response = ServerConnection.sendDefaultRequest("joinArmy.aspx", params);
			if (!response.equals("")) {
				list.joinResult = ResponseParser.parseJoinArmy(response);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		// The tag must hold a Report. The cast sits outside the try, so any other tag type throws
		// from onClick instead of reaching the error dialog.
		selectedArmy = (Report) view.getTag();

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.msg_confirm_army)).
					setPositiveButton(getString(R.string.txt_ok), new ArmiesListConfirmListener(this));
			builder.setNegativeButton(getString(R.string.txt_cancel),null);
			builder.show();
		} catch (Exception e) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title))
					.setMessage("Could not join the Army")
					.setPositiveButton(getString(R.string.txt_ok), null).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.list_army);

			// Cleared so an army list from an earlier visit is not reused while the new load runs.
			GameState.achievements = null;

			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading Armies...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,
					getString(R.string.msg_loading_failure));
			// Returning here means the loader is never started when the layout or the dialog could
			// not be set up.
			return;
		}

		try {
			ArmiesListLoader loader = new ArmiesListLoader(this);
			loader.start();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the views are recycled, because a dialog still showing
		// when the activity is destroyed would leak its window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		ViewHelper.recycleViewTree(findViewById(R.id.Root_ListArmy));
		System.gc();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the Back Key is pressed.....
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After finish() the key still passes on to super.onKeyDown.
			stopped = true;
			backPressed = true;
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onRestart() {
		if (stopped)
			stopped = false;
		super.onRestart();
	}

	@Override
	public void onResume() {
		// After a pause, a non-empty package name from ViewHelper.findLauncherPackage sends that
		// name to ReportErr and finishes this screen; otherwise the activity simply resumes.
		if (paused) {
			String launcherPackage = ViewHelper.findLauncherPackage(this);

			if (launcherPackage != null && !launcherPackage.equals("")) {
				Intent reportErrIntent = new Intent(this, ReportErr.class);
				reportErrIntent.putExtra("packageName", launcherPackage);
				startActivity(reportErrIntent);
				this.finish();
				stopped = false;
			}

			paused = false;
		}

		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
	}
}
