package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.state.GameState;
import com.app.model.Report;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Screen for choosing one of four nations and joining its army. Ids are 1 Germany, 2 UK, 3 USA, 4
 * China. The join goes through an offer when the "offer" extra is "yes", otherwise it is a direct
 * join.
 */
public class JoinCountry extends Activity implements View.OnClickListener {

	/**
	 * Set when the activity is paused; checked in onResume.
	 */
	boolean paused = false;
	/**
	 * Boolean for decide whether view has to be refreshed or not.
	 */
	boolean refreshOnRestart = false;

	/**
	 * Boolean identifier to differentiate if the back button is pressed.
	 */
	boolean backPressed = false;

	/**
	 * UI Handler to perform the UI Related Operations.
	 */
	final Handler uiHandler = new Handler();

	/**
	 * Second handler for posting UI updates.
	 */
	final Handler handler = new Handler();

	/**
	 * Runnable posted to update the UI.
	 */
	final Runnable countryRunnable = new JoinCountryRunnable(this);

	/**
	 * Runnable posted to update the UI.
	 */
	Runnable statusRunnable = new JoinCountryPopulateRunnable(this);

	/**
	 * Progress dialog box to show the server transactions.
	 */
	ProgressDialog progressDialog;

	/**
	 * Result of the join request.
	 */
	String joinResult = "";

	Report army;

	/**
	 * Integer that refers the country choosen.
	 */
	int selectedNation = 0;

	/**
	 * Id of the offer passed in the extras.
	 */
	String offerId;

	/**
	 * Textview for usa incentive for recruiting new members.
	 */
	TextView usaIncentiveText;

	/**
	 * Textview for germany incentive for recruiting new members.
	 */
	TextView germanyIncentiveText;

	/**
	 * Textview for china incentive for recruiting new members.
	 */
	TextView chinaIncentiveText;

	/**
	 * Textview for uk incentive for recruiting new members.
	 */
	TextView ukIncentiveText;

	/**
	 * Radiobutton for UK Selection
	 */
	RadioButton britainButton;

	/**
	 * Radiobutton for USA Selection
	 */
	RadioButton usaButton;

	/**
	 * RadioButton for china selection.
	 */
	RadioButton chinaButton;

	/**
	 * RadioButton for germany selection.
	 */
	RadioButton germanyButton;

	/**
	 * Gets the latest rp required for joining the country.
	 */
	int requiredRp = 0;

	private Context context;

	private ImageButton crossButton;

	/**
	 * "yes" when joining through an offer.
	 */
	String offerStatus;

	boolean updateAvailable = false;
	String welcomeMessage="";

