package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.app.error.AppException;
import com.app.model.Slot;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.state.GameState;
import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.GiftListView;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * The Class FreeGifts.
 * 
 */
public class FreeGifts extends Activity implements View.OnClickListener {
	/** The thread. */
	private Thread sendThread;
	
	/** The gift view. */
	private GiftListView giftView;
	
	/** The progress dialog. */
	ProgressDialog progressDialog;
	
	/** The selected gift. */
	Slot selectedGift;

	/** The paused. */
	private boolean paused = false;

	/** The handler. */
	final Handler handler = new Handler();

	/** The result message. */
	String resultMessage = "";

	/** The sending. */
	boolean sending = false;

	/** The refresh runnable. */
	final Runnable refreshRunnable = new FreeGiftsUpdater(this);

	/**
	 * Sends the given gift to the server and stores the server message.
	 */
	static void sendGift(FreeGifts activity, Slot gift) {
		String response = "";
		try {
			HashMap params = new HashMap();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			// A gift is identified by its getItemId value, the same value onClick matches against
			// GameState.freeGifts.
			params.put("itemId", String.valueOf(gift.getItemId()));
			// Set inside the try, and also by onClick before the thread starts.
			activity.sending = true;
			response = ServerConnection.sendDefaultRequest("sendFreeGifts.aspx", params);
		} catch (Exception e) {
		}
		// A parse failure clears the resultMessage, as an empty response does.
		if (!response.equals("")) {
			try {
				activity.resultMessage = ResponseParser.parseSendGiftResult(response);
			} catch (AppException e) {
				activity.resultMessage = "";
			}
		} else {
			activity.resultMessage = "";
		}
	}

	/**
	 * Hides the progress dialog and shows the result of sending a gift.
	 */
	static void showSendResult(FreeGifts activity) {
		// Dismiss errors are ignored, so the result dialog still appears.
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// Cleared before the dialog opens, so another gift can be chosen afterwards.
		activity.sending = false;
		if (!activity.resultMessage.equals("")) {
			if (activity.resultMessage.equals("success")) {
				new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title))
						.setMessage(activity.getString(R.string.msg_send_gift))
						.setPositiveButton(activity.getString(R.string.txt_ok),
								new FreeGiftsCloseListener(activity)).show();
			} else {
				new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title))
						.setMessage(activity.resultMessage)
						.setPositiveButton(activity.getString(R.string.txt_ok),
								new FreeGiftsDismissListener(activity)).show();
			}
		} else {
			// no answer from the server
			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title))
					.setMessage(activity.getString(R.string.gps_data_settings))
					.setPositiveButton(activity.getString(R.string.txt_ok), null).show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		// Views with ids of 1000 or more are gift rows whose tag is a Slot. Any other tag type
		// throws here.
		if (view.getId() == R.id.imageViewClose) {
			finish();
		} else if (view.getId() >= 1000) {

			final long giftItemId = ((Slot) view.getTag()).getItemId();

			// Stays null when no challenge has this time. sendGift then fails inside its try, and
			// the "no answer" dialog is shown.
			Slot selected = null;
			for (int i = 0; i < GameState.freeGifts.size(); i++) {
				if (((Slot) GameState.freeGifts.get(i)).getItemId() == giftItemId) {
					selected = (Slot) GameState.freeGifts.get(i);
					break;
				}
			}

			// send the selected gift
			if (!sending) {
				sending = true;
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.msg_sending));
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				selectedGift = selected;
				sendThread = new FreeGiftsLoader(this, selected);
				sendThread.start();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("dalvikvm", "FreeGifts.java");
		System.gc();
		try {
			super.onCreate(savedInstanceState);

			LayoutFactory.getLayout();
			setContentView(R.layout.free_gifts);

			findViewById(R.id.imageViewClose).setOnClickListener(this);

			// The list is built only when GameState.sendGiftEnabled is set. Otherwise the screen
			// closes at once.
			if (GameState.sendGiftEnabled) {

				try {
					((LinearLayout) findViewById(R.id.gifts_list))
							.removeAllViews();
					giftView = new GiftListView(this);

					((LinearLayout) findViewById(R.id.gifts_list)).addView(
							giftView, new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT));

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				finish();
			}
		} catch (Exception e) {

			// Any setup error is logged and the screen closes.
			Log.e(getString(R.string.tag_exception_oncreate),
					"ERROR IN FreeGifts: " + e.toString());
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			finish();

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The gift view is released before its tree's drawables are recycled.
		System.gc();
		if (giftView != null) {
			giftView.release();
		}
		// unbind drawables
		ViewHelper.recycleViewTree(findViewById(R.id.Root_free_gifts));
		System.gc();
		super.onDestroy();
		// kill the send thread if still alive
		try {
			if (sendThread != null) {
				sendThread.interrupt();
				sendThread = null;
			}
		} catch (Exception e) {
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	public void onRestart() {
		super.onRestart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		if (paused) {
			String packageName = ViewHelper.findLauncherPackage(this);
			// if a package was reported
			if (packageName != null && !packageName.equals("")) {
				// init the bug report activity
				Intent bugIntent = new Intent(this, ReportErr.class);
				bugIntent.putExtra("packageName", packageName);
				startActivity(bugIntent);
				// close the free Gifts activity
				finish();

			}
			paused = false;
		}
		super.onResume();
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// A Flurry session spans onStart to onStop. Analytics errors are ignored.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onEvent("DailyGift Screen");
		} catch (Exception e) {
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */

	@Override
	public void onStop() {
		super.onStop();
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
	}
}
