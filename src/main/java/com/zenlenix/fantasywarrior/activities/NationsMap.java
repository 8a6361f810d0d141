package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.DeviceInfo;
import com.app.state.GameState;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.rows.ConfirmDialog;
import com.zenlenix.fantasywarrior.rows.MissionDialog;

import java.util.HashMap;

/**
 * The war map of the four nations: which nation is winning and which is losing, and the pending
 * mission. From it the player picks a nation to fight for or against. A new player reaches it from
 * JoinCountry and goes on to DashBoard from here.
 */
public class NationsMap extends Activity implements View.OnClickListener {

	/** Nation ids as JoinCountry uses them: 1 Germany, 2 Britain, 3 USA, 4 China. */

	ProgressDialog progressDialog;
	DeviceInfo warStatus;

	boolean forMission = false;
	boolean showIntro = false;
	boolean updateAvailable = false;
	String welcomeMessage = "";
	boolean leaving = false;

	final Handler handler = new Handler();
	final Runnable showTask = new Runnable() {
		public void run() {
			showWarStatus();
		}
	};

	/**
	 * Loads the war status. warStatus stays null when the call or parsing fails.
	 */
	static void loadWarStatus(NationsMap map) {
		String response = "";
		map.warStatus = null;
		try {
			HashMap params = new HashMap();
			params.put("gangId", GameState.profile.getGangId() + "");
			response = ServerConnection.sendDefaultRequest("NationsMap.aspx", params);
		} catch (AppException e) {
		}
		if (!response.equals("")) {
			try {
				map.warStatus = ResponseParser.parseNationsMap(response);
			} catch (AppException e) {
			}
		}
	}

	private static String nationName(int nationId) {
		Object name = GameState.cache.get(Integer.toString(nationId));
		return name != null ? name.toString() : "";
	}

	/**
	 * Shows the winning and the losing nation with their differences, and points at the winner.
	 */
	private void showWarStatus() {
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception e) {
		}
		if (warStatus == null) {
			ViewHelper.showErrorDialog(this, getString(R.string.msg_load_nation_to_fight));
			return;
		}
		((TextView) findViewById(R.id.txtWinningText)).setText(nationName(warStatus.getWinningNationId()) + " " + warStatus.getWinningDifference());
		((TextView) findViewById(R.id.txtLoosingText)).setText(nationName(warStatus.getLosingNationId()) + " " + warStatus.getLosingDifference());
		int[] pointers = { R.id.imgPointer1, R.id.imgPointer2, R.id.imgPointer3, R.id.imgPointer4 };
		for (int i = 0; i < pointers.length; i++)
			findViewById(pointers[i]).setVisibility(i + 1 == warStatus.getWinningNationId() ? View.VISIBLE : View.INVISIBLE);
	}

	private void showNationStats(int nationId) {
		ViewHelper.setFlagImage((ImageView) findViewById(R.id.ImageNationStatsFlag), nationId);
		((TextView) findViewById(R.id.txtNationName)).setText(nationName(nationId));
		findViewById(R.id.LinearLayout15).setVisibility(View.VISIBLE);
	}

	/**
	 * A new player goes on to the dashboard with the welcome that StartGame passed along; otherwise
	 * the map just closes.
	 */
	private void continueGame() {
		if (showIntro) {
			Intent intent = new Intent(this, DashBoard.class);
			intent.putExtra("isUpdateAvailable", updateAvailable);
			intent.putExtra("welcomeMessage", welcomeMessage);
			intent.putExtra("showIntro", true);
			startActivity(intent);
		}
		leaving = true;
		finish();
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.flgGermany) {
			showNationStats(1);
		} else if (id == R.id.flgUK) {
			showNationStats(2);
		} else if (id == R.id.flgUSA) {
			showNationStats(3);
		} else if (id == R.id.flgChina) {
			showNationStats(4);
		} else if (id == R.id.btnCloseNationStats) {
			findViewById(R.id.LinearLayout15).setVisibility(View.GONE);
		} else if (id == R.id.btnIwillFight || id == R.id.btnIwillDefend) {
			startActivity(new Intent(this, SelectNationToFight.class));
		} else if (id == R.id.btnDoIt) {
			// The mission dialog closes this map once the mission has started.
			if (forMission && GameState.stageCompletion != null)
				new MissionDialog(this, 8).show();
			else
				continueGame();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.nations_map);
			AppState.nationsMap = this;

			try {
				// Each screen passes only its own extras; the rest keep their defaults.
				Bundle extras = getIntent().getExtras();
				forMission = extras.getBoolean("forMission");
				showIntro = extras.getBoolean("showIntro");
				updateAvailable = extras.getBoolean("isUpdateAvailable");
				welcomeMessage = extras.getString("welcomeMessage", "");
			} catch (Exception e) {
			}

			findViewById(R.id.LinearLayout15).setVisibility(View.GONE);
			if (forMission && GameState.stageCompletion != null) {
				((TextView) findViewById(R.id.txtTask)).setText(String.valueOf(GameState.stageCompletion.getStageStory()));
			} else {
				findViewById(R.id.txtTask).setVisibility(View.GONE);
			}
			findViewById(R.id.flgGermany).setOnClickListener(this);
			findViewById(R.id.flgUK).setOnClickListener(this);
			findViewById(R.id.flgUSA).setOnClickListener(this);
			findViewById(R.id.flgChina).setOnClickListener(this);
			findViewById(R.id.btnCloseNationStats).setOnClickListener(this);
			findViewById(R.id.btnIwillFight).setOnClickListener(this);
			findViewById(R.id.btnIwillDefend).setOnClickListener(this);
			findViewById(R.id.btnDoIt).setOnClickListener(this);

			if (GameState.profile == null) {
				startActivity(new Intent(this, StartGame.class));
				finish();
				return;
			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.msg_loading) + "...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			new Thread() {
				public void run() {
					loadWarStatus(NationsMap.this);
					if (!leaving)
						handler.post(showTask);
				}
			}.start();
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// During the tutorial back asks whether to leave the game, as on the dashboard.
			if (AppState.isPaused) {
				new ConfirmDialog(this, 8).show();
				return true;
			}
			continueGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
