/*
 * Reports a package name, passed in the packageName extra as Registration.onResume sets it, to the
 * server and then ends the game. onCreate shows an indeterminate progress dialog and starts a
 * thread that calls reportGame and then posts finishReport to the main-thread handler, so shutdown
 * waits until the request returns or fails. The back key is swallowed meanwhile.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.app.error.AppException;
import com.game.parser.ServerConnection;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;

public class ReportErr extends Activity {
	
	ProgressDialog progressDialog;
	final Handler handler = new Handler();
	final Runnable reportTask = new Runnable() {
		public void run() {
			finishReport();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.report_err);
			
			Intent i=getIntent();
			Bundle b=i.getExtras();
			final String packageName = b.getString("packageName");
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.txt_load) + "...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			
			Thread t=new Thread() {
				public void run() {
					reportGame(packageName);
					handler.post(reportTask);
				}
			};
			t.start();
			

		}catch(Exception ex){
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	// Closes the game and terminates the process once the report has been sent
	void finishReport() {
		try {
			if(progressDialog != null)
				progressDialog.dismiss();
		}
		catch(Exception ex){
		}
		if(!AppState.dashBoard.isFinishing())
			AppState.dashBoard.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
		finish();
	}

	static void reportGame(String packageName) {
		String result = "";
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// gangId must be read before profile is cleared below; all cached game state is
			// dropped before the request is sent, whatever its outcome.
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			params.put("PackageName", packageName);
			GameState.profile = null;
			GameState.player = null;
			GameState.facilities = null;
			GameState.stats = null;
			GameState.fights = null;
			result = ServerConnection.sendDefaultRequest("gw_loggame.aspx", params);
		}
		catch(AppException ex){
		}
		result.equals("");
	}
	
	/**
	 * Consumes back so the report cannot be interrupted.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}
}
