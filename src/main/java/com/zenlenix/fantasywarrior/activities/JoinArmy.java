/*
 * Lets the player join a chosen army by typing its secret code, while showing the shared stat
 * header (cash, level, experience, energy, health, stamina, gang). onCreate reads the army from
 * the "Army" extra, fills the header from GameState.profile and starts one JoinArmyTickerRunnable
 * thread; onPause stops that thread and onResume starts a new one. Confirm checks the typed code
 * against the army's code before any network call, then runs JoinArmyLoadThread. The static
 * helpers take the activity as an argument: sendJoinRequest stores the server's answer in
 * joinResult, and showJoinResult reads it, so it must run after the request has finished.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.model.Report;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;

public class JoinArmy extends Activity implements android.view.View.OnClickListener {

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
	 * Member variables that store the messages / dialogs
	 */
	ProgressDialog progressDialog;

	/**
	 * Army selected to join.
	 */
	Report army;
	
	/**
	 * Shows the selected army's name, set once in onCreate from the "Army" extra.
	 */
	private TextView armyNameLabel;
	
	/**
	 * Read only when Confirm is pressed; its text is compared against the army's code.
	 */
	private EditText secretCodeInput;

	/**
	 * Secret code entered by the player for the join request.
	 */
	private String enteredSecretCode = "";

	/**
	 * Result of the join army request.
	 */
	String joinResult = "";

	/**
	 * Handler for posting UI updates.
	 */
	final Handler uiHandler = new Handler();

	/**
	 * Second handler for posting UI updates.
	 */
	final Handler refreshHandler = new Handler();

	/**
	 * Runnable posted to update the UI.
	 */
	final Runnable joinResultRunnable = new JoinArmyRunnable(this);
	
	/**
	 * Runnable posted to update the UI.
	 */
	final Runnable statsRunnable = new JoinArmyRefreshRunnable(this);
	
	/**
	 * Background worker thread started by startBackgroundLoad().
	 */
	private Thread workerThread = null;
	
	/**
	 * Timer labels bound in onCreate and written by refreshTimers; if onCreate failed before
	 * binding them they stay null and refreshTimers' catch absorbs the failure.
	 */
	TextView cashTimeText;
	TextView energyTimeText;
	TextView healthTimeText;
	TextView staminaTimeText;
	/**
	 * Looked up again on every updateStatsViews call, so it always refers to the current layout's
	 * bar.
	 */
	private ProgressBar levelProgress;

	/**
	 * The null check keeps at most one worker running across the calls from onCreate and onResume;
	 * onPause interrupts it and clears the field so the next resume can start a fresh one.
	 */
	private void startBackgroundLoad() {
		if (workerThread == null) {
			workerThread = new Thread(new JoinArmyTickerRunnable(this));
			workerThread.start();
		}
		
	}

	/**
	 * Dismisses the progress dialog and shows the result of the join request.
	 */
	static void showJoinResult(JoinArmy activity) {
		// Any exception while dismissing is ignored so the result dialog below is still shown.
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// Only the exact string "success" counts as joined; any other parsed text is shown to the
		// player as the error message.
		if (!activity.joinResult.equals("success")) {
			// An empty result means no response arrived or sendJoinRequest threw, so a generic
			// failure message is used instead.
			if (activity.joinResult.equals("")) {
				activity.joinResult = "Could not join army.try again";
			}
			new AlertDialog.Builder(activity).setTitle(R.string.dialog_title).setMessage(activity.joinResult)
					.setPositiveButton("OK", null).show();
		} else {
			// The joined army is stored on the shared profile before the dialog opens; the OK
			// button then hands off to JoinArmyExitListener.
			GameState.profile.setReport(activity.army);
			new AlertDialog.Builder(activity).setTitle(R.string.dialog_title)
					.setMessage("you have sucessfully joined " + activity.army.getName() + " army")
					.setPositiveButton("OK", new JoinArmyExitListener(activity)).show();
		}
	}

	/**
	 * Updates the view with the latest gang state values.
	 */
	private void updateStatsViews() {
    	try {
    		// With no profile loaded the views keep whatever text the layout or an earlier call
    		// gave them.
    		if(GameState.profile==null) return;
    		
    		String number= GameUtils.formatMoney(GameState.profile.getCash());
    		
    		TextView txtCash = (TextView) findViewById(R.id.txtCash);
    		// Each view is null-checked, so a layout that lacks one field still has the others
    		// filled.
    		if(txtCash!=null) txtCash.setText(number);
    		
    		TextView lblLevel = (TextView) findViewById(R.id.txtLevel);
    		// This is the same txtLevel view that is set to the gang level further down, so this
    		// value does not remain on screen.
    		if(lblLevel!=null) lblLevel.setText("0");
    		
    		TextView txtCurrentEnergy = (TextView) findViewById(R.id.txtCurrentEnergy);
    		if(txtCurrentEnergy!=null) txtCurrentEnergy.setText(Integer.toString(GameState.profile.getCurrentEnergy()));
    		    		
    		TextView txtMaxEnergy = (TextView) findViewById(R.id.txtMaxEnergy);
    		if(txtMaxEnergy!=null) txtMaxEnergy.setText("/" + Integer.toString(GameState.profile.getMaxEnergy()));
    		
    		TextView txtCurrentStamina = (TextView) findViewById(R.id.txtCurrentStamina);
    		if(txtCurrentStamina!=null) txtCurrentStamina.setText(Integer.toString(GameState.profile.getCurrentStamina()));		
    		
    		TextView txtMaxStamina = (TextView) findViewById(R.id.txtMaxStamina);
    		if(txtMaxStamina!=null) txtMaxStamina.setText("/" + Integer.toString(GameState.profile.getMaxStamina()));
    		
    		TextView txtCurrentHealth = (TextView) findViewById(R.id.txtCurrentHealth);
    		if(txtCurrentHealth!=null) txtCurrentHealth.setText(Integer.toString(GameState.profile.getCurrentHealth()));
    		
    		
    		TextView txtMaxHealth = (TextView) findViewById(R.id.txtMaxHealth);
    		if(txtMaxHealth!=null) txtMaxHealth.setText("/" + Integer.toString(GameState.profile.getMaxHealth()));
    		
    		TextView txtGangSize = (TextView) findViewById(R.id.txtGangSize);
    		if(txtGangSize!=null) txtGangSize.setText(Integer.toString(GameState.profile.getGangSize()));
    		
    		TextView txtGangName = (TextView)findViewById(R.id.txtGangName);
    		if(txtGangName!=null) txtGangName.setText(GameState.profile.getName());
    		
    		TextView txtLevel = (TextView)findViewById(R.id.txtLevel);
    		if(txtLevel!=null) txtLevel.setText(Integer.toString(GameState.profile.getGangLevel()));
    		
    		this.levelProgress=(ProgressBar)findViewById(R.id.levelProgress);
    		if(levelProgress!=null)
    		{
    			// The maximum is set before the progress so the new experience value is clamped
    			// against the new maximum rather than the old one, e.g. 150 of 200 after a
    			// previous max of 100.
    			levelProgress.setMax(GameState.profile.getLevelMaxExp());
    			levelProgress.setProgress(GameState.profile.getLevelExp());
    			TextView txtExpPoints = (TextView)findViewById(R.id.txtExpPoints);
    			// Unlike the others this view is not null-checked; if it is absent the exception
    			// lands in the catch below and is only printed.
    			txtExpPoints.setText("("+GameState.profile.getLevelExp()+"/"+GameState.profile.getLevelMaxExp()+")");
    		}
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
	}

	/**
	 * Updates the cash, energy, health and stamina timer texts.
	 */
	static void refreshTimers(JoinArmy activity) {
		try {
			// Index order is cash, energy, health, stamina; a short array or an unbound view
			// throws and all remaining labels are skipped.
			String[] times = GameUtils.getTimerLabels();
			activity.cashTimeText.setText(times[0]);
			activity.energyTimeText.setText(times[1]);
			activity.healthTimeText.setText(times[2]);
			activity.staminaTimeText.setText(times[3]);
		} catch (Exception e) {
		}
	}

	/**
	 * Updates the current energy, health and stamina values.
	 */
	static void refreshCurrentStats(JoinArmy activity) {
		try {
			// Order here is energy, health, stamina, unlike getTimerLabels, which starts with cash.
			int[] stats = GameUtils.getCounters();
			((TextView) activity.findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(stats[0]));
			((TextView) activity.findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(stats[1]));
			((TextView) activity.findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(stats[2]));
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the join army request and stores the parsed result.
	 */
	static void sendJoinRequest(JoinArmy activity) {
		try {
			// Cleared first so that an exception or empty reply leaves "", which showJoinResult
			// turns into the generic failure text.
			activity.joinResult = "";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			params.put("armyId", String.valueOf(activity.army.getId()));
			// Sends the code that onClick already matched against the army's own code.
			params.put("secretCode", activity.enteredSecretCode);
			String response = ServerConnection.sendDefaultRequest("joinArmy.aspx", params);
			// An empty response leaves joinResult empty instead of passing it to the parser.
			if (!response.equals("")) {
				activity.joinResult = ResponseParser.parseJoinArmy(response);
			}
		} catch (Exception e) {
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			LayoutFactory.getLayout();
			setContentView(R.layout.join_arrmy);
			TextView txtCash = (TextView) findViewById(R.id.txtCash);
			txtCash.setTypeface(Fonts.bodyFont);
			TextView txtCashTime= (TextView) findViewById(R.id.txtCashTime);
			txtCashTime.setTypeface(Fonts.titleFont);
			
			TextView labelExperience = (TextView) findViewById(R.id.labelExperience);
			labelExperience.setTypeface(Fonts.titleFont);
			
			TextView txtExpPoints = (TextView) findViewById(R.id.txtExpPoints);
			txtExpPoints.setTypeface(Fonts.bodyFont);
			
			TextView labelLevel= (TextView) findViewById(R.id.labelLevel);
			labelLevel.setTypeface(Fonts.titleFont);

			TextView txtLevel = (TextView) findViewById(R.id.txtLevel);
			txtLevel.setTypeface(Fonts.bodyFont);
			
			TextView txtCurrentEnergy = (TextView) findViewById(R.id.txtCurrentEnergy);
			txtCurrentEnergy.setTypeface(Fonts.bodyFont);
			
			TextView txtCurrentHealth = (TextView) findViewById(R.id.txtCurrentHealth);
			txtCurrentHealth.setTypeface(Fonts.bodyFont);

			TextView txtCurrentStamina = (TextView) findViewById(R.id.txtCurrentStamina);
			txtCurrentStamina.setTypeface(Fonts.bodyFont);
			
			TextView txtGangSize = (TextView) findViewById(R.id.txtGangSize);
			txtGangSize.setTypeface(Fonts.bodyFont);
			
			TextView txtMaxEnergy = (TextView) findViewById(R.id.txtMaxEnergy);
			txtMaxEnergy.setTypeface(Fonts.bodyFont);
			
			TextView txtMaxHealth = (TextView) findViewById(R.id.txtMaxHealth);
			txtMaxHealth.setTypeface(Fonts.bodyFont);

			TextView txtMaxStamina= (TextView) findViewById(R.id.txtMaxStamina);
			txtMaxStamina.setTypeface(Fonts.bodyFont);

			TextView txtEnergyTime= (TextView) findViewById(R.id.txtEnergyTime);
			txtEnergyTime.setTypeface(Fonts.titleFont);

			TextView txtHealthTime= (TextView) findViewById(R.id.txtHealthTime);
			txtHealthTime.setTypeface(Fonts.titleFont);
			
			TextView txtStaminaTime= (TextView) findViewById(R.id.txtStaminaTime);
			txtStaminaTime.setTypeface(Fonts.titleFont);	
			
			TextView labelGang=(TextView) findViewById(R.id.labelGang);
			labelGang.setTypeface(Fonts.titleFont);
			
			// Energy, Health and Stamina each take a quarter of the screen width, and GangBox
			// takes what remains, so rounding goes to it: width 481 gives 120 for each of the
			// three and 481 - 360 = 121 for GangBox; height is fixed at 38.
			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width/4, 38));
			findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width-ScreenMetrics.width/4*3,38));

			// Get references to widgets
			this.cashTimeText = (TextView) findViewById(R.id.txtCashTime);
			this.energyTimeText = (TextView) findViewById(R.id.txtEnergyTime);
			this.healthTimeText = (TextView) findViewById(R.id.txtHealthTime);
			this.staminaTimeText = (TextView) findViewById(R.id.txtStaminaTime);
			armyNameLabel=(TextView) findViewById(R.id.lblArmyName);
			secretCodeInput=(EditText) findViewById(R.id.edtArmySecretCode);
			
			// If the extras are missing or "Army" is not a Report, the exception is swallowed,
			// army stays null and the label keeps its layout text.
			Bundle bundle = getIntent().getExtras();
			try {
				army=(Report)bundle.get("Army");
				
				armyNameLabel.setText(army.getName().toString());
			}
			catch(Exception e){
				
			}
			 
			// The ticker starts before the first stats fill; both read GameState.profile.
			startBackgroundLoad();
			updateStatsViews();

			// Create click handlers for buttons
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.btnConfirm).setOnClickListener(this);
		} catch (Exception e) {
			// Any failure above lands here, so every step after the failing one, including the
			// click listeners below, is skipped and an error dialog is shown instead.
			Log.i(getString(R.string.tag_exception_oncreate),
					getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(JoinArmy.this,
					getString(R.string.msg_loading_failure));
		}
	}

	/**
	 * onDestroy() method.
	 */
	@Override
	protected void onDestroy() {
		// Views under the root are recycled and a collection is requested before the activity is
		// torn down.
		ViewHelper.recycleViewTree(findViewById (R.id.Root_JoinArmy));
		System.gc();
		super.onDestroy();
	}

	/**
	 * Handles clicks on the stat boxes and buttons.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnConfirm:
			String enteredSecretArmySecretCode=secretCodeInput.getText().toString();
			// String.equals makes the match exact and case-sensitive; a mismatch shows a dialog
			// and sends nothing to the server.
			if (enteredSecretArmySecretCode.equals(army.getCode().toString()))
			{
				// Kept in a field so the background request can read it after this method returns.
				enteredSecretCode = enteredSecretArmySecretCode;
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Joining ");
				progressDialog.setIndeterminate(true);
			    progressDialog.show();
			    
			    // The request runs off the UI thread; the indeterminate dialog shown above stays
			    // up until showJoinResult dismisses it.
			    Thread t = new JoinArmyLoadThread(this);
				t.start();
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.dialog_title);
				builder.setMessage("Invalid secret code for " + army.getName()).setPositiveButton("OK",
			                     null);
				builder.show();
			}
			break;
		case R.id.ExperienceBox:
			Intent i = new Intent(this, GangInfoDialog.class);
			i.putExtra("gang", GameState.profile);
			// The request code is 1901; this screen finishes right after starting the gang info
			// screen.
			this.startActivityForResult(i, 1901);
			finish();
			break;
		case R.id.btnBack:
			finish();
			break;

		case R.id.txtCash:
			Intent intent = new Intent(this, Bank.class);
			startActivity(intent);
			finish();
			break;
		// Energy and Stamina boxes only close this screen, returning to whatever was beneath it.
		case R.id.EnergyBox:
			finish();
			break;
		case R.id.HealthBox:
			Intent intentDoc= new Intent(this, Doctor.class);
			startActivity(intentDoc);
			finish();
			break;
		case R.id.StaminaBox:
			finish();
			break;
		case R.id.GangBox:
			Intent intentRecr = new Intent(this, Recruit.class);
			startActivity(intentRecr);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Override onKeyDown Method.
	 * @param keyCode
	 *            Parameter for the key.
	 * @param event
	 *            event.
	 * @return event keypress.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back marks the screen for refresh and finishes it, and the key event is still passed on
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			refreshOnRestart = true;
			backPressed = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stop the worker threads
	 */
	@Override
	public void onPause() {
		// set the pause flag sothat the onResume can check if this paused
		// activity
		// is being resumed and do its processing that needs to be done in
		// resume.
		super.onPause();
		// Marks that the next onResume follows a pause rather than the first start.
		paused = true;
		// Interrupting ends the ticker and clearing the reference lets startBackgroundLoad create
		// a new thread on resume.
		if (workerThread != null) {
			workerThread.interrupt();
			workerThread = null;
		}

	}

	@Override
	public void onRestart() {
		// refresh the views if requested
		if (refreshOnRestart) {
			// The flag is set by onStop or Back, so stats are refreshed once when the screen comes
			// back, then cleared.
			updateStatsViews();
			refreshOnRestart = false;
		}
		super.onRestart();
	}

	@Override
	public void onResume() {

		// The first onResume after onCreate skips this block because paused is still false and
		// onCreate already started the worker.
		if (paused) {
			// report the error if a package name is returned
			String packageName = ViewHelper.findLauncherPackage(this);
			// A non-empty package name sends the player to ReportErr and closes this screen
			// instead of restarting the ticker.
			if ((packageName != null) && (!packageName.equals(""))) {
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", packageName);
				startActivity(intent);
				finish();
				refreshOnRestart = false;
			}

			else {
				startBackgroundLoad();
				updateStatsViews();
			}
			paused = false;
		}
		
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// The analytics session spans onStart to onStop; exceptions are ignored so analytics
			// problems never block the screen.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		    FlurryAgent.onEvent(ScreenNames.joinArmyScreen);
		} catch (Exception e) {

		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Set on every stop so the following onRestart refreshes the stats.
		refreshOnRestart = true;
		try {
			FlurryAgent.onEndSession(this);	
		} catch (Exception e) {

		}

	}

}
