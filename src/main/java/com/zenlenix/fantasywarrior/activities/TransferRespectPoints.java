/*
 * Lets the player hand some of their respect points to the gang whose id arrives in the "targetId"
 * extra. onClick checks the typed amount against the profile, shows a progress dialog and starts
 * TransferRespectPointsThread with the trimmed text. sendPoints makes the server call and records
 * the outcome in transferred. refreshPoints reads that flag, dismisses the progress dialog and
 * reports success or failure. The lifecycle callbacks only flip the paused and stopped flags.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.app.error.AppException;
import com.app.state.GameState;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;

/**
 * Gives some of the player's respect points to a gang on the watch list. The gang's id comes from
 * MyGang in the "targetId" extra.
 */
public class TransferRespectPoints extends Activity implements View.OnClickListener {

	/**
	 * Read from the "targetId" extra in onCreate and sent to the server as memberId.
	 */
	long targetId;
	/**
	 * Set when the screen is left with back, so a running transfer posts no result.
	 */
	boolean sendPending = false;
	/**
	 * True from onPause until onResume; stopped below is true from onStop until onRestart.
	 */
	boolean paused = false;
	boolean stopped = false;

	/**
	 * A new dialog is made on each valid click, and refreshPoints dismisses it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Written by sendPoints and read by refreshPoints to choose the message and decide whether the
	 * input box is cleared.
	 */
	boolean transferred = false;

	/**
	 * Created while the activity is built on the main thread, so runnables posted to it from a
	 * worker thread run on the main thread.
	 */
	final Handler handler = new Handler();
	final Runnable updateRunnable = new TransferRespectPointsRunnable(this);

	/**
	 * Sends the transfer. On success the parser stores the player's new respect points in the
	 * profile.
	 */
	static void sendPoints(TransferRespectPoints activity, String amount, long targetId) {
		// Starts empty, so a failed request leaves it empty and the parse below is skipped.
		String response = "";
		// Reset first so a failed transfer is not reported as the success of an earlier one.
		activity.transferred = false;
		try {
			HashMap params = new HashMap();
			params.put("gangId", GameState.profile.getGangId() + "");
			params.put("memberId", targetId + "");
			// The amount goes to the server as the text checked in onClick, not as the parsed int.
			params.put("respectPoints", amount);
			response = ServerConnection.sendDefaultRequest("transferRespectPoints.aspx", params);
		} catch (AppException e) {
		}
		if (!response.equals("")) {
			try {
				// parseRespectUpdate's boolean becomes the result; a parse error leaves it false.
				activity.transferred = ResponseParser.parseRespectUpdate(response);
			} catch (AppException e) {
			}
		}
	}

	static void refreshPoints(TransferRespectPoints activity) {
		// Errors from dismissing are swallowed so the result dialog below is still shown.
		try {
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
		} catch (Exception e) {
		}
		String message = activity.transferred ? activity.getString(R.string.msg_sent_success)
				: activity.getString(R.string.msg_sent_failed);
		new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title)).setMessage(message)
				.setPositiveButton(activity.getString(R.string.txt_ok), null).show();
		// The amount stays in the box after a failure so it can be sent again.
		if (activity.transferred)
			((EditText) activity.findViewById(R.id.edtRespectPoint)).setText("");
	}

	public void onClick(View view) {
		if (view.getId() != R.id.btnTransfer)
			return;
		String amountText = ((EditText) findViewById(R.id.edtRespectPoint)).getText().toString().trim();
		// Stays 0 when the text does not parse, as with "", "abc" or a value past the int range
		// such as "99999999999", so each of these fails the check below as an invalid amount.
		int amount = 0;
		try {
			amount = Integer.parseInt(amountText);
		} catch (NumberFormatException e) {
		}
		String errorMessage = "";
		// With 30 respect points, typing 0 or -5 gives the invalid-amount message and 40 gives the
		// insufficient-points message; 30 passes.
		if (amount <= 0)
			errorMessage = getString(R.string.msg_invalid_amount);
		else if (amount > GameState.profile.getRespectPoints())
			errorMessage = getString(R.string.msg_insufficient_respectpoints);
		if (!errorMessage.equals("")) {
			ViewHelper.showMessageDialog(this, errorMessage);
			return;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.msg_sending) + "...");
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		// The thread gets the trimmed text, so typing "007" sends "007" although 7 is what was
		// checked.
		new TransferRespectPointsThread(this, amountText).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.transfer_respect_points);
			// getExtras() is null when no extras were passed, and the NullPointerException lands
			// in the catch below.
			targetId = getIntent().getExtras().getLong("targetId");
			findViewById(R.id.btnTransfer).setOnClickListener(this);
			FlurryAgent.onEvent(ScreenNames.transferRpScreen);
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// Views are recycled and a collection requested before super.onDestroy.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_TransferPointArmy));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets the flag and finishes, yet still returns the default result from super.
			sendPending = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		paused = false;
		super.onResume();
	}

	@Override
	public void onStop() {
		stopped = true;
		super.onStop();
	}

	@Override
	public void onRestart() {
		stopped = false;
		super.onRestart();
	}
}