	/**
	 * Loads the list of armies from the server.
	 */
	static void loadArmies() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			String response = ServerConnection.sendDefaultRequest("getArmies.aspx", params);
			// GameState.achievements is replaced only by a non-empty response; otherwise it keeps its
			// previous value, which onCreate sets to null.
			if (!response.equals("")) {
				GameState.achievements = ResponseParser.parseArmies(response);
			}
		} catch (Exception e) {
			Log.i("ExceptionArmies", "" + e.getMessage());
		}
	}

	/**
	 * Dismisses the progress dialog and shows the result of the join request.
	 */
	static void showJoinResult(JoinCountry activity) {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		if (!activity.joinResult.equals("success")) {
			if (activity.joinResult.equals("")) {
				activity.joinResult = "Could not join army.try again";
			}
			new AlertDialog.Builder(activity).setTitle(R.string.dialog_title).setMessage(activity.joinResult)
					.setPositiveButton("OK", null).show();
		} else {
			// Recruit points are deducted locally only for offer joins and only after success. For
			// example, 50 points with requiredRp 20 leaves 30.
			if (activity.offerStatus.equals("yes")) {
				GameState.profile.setRespectPoints(GameState.profile.getRespectPoints() - activity.requiredRp);
			}
			GameState.profile.setReport(activity.army);
			new AlertDialog.Builder(activity).setTitle(R.string.dialog_title)
					.setMessage("You have successfully joined " + activity.army.getName() + " Army")
					.setPositiveButton("OK", new JoinCountryContinueClickListener(activity)).show();
		}
	}

	/**
	 * Show a message dialog with the given header and message
	 * 
	 * @param title
	 *            Title of the dialog
	 * @param message
	 *            Message to be displayed
	 * @param buttonMessage
	 *            Button Text of the dialog box.
	 */
	private void showMessageDialog(String title, String message,
			String buttonMessage) {
		// Now create the dialog box.
		new AlertDialog.Builder(JoinCountry.this).setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonMessage, new JoinCountryRetryClickListener(this)).show();
	}

	/**
	 * Unchecks every enabled country button.
	 */
	static void clearSelection(JoinCountry activity) {
		// A disabled button (the current army locked in onCreate) stays checked; only enabled ones
		// are cleared.
		if (activity.britainButton.isEnabled()) {
			activity.britainButton.setChecked(false);
		}
		if (activity.usaButton.isEnabled()) {
			activity.usaButton.setChecked(false);
		}
		if (activity.germanyButton.isEnabled()) {
			activity.germanyButton.setChecked(false);
		}
		if (activity.chinaButton.isEnabled()) {
			activity.chinaButton.setChecked(false);
		}
	}

	/**
	 * Picks the army of the selected nation and starts the join request.
	 */
	static void startJoin(JoinCountry activity) {
		// Picks the army whose id equals selectedNation. GameState.achievements must hold Report items.
		// If none matches, army keeps its previous value.
		for (Report candidate : (List<Report>) GameState.achievements) {
			if (candidate.getId() == activity.selectedNation) {
				activity.army = candidate;
				break;
			}
		}
		// The dialog is stored in the field that showJoinResult dismisses, replacing the loading
		// dialog from onCreate.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Joining ");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.show();
		new JoinCountryUpdateThread(activity).start();
	}

	/**
	 * Sends the join request, through the offer when one is used, and stores
	 * the parsed result.
	 */
	static void sendJoinRequest(JoinCountry activity) {
		// Offer joins send newArmyId and offerId to the offer endpoint and parse with
		// parseAvailOfferStatus. Plain joins send armyId to joinArmy.
		if (activity.offerStatus.equals("yes")) {
			try {
				activity.joinResult = "";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("gangId", String.valueOf(GameState.profile.getGangId()));
				params.put("newArmyId", Integer.toString(activity.army.getId()));
				params.put("offerId", String.valueOf(activity.offerId));
				String response = ServerConnection.sendDefaultRequest("availGodfatherOffer.aspx", params);
				if (!response.equals("")) {
					activity.joinResult = ResponseParser.parseAvailOfferStatus(response);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				// Cleared so a failure yields the generic message in showJoinResult.
				activity.joinResult = "";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("gangId", String.valueOf(GameState.profile.getGangId()));
				params.put("armyId", String.valueOf(activity.army.getId()));
				String response = ServerConnection.sendDefaultRequest("joinArmy.aspx", params);
				if (!response.equals("")) {
					activity.joinResult = ResponseParser.parseJoinArmy(response);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Implement the method to perform the onClick operations.
	 * 
	 * @param v
	 *            View for the button
	 */
	@Override
	public void onClick(View v) {

		// Becomes false when the clicked nation's tag is "inActive". A message is shown and no
		// confirm dialog opens, but selectedNation still changes and the other buttons are
		// unchecked.
		boolean armyStatus = true;
		if (v.getId() == R.id.rdbGermany) {

			// Each nation button needs a String tag; its value decides whether that nation is
			// recruiting.
			if (((String) germanyButton.getTag()).equals("inActive")) {
				showMessageDialog(getString(R.string.dialog_title),
						getString(R.string.msg_not_recruting, "Germany"), getString(R.string.txt_ok));
				armyStatus = false;
			}

			// These ids match the army ids used in startJoin and in onCreate's switch.
			selectedNation = 1;
			if (britainButton.isEnabled()) {
				britainButton.setChecked(false);
			}
			if (usaButton.isEnabled()) {
				usaButton.setChecked(false);
			}

			if (chinaButton.isEnabled()) {
				chinaButton.setChecked(false);
			}

		}
		else if (v.getId() == R.id.rdbBritin) {

			if (((String) britainButton.getTag()).equals("inActive")) {
				showMessageDialog(getString(R.string.dialog_title),
						getString(R.string.msg_not_recruting, "UK"), getString(R.string.txt_ok));
				armyStatus = false;
			}

			selectedNation = 2;
			if (germanyButton.isEnabled()) {
				germanyButton.setChecked(false);
			}

			if (usaButton.isEnabled()) {
				usaButton.setChecked(false);
			}

			if (chinaButton.isEnabled()) {
				chinaButton.setChecked(false);
			}
		}
		else if (v.getId() == R.id.rdbUSA) {

			if (((String) usaButton.getTag()).equals("inActive")) {
				showMessageDialog(getString(R.string.dialog_title),
						getString(R.string.msg_not_recruting, "USA"), getString(R.string.txt_ok));
				armyStatus = false;
			}

			selectedNation = 3;
			if (britainButton.isEnabled()) {
				britainButton.setChecked(false);
			}
			if (germanyButton.isEnabled()) {
				germanyButton.setChecked(false);
			}
			if (chinaButton.isEnabled()) {
				chinaButton.setChecked(false);
			}
		}
		else if (v.getId() == R.id.rdbChina) {

			if (((String) chinaButton.getTag()).equals("inActive")) {
				showMessageDialog(getString(R.string.dialog_title),
						getString(R.string.msg_not_recruting, "China"), getString(R.string.txt_ok));
				armyStatus = false;
			}

			selectedNation = 4;
			if (britainButton.isEnabled()) {
				britainButton.setChecked(false);
			}
			if (usaButton.isEnabled()) {
				usaButton.setChecked(false);
			}
			if (germanyButton.isEnabled()) {
				germanyButton.setChecked(false);
			}
		}
		else if (v.getId() == R.id.btnCross) {
			finish();
			return;
		}
		// Confirm only when a nation is chosen and recruiting. The message looks up
		// GameState.cache by the id as a string, e.g. "3" for USA. Any failure building the dialog
		// shows "Could not join the Army" instead.
		if (selectedNation != 0 && armyStatus != false) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.dialog_title_join_country))
						.setMessage(
								getString(R.string.msg_confirm_army_join_country,
										GameState.profile.getName(),
										GameState.cache.get(Integer
												.toString(selectedNation))))
						.setPositiveButton("Join", new JoinCountryDismissClickListener(this));
				builder.setNegativeButton(getString(R.string.txt_cancel),
						new JoinCountryAltRetryClickListener(this));
				builder.show();
			} catch (Exception ex) {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.dialog_title))
						.setMessage("Could not join the Army")
						.setPositiveButton(getString(R.string.txt_ok),
								null).show();
			}
		}
	}

	/**
	 * onCreate() method.
	 * 
	 * @param savedInstanceState
	 *            Bundle for maintaining the state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.join_country);
			context = this;

			// Get references to widgets and set click handlers for buttons
			usaIncentiveText = (TextView) findViewById(R.id.txtIncentUSA);
			germanyIncentiveText = (TextView) findViewById(R.id.txtIncentGermany);
			chinaIncentiveText = (TextView) findViewById(R.id.txtIncentChina);
			ukIncentiveText = (TextView) findViewById(R.id.txtIncentUK);
			germanyButton = (RadioButton) findViewById(R.id.rdbGermany);
			germanyButton.setOnClickListener(this);
			britainButton = (RadioButton) findViewById(R.id.rdbBritin);
			britainButton.setOnClickListener(this);
			usaButton = (RadioButton) findViewById(R.id.rdbUSA);
			usaButton.setOnClickListener(this);
			chinaButton = (RadioButton) findViewById(R.id.rdbChina);
			chinaButton.setOnClickListener(this);
			crossButton = (ImageButton) findViewById(R.id.btnCross);

			crossButton.setOnClickListener(this);

			// Cleared so a list from an earlier visit is not reused; loadArmies fills it again.
			GameState.achievements = null;
			Bundle bundle = getIntent().getExtras();
			try {
				// All extras are read in one inner guard. A missing bundle or "offer" extra stops
				// reading there, leaving the rest at their defaults, and the screen still loads.
				this.requiredRp = bundle.getInt("reqdRP");
				this.offerStatus = bundle.getString("offer");
				this.offerId = bundle.getString("offerId");
				this.updateAvailable = bundle.getBoolean("isUpdateAvailable");
				this.welcomeMessage=bundle.getString("welcomeMessage");
				if (this.offerStatus.equals("yes")) {

					// For an offer, the gang's current army is checked and disabled so it cannot
					// be picked as the new one.
					switch (GameState.profile.getReport().getId()) {
					case 1:
						germanyButton.setChecked(true);
						germanyButton.setEnabled(false);
						break;
					case 2:
						britainButton.setChecked(true);
						britainButton.setEnabled(false);
						break;
					case 3:
						usaButton.setChecked(true);
						usaButton.setEnabled(false);
						break;
					case 4:
						chinaButton.setChecked(true);
						chinaButton.setEnabled(false);
						break;
					default:
						break;

					}
				}
			} catch (Exception e) {

			}
		    
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading Nations...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(JoinCountry.this, getString(R.string.msg_loading_failure));
			return;
		}
		// Reached only when setup succeeded, since the catch above returns first.
		try {
			Thread t = new JoinCountryPollThread(this);
			t.start();
		} catch (Exception ex) {

		}

	}

	/**
	 * onDestroy() method.
	 * 
	 */
	@Override
	protected void onDestroy() {
		ViewHelper.recycleViewTree(findViewById(R.id.LinearLayout10));
		System.gc();
		super.onDestroy();
	}

	/**
	 * Override onKeyDown Method.
	 * 
	 * @param keyCode
	 *            Parameter for the key.
	 * @param event
	 *            event.
	 * @return event keypress.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			refreshOnRestart = true;
			backPressed = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// set the pause flag sothat the onResume can check if this paused
		// activity
		// is being resumed and do its processing that needs to be done in
		// resume.
		paused = true;
		super.onPause();

	}

	@Override
	public void onRestart() {
		// The flag is only cleared; nothing on this screen is refreshed.
		if (refreshOnRestart) {

			refreshOnRestart = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Same launcher check as on resume after a pause, but a plain resume reloads nothing here.
		if (paused) {

			// report the error if a package name is returned
			String packageName = ViewHelper.findLauncherPackage(this);
			if ((packageName != null) && (!packageName.equals(""))) {
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", packageName);
				startActivity(intent);
				finish();
				refreshOnRestart = false;
			}
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		refreshOnRestart = true;
		super.onStop();

	}

}
