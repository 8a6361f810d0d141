/*
 * Lets the player spend skill points on five stats, keeps the choices as pending values in this
 * activity, and writes them into the shared GameState profile only after the server accepts them.
 * addSkillPoint raises a pending stat and lowers availablePoints, and refreshDisplayedPoints
 * redraws all six numbers. The Upgrade button turns the pending values into differences from the
 * profile and hands them to a background thread while a progress dialog is shown. The static
 * helpers consumeSkillPoints, showUpgradeResult and showLoadResult take the activity as an
 * argument and pass their outcome through the shared resultMessage field, which the show methods
 * reset to empty after use. Lifecycle methods start and interrupt an update thread, reload the
 * stats from the profile after the screen was stopped, and send the player to StartGame when the
 * profile is gone.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.model.Simulation;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.game.parser.SyncManager;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.app.state.Tier;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;
import com.zenlenix.fantasywarrior.storage.StorageStub;

import java.util.HashMap;
import java.util.Timer;

/// <summary>
/// Screen on which the player spends skill
/// points on attack, defense, energy, health
/// and stamina.
/// </summary>
public class UpgradeSP extends Activity implements View.OnClickListener{
	/**
	 * Experience bar, looked up in onCreate and again in refreshStats, whose maximum and progress
	 * come from the profile's level experience values.
	 */
	private ProgressBar levelBar;
	/**
	 * hasChanges is set by addSkillPoint and cleared by refreshStats and by a successful upgrade;
	 * the Back and Upgrade buttons branch on it. onPause sets paused and onResume clears it.
	 * onStop and the back key set needsRefresh, and onRestart clears it. The back key sets
	 * exiting. updateStateToMax starts true, can be overridden by an intent extra, and is sent to
	 * the server with the upgrade.
	 */
	boolean hasChanges, paused = false, needsRefresh = false, 
		exiting = false, updateStateToMax = true;
	/**
	 * Read from the "loadFromServer" intent extra; when true, onCreate shows a progress dialog and
	 * starts UpgradeSPThread.
	 */
	private boolean loadFromServer = false;
	
	/**
	 * True while saveSkillsAndExit runs; onKeyDown swallows the back key during that time.
	 */
	private boolean saving = false;
	final Handler handler = new Handler(), secondHandler = new Handler();
	private Timer timer;
	
	/**
	 * At most one update thread exists: startUpdateThread creates one only while this is null, and
	 * onPause and onDestroy interrupt it and null it so a later onResume can start a fresh one.
	 */
	private Thread loadThread = null;
	/**
	 * Shared between the code that shows the dialog (onCreate, the Upgrade button) and
	 * showUpgradeResult and showLoadResult, which dismiss it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Skill points not yet spent on this screen; starts at the profile's value and drops by one
	 * per click, or by two for stamina.
	 */
	int availablePoints;
	/**
	 * Pending stat values as absolute totals, not increments. Health moves in steps of 10 per
	 * skill point, while the other four move by 1.
	 */
	private int attackPoints, defensePoints, energyPoints, healthPoints, 
		staminaPoints;
	/**
	 * Countdown labels for cash, energy, health and stamina, assigned in onCreate and filled by
	 * updateTimerTexts.
	 */
	TextView cashTimeView, energyTimeView, healthTimeView,
		staminaTimeView;
	private StorageStub syncBundle = null;
	/**
	 * Outcome passed between the static helpers: the server's parsed reply, the literal "success",
	 * or empty when nothing was received. The show methods reset it to empty after each use.
	 */
	String resultMessage = "";
	private String spareText = "", spareText2 = "", spareText3 = "";
	
	/**
	 * Each task is built around this activity so that it can call the static helpers below.
	 */
	final Runnable refreshTask = new UpgradeSPRunnable(this), upgradeTask
		= new UpgradeSPDisplayRunnable(this),
		closeTask =  new UpgradeSPLoadRunnable(this);
		
	/// <summary>
	/// Add one or more stat points to the
	/// profile. Certain stats require more than
	/// one skill point.
	/// </summary>
	/// <param name='type'>
	/// Byte 1 = ATK
	/// Byte 2 = DEF
	/// Byte 3 = ENG
	/// Byte 4 = HLT
	/// Byte 5 = SAM 
	/// </param>
	private void addSkillPoint(byte type){
		// Stays empty when the click is allowed; a non-empty message both shows the alert and
		// blocks the change.
		String message = "";
		
		//Check for error
		if (this.availablePoints == 0)
			if (this.hasChanges)
				message = getString(R.string.msg_nomore_skillpoint);
			else message = getString(R.string.msg_no_skillpoint);
		else if (this.availablePoints == 1 && type == 5)
			message = getString(R.string.msg_two_skillpoints_required);
	
		//Show error, if any, and return
		if (!message.equals(""))
			new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(
					message).setPositiveButton(getString(R.string.txt_ok),
				null).show();		
		else
		{	//Add point if no error occurred.
			// Type codes follow the onClick buttons: 1 attack, 2 defense, 3 energy, 4 health, 5
			// stamina. Stamina costs two points, so with one point left it is rejected above. For
			// example, with 5 points, a stamina click leaves 3.
			switch (type)
			{
				case 1: this.attackPoints++;
					break;
				case 2: this.defensePoints++;
					break;
				case 3: this.energyPoints++;
					break;
				// One skill point gives 10 health, so with a profile max of 100, three clicks give
				// 130. onClick divides the difference by 10 again before sending it.
				case 4: this.healthPoints += 10; 
					break;
				case 5: this.staminaPoints++;
					break;
			}
			//Take away single or two stat points.
			if (type == 5)
				this.availablePoints -= 2;
			else this.availablePoints--;
			
			//Set true, available for saving.
			this.hasChanges = true;
			// Redraw at once so the shown count and stat always match the pending fields.
			this.refreshDisplayedPoints();
		}
	}

	/// <summary>
	/// Show the current timer texts for cash,
	/// energy, health and stamina.
	/// </summary>
	static void updateTimerTexts(UpgradeSP sp){
		// Exceptions are swallowed, so a failed lookup or a short label array leaves the previous
		// texts in place.
		try{
			// The label order is fixed: cash, energy, health, stamina, matching the four views
			// below.
			String[] timerTexts = GameUtils.getTimerLabels();
			sp.cashTimeView.setText(timerTexts[0]);
			sp.energyTimeView.setText(timerTexts[1]);
			sp.healthTimeView.setText(timerTexts[2]);
			sp.staminaTimeView.setText(timerTexts[3]);
		}//endTry
		catch (Exception ex){}
	}//end updateTimerTexts

	/// <summary>
	/// Send the spent skill points to the server
	/// and commit them locally on success.
	/// </summary>
	static void consumeSkillPoints(UpgradeSP sp, int attackDiff, int defenseDiff,
		int energyDiff, int healthDiff, int staminaDiff){
		new StringBuilder(String.valueOf("consumeSkillPoints.aspx")).append("gangId=").append(
			GameState.profile.getGangId()).append("&attack=").append(attackDiff).append(
			"&defense=").append(defenseDiff).append("&maxEnergy=").append(energyDiff).append(
			"&maxHealth=").append(healthDiff).append("&maxStamina=").append(staminaDiff).toString();
		// Left empty unless the request returns text, so the check below decides whether there is
		// anything to parse.
		String response = "";
		try{
			// The differences are sent, not the new totals. healthDiff arrives already in skill
			// points because onClick divided the health gain by 10.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			params.put("attack", String.valueOf(attackDiff));
			params.put("defense", String.valueOf(defenseDiff));
			params.put("maxEnergy", String.valueOf(energyDiff));
			params.put("maxHealth", String.valueOf(healthDiff));
			params.put("maxStamina", String.valueOf(staminaDiff));
			// Forwards the flag read from the intent in onCreate, defaulting to true.
			params.put("updateStateToMax", String.valueOf(sp.updateStateToMax));
			// An AppException leaves response empty, which skips the parsing below.
			response = ServerConnection.sendDefaultRequest("consumeSkillPoints.aspx", params);
		}//endTry
		catch (AppException ex){}
		
		// A parser AppException leaves resultMessage at its previous value, which
		// showUpgradeResult then reports.
		if (!response.equals("")){
			try{
				sp.resultMessage = ResponseParser.parseSkillPointsResult(response);
			}//endTry
			catch (AppException ex){}
		}//endIf
		
		// Only the exact reply "success" copies the pending values into the profile; any other
		// reply leaves the profile as it was. showUpgradeResult later reads the same field to pick
		// its message.
		if (sp.resultMessage.equals("success"))
			sp.commitSkillPoints();
	}//end consumeSkillPoints

	/// <summary>
	/// Start the update thread.
	/// </summary>
	private void startUpdateThread(){
		// Called from both onCreate and onResume; the null check keeps a second thread from
		// starting while one is still held.
		if (loadThread == null){
			Runnable runnable = new UpgradeSPTickerRunnable(this);
			loadThread = new Thread(runnable);
			loadThread.start();
		}//If
	}//end startUpdateThread
	
	/// <summary>
	/// Show the current energy, health and
	/// stamina values.
	/// </summary>
	static void updateCurrentStats(UpgradeSP sp){
		try{
			// Counter order is energy, health, stamina. Any exception is swallowed so the earlier
			// numbers stay on screen.
			int[] currentStats = GameUtils.getCounters();
			((TextView) sp.findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(currentStats[0]));
			((TextView) sp.findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(currentStats[1]));
			((TextView) sp.findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(currentStats[2]));
		}//endTry
		catch (Exception ex){}
	}//end updateCurrentStats
	
	/// <summary>
	/// Return the player back to the StartGame
	/// entry point of the application.
	/// </summary>
	private void goToStartGame(){
		// Finishes both this screen and the dashboard, so AppState.dashBoard must be set when this
		// runs.
		Intent intent = new Intent(this, StartGame.class);
		startActivity(intent);
		finish();
		AppState.dashBoard.finish();
	}
	
	/// <summary>
	/// Close the progress dialog and report the
	/// result of the upgrade to the player.
	/// </summary>
	static void showUpgradeResult(UpgradeSP sp){
		// The dialog may already be gone or never shown, so both the null check and the swallowed
		// exception keep the result dialog below from being skipped.
		try{
			if (sp.progressDialog != null)
				sp.progressDialog.dismiss();
		}//endTry
		catch (Exception ex){}
		
		// On success the profile already holds the committed values, so the max labels are redrawn
		// from it and hasChanges is cleared; Back then leaves without the discard prompt.
		if (sp.resultMessage.equals("success")){
			sp.hasChanges = false;
			sp.resultMessage = sp.getString(R.string.msg_upgrad_skills_success);
			((TextView) sp.findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());
			((TextView) sp.findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth());
			((TextView) sp.findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());
		}//endIf
		else if (sp.resultMessage.equals(""))
			sp.resultMessage = sp.getString(R.string.msg_upgrad_skills_failed);
		
		new AlertDialog.Builder(sp).setTitle(sp.getString(R.string.msg_upgrad_skillpoints_title)).setMessage(
			sp.resultMessage).setPositiveButton(sp.getString(R.string.txt_ok), null).show();
		// Cleared so that a later request starts from empty and does not find an old "success".
		sp.resultMessage = "";
	}//end showUpgradeResult
	
	/// <summary>
	/// Refresh the information in the display
	/// such as cash, experience, health, energy,
	/// stamina, gang size and level, and reload
	/// the skill point values.
	/// </summary>
	private void refreshStats(){
		//Check for disconnect
		if (GameState.profile == null){
			// Without a profile nothing below can be shown, so the player is sent back to the
			// start screen.
			goToStartGame();
			return;
		}//endIf
				
		// Any exception from a missing view or profile value ends up in the loading-failure
		// dialog, and the remaining fields keep their previous values.
		try{
			//Get the text and display
			String cashString = GameUtils.formatMoney(
				GameState.profile.getCash()).replace("$", ""); 
			
			((TextView) findViewById(R.id.txtCash)).setText(cashString);
			((TextView) findViewById(R.id.txtLevel)).setText("0");
			((TextView) findViewById(R.id.txtCurrentEnergy)).setText(String.valueOf(GameState.profile.getCurrentEnergy()));
			((TextView) findViewById(R.id.txtMaxEnergy)).setText("/" + String.valueOf(GameState.profile.getMaxEnergy()));		
			((TextView) findViewById(R.id.txtCurrentHealth)).setText(String.valueOf(GameState.profile.getCurrentHealth()));
			((TextView) findViewById(R.id.txtMaxHealth)).setText("/" + String.valueOf(GameState.profile.getMaxHealth()));		
			((TextView) findViewById(R.id.txtCurrentStamina)).setText(String.valueOf(GameState.profile.getCurrentStamina()));
			((TextView) findViewById(R.id.txtMaxStamina)).setText("/" + String.valueOf(GameState.profile.getMaxStamina()));		
			((TextView) findViewById(R.id.txtGangSize)).setText(String.valueOf(GameState.profile.getGangSize()));
			((TextView) findViewById(R.id.txtLevel)).setText(String.valueOf(GameState.profile.getGangLevel()));
			
			//Setup Experience bar
			this.levelBar		= (ProgressBar) findViewById(R.id.levelProgress);
			// Maximum is set before progress so the progress value is measured against the current
			// level's range.
			this.levelBar.setMax(GameState.profile.getLevelMaxExp());
			this.levelBar.setProgress(GameState.profile.getLevelExp());
			//Add experience points
			((TextView) findViewById(R.id.txtExpPoints)).setText("(" + 
				GameState.profile.getLevelExp() + "/" + 
				GameState.profile.getLevelMaxExp() + ")");
			
			// These reload the pending values from the profile, dropping any points added but not
			// yet upgraded. hasChanges is cleared and the shown points are redrawn to match.
			this.availablePoints = GameState.profile.getSkillPoints();
			this.attackPoints	 = GameState.profile.getAttackStrength();
			this.defensePoints   = GameState.profile.getDefenseStrength();
			this.energyPoints	 = GameState.profile.getMaxEnergy();
			this.healthPoints	 = GameState.profile.getMaxHealth();
			this.staminaPoints	 = GameState.profile.getMaxStamina();		
			this.hasChanges = false;
			this.refreshDisplayedPoints();
		//End Try
		}//endTry
		catch (Exception ex){
			// A dialog is shown instead of leaving the screen half-filled without notice.
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}//endCatch				
	}//end refreshStats
	
	/// <summary>
	/// Close the progress dialog after loading
	/// the skill points and show the result.
	/// </summary>
	static void showLoadResult(UpgradeSP sp){
		// Dismisses the load dialog opened in onCreate, swallowing errors from a dialog that is
		// already gone.
		try{
			if (sp.progressDialog != null)
				sp.progressDialog.dismiss();
		}//endTry
		catch (Exception ex){}
		
		// While records are marked as not synced, nothing is redrawn and resultMessage is left as
		// it is.
		if (!GameState.recordsNotSynced){
			if (sp.resultMessage.equals("success")){
				// On a successful load only the available points and the cash are redrawn; the
				// pending stat values are left untouched.
				sp.availablePoints = GameState.profile.getSkillPoints();
				((TextView) sp.findViewById(R.id.txtAvailable_SP)).setText(String.valueOf(sp.availablePoints));
				// The dollar sign is stripped the same way as in refreshStats.
				String cashString = GameUtils.formatMoney(GameState.profile.getCash());
				((TextView) sp.findViewById(R.id.txtCash)).setText(cashString.replace("$", ""));
			}//endIf
			else
			{
				// Any result other than "success", empty included, shows the load-failure text.
				sp.resultMessage = sp.getString(R.string.msg_load_skills_failed);
				new AlertDialog.Builder(sp).setTitle(sp.getString(R.string.msg_upgrad_skillpoints_title)).setMessage(
					sp.resultMessage).setPositiveButton(sp.getString(R.string.txt_ok), null).show();
			}//endElse
			sp.resultMessage = "";
		}//endIf
	}//end showLoadResult
	
	/// <summary>
	/// Update the screen's display.
	/// </summary>
	private void refreshDisplayedPoints(){
		// Writes the six pending values to their views; called after every click and after each
		// reload from the profile.
		try{
			//Display all points
			((TextView) findViewById(R.id.txtAvailable_SP)).setText(String.valueOf(
				this.availablePoints));
			((TextView) findViewById(R.id.txtAttack)).setText(String.valueOf(
				this.attackPoints));
			((TextView) findViewById(R.id.txtDefense)).setText(String.valueOf(
				this.defensePoints));
			((TextView) findViewById(R.id.txtEnergy)).setText(String.valueOf(
				this.energyPoints));
			((TextView) findViewById(R.id.txtHealth)).setText(String.valueOf(
				this.healthPoints));
			((TextView) findViewById(R.id.txtStamina)).setText(String.valueOf(
				this.staminaPoints));
		//EndTry
		}//endTry
		catch (Exception ex){
			// Same loading-failure dialog as refreshStats uses when a view lookup fails.
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}//endCatch
	}//end refreshDisplayedPoints
	
	/// <summary>
	/// Synchronise the player's current state
	/// with the server. When the session has
	/// expired, reset the state and return to
	/// the start screen.
	/// </summary>
	final synchronized void saveSkillsAndExit(){
		// Raised first so the back key is ignored while the sync runs; it is lowered again only
		// when the screen stays open.
		this.saving = true;
		
		//Copy the current stats to the sync object
		GameState.player.setJobsStarted(GameState.profile.getCurrentEnergy());
		// The profile's current stamina, health, upkeep and income are copied into the sync
		// object's fields before the sync request.
		GameState.player.setMorale(GameState.profile.getCurrentStamina());
		GameState.player.setMachines(GameState.profile.getCurrentHealth());
		GameState.player.setPayroll(GameState.profile.getTotalUpkeep());
		GameState.player.setIncome(GameState.profile.getTotalIncome());
		
		//Save to server
		if (SyncManager.sync("gw_syncRequest.aspx", AppState.androidId)){
			// A successful sync records "success" and starts a new, empty sync object.
			resultMessage = "success";
			GameState.player = new Simulation();
		}
		
		//Save to file
		if (GameState.recordsNotSynced) {
			GameState.player = new Simulation();
			EncryptedStorage.saveDataFile(this, GameState.player);

			AppState.dashBoard.finish();
			// Cleared after finishing, so code that later calls finish on AppState.dashBoard must
			// expect null.
			AppState.dashBoard = null;

			// Drop back in home screen
			Intent i1 = new Intent(getApplicationContext(), StartGame.class);
			startActivity(i1);
			finish();
		}// endIf
		else
			this.saving = false;
	}// end saveSkillsAndExit	
	
	/// <summary>
	/// Clear the cached game lists before
	/// leaving this screen.
	/// </summary>
	static void clearGameLists(){
		// Drops the references to five cached lists before leaving; later screens that read them
		// find null.
		GameState.fights  = null;
		GameState.facilities = null;
		GameState.gangMembers = null; 
		GameState.stats = null;
		GameState.recruits = null;
	}
	
	/// <summary>
	/// Commit the changes to each skill
	/// point stat.
	/// </summary>
	final synchronized void commitSkillPoints(){
		// Writes the pending absolute totals, not differences, and sets the remaining skill
		// points, so the profile afterwards matches what this screen shows. Synchronized on the
		// activity, the same lock saveSkillsAndExit uses.
		GameState.profile.setAttackStrength(attackPoints);
		GameState.profile.setDefenseStrength(defensePoints);
		GameState.profile.setMaxEnergy(energyPoints);
		GameState.profile.setMaxHealth(healthPoints);
		GameState.profile.setMaxStamina(staminaPoints);
		GameState.profile.setSkillPoints(availablePoints);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
		Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}//end onActivityResult
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v){
		Intent intent;
		
		//Handle events
		switch (v.getId()){
			case R.id.btnBack:
				// With pending changes the player must confirm through UpgradeSPCloseListener;
				// without them the screen closes at once.
				if (hasChanges)
					new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(
						getString(R.string.msg_discared_changes)).setPositiveButton(getString(R.string.txt_yes),
							new UpgradeSPCloseListener(this)).setNegativeButton(getString(
								R.string.txt_no), null).show();
				else
				{	//Exit immediately
					clearGameLists();
					this.finish();
				}//endElse
				break;
			case R.id.btnAddAttack:
				// Each plus button maps to one type code of addSkillPoint.
				this.addSkillPoint((byte)1);								
				break;
			case R.id.btnAddDefense:
				this.addSkillPoint((byte)2);				
				break;
			case R.id.btnAddEnergy:
				this.addSkillPoint((byte)3);				
				break;
			case R.id.btnAddHealth:
				this.addSkillPoint((byte)4);				
				break;
			case R.id.btnAddStamina:
				this.addSkillPoint((byte)5);				
				break;
			case R.id.btnUpgrade:
				// With nothing pending, an Upgrade click only explains that points must be added
				// first.
				if (!hasChanges) 
					new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title)).setMessage(
						getString(R.string.msg_update_skillpoints)).setPositiveButton(getString(R.string.txt_ok),
							null).show();
				else
				{	//Check for difference before saving
					try
					{
						// The profile still holds the old totals here, because commitSkillPoints
						// runs only after the server accepts. For example, defense 12 pending
						// against 10 in the profile sends 2.
						int attackDiff 		= this.attackPoints - GameState.profile.getAttackStrength();
						int defenseDiff    	= this.defensePoints - GameState.profile.getDefenseStrength();
						int energyDiff     	= this.energyPoints - GameState.profile.getMaxEnergy();
						// Health moves 10 per point, so (130 - 100) / 10 sends 3.
						int healthDiff     	= (this.healthPoints - 
							GameState.profile.getMaxHealth()) / 10;
						int staminaDiff	   	= this.staminaPoints - GameState.profile.getMaxStamina();
						
						//Set up and show progress dialog
						this.progressDialog = new ProgressDialog(this);
						// The dialog is shown before the thread starts, and showUpgradeResult
						// dismisses it.
						this.progressDialog.setMessage(getString(
							R.string.msg_upgrading_skills) + "...");
						this.progressDialog.setIndeterminate(true);
						this.progressDialog.show();
						
						//Send improvements to server
						new UpgradeSPParamThread(this, attackDiff, defenseDiff,
							energyDiff, healthDiff, staminaDiff).start();
					}//endTry
					catch (Exception ex){}//Do nothing at this time.
				}//endElse
				break;	
			case R.id.txtCash:
				// Each navigation case opens its target screen, drops the cached lists and closes
				// this screen.
				intent = new Intent(this, Bank.class);
				startActivity(intent);
				clearGameLists();
				finish();
				break;
			case R.id.ExperienceBox:
				//Clear the cached lists
				clearGameLists();
				
				//Open the gang information dialog
				intent = new Intent(this, GangInfoDialog.class);
				// The current profile is passed under the "gang" key to the dialog, which is
				// started with request code 1901 just before this screen finishes.
				intent.putExtra("gang", GameState.profile);
				startActivityForResult(intent, 1901);
				finish();
				break;	
			case R.id.EnergyBox:
				// Both the energy and the stamina boxes open the same screen.
				intent = new Intent(this, Godfather.class);
				startActivity(intent);
				clearGameLists();
				finish();
				break;	
			case R.id.HealthBox:
				intent = new Intent(this, Doctor.class);
				startActivity(intent);
				clearGameLists();
				finish();
				break;	
			case R.id.StaminaBox:
				intent = new Intent(this, Godfather.class);
				startActivity(intent);
				clearGameLists();
				finish();
				break;	
			case R.id.GangBox:
				intent = new Intent(this, Recruit.class);
				startActivity(intent);
				clearGameLists();
				finish();
				break;	
		}//End switch
	}//endOnclick
		
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		try{
			Bundle bundle;
			
			//Initializing..
			super.onCreate(savedInstanceState);
			// Called before the content view is set.
			LayoutFactory.getLayout();
			setContentView(R.layout.upgrade_skill_points);
			
			//Set up screen size.
			try
			{
				// If the root cannot be sized, the activity finishes, but the rest of onCreate
				// still runs.
				RelativeLayout root = (RelativeLayout) findViewById(
					R.id.BG_Screen_Upgrade_SP);				
				root.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			}//endTry
			catch (Exception ex){finish();}			
			
			//Get data from bundle
			bundle = this.getIntent().getExtras();
			// getExtras can be null when no extras were sent; the exception is swallowed and
			// loadFromServer stays false.
			try {this.loadFromServer = bundle.getBoolean("loadFromServer");}
			catch (Exception bundleEx){}//Do nothing if not found in the bundle.
			try {
				// Keeps the default true when the key is missing, and forces true again when the
				// bundle itself is null.
				if (bundle.containsKey("updateStateToMax"))
					this.updateStateToMax = bundle.getBoolean("updateStateToMax");
			}//endTry
			catch (Exception bundleEx){this.updateStateToMax = true;}//Force
						
			//Initialize components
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
			((TextView) findViewById(R.id.labelUpgrade_SP)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.lblAvailable_SP)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.txtAvailable_SP)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.lblAttack)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtAttack)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.lblDefense)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtDefense)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.lblEnergy)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtEnergy)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.lblHealth)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtHealth)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.lblStamina)).setTypeface(Fonts.titleFont);
			((TextView) findViewById(R.id.txtStamina)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.lbl2SPReq)).setTypeface(Fonts.titleFont);			
			// Styled once here; refreshStats only sets its range and progress.
			this.levelBar = (ProgressBar) findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(this.levelBar, this);
			
			//Setup layout elements...
			int hlt = ViewHelper.dpToPx(38, this);
			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(
				(ScreenMetrics.width / 4), hlt));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(
				(ScreenMetrics.width / 4), hlt));			
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(
				(ScreenMetrics.width / 4), hlt));			
			// The gang box takes what the other three leave. For example, with a width of 481,
			// each box gets 481 / 4 = 120 and the gang box gets 481 - 360 = 121, so the integer
			// remainder is not lost.
			findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(
				ScreenMetrics.width - ((ScreenMetrics.width / 4) * 3), hlt));			
						
			//Find controls
			this.cashTimeView = ((TextView) findViewById(R.id.txtCashTime));
			this.energyTimeView = ((TextView) findViewById(R.id.txtEnergyTime));
			this.healthTimeView = ((TextView) findViewById(R.id.txtHealthTime));
			this.staminaTimeView = ((TextView) findViewById(R.id.txtStaminaTime));
						
			//Start the update thread
			startUpdateThread();
			
			//Check for disconnect
			if (GameState.profile == null){
				// The thread started above keeps running after this early return; only onDestroy
				// interrupts it.
				goToStartGame();
				return;
			}//endIf		
		
			//Refresh the stats
			this.refreshStats();
			this.refreshDisplayedPoints();
			
			//Add events
			findViewById(R.id.btnBack).setOnClickListener(this);
			findViewById(R.id.btnUpgrade).setOnClickListener(this);
			findViewById(R.id.btnAddAttack).setOnClickListener(this);
			findViewById(R.id.btnAddDefense).setOnClickListener(this);
			findViewById(R.id.btnAddEnergy).setOnClickListener(this);
			findViewById(R.id.btnAddHealth).setOnClickListener(this);
			findViewById(R.id.btnAddStamina).setOnClickListener(this);
			findViewById(R.id.txtCash).setOnClickListener(this);
			findViewById(R.id.ExperienceBox).setOnClickListener(this);
			findViewById(R.id.EnergyBox).setOnClickListener(this);
			findViewById(R.id.HealthBox).setOnClickListener(this);
			findViewById(R.id.StaminaBox).setOnClickListener(this);
			findViewById(R.id.GangBox).setOnClickListener(this);
			
			//Resolve load
			if (this.loadFromServer){
				// Shown first, then dismissed by showLoadResult once the loading thread reports.
				this.progressDialog = new ProgressDialog(this);
				this.progressDialog.setMessage(getString(
					R.string.msg_load_skillpoints) + "...");
				this.progressDialog.setIndeterminate(true);
				this.progressDialog.show();
				
				new UpgradeSPThread(this).start();
			}//endIf	
			
			//Display an advertisement, or don't.
			try{
				// The ad view is hidden only when ViewHelper.defaultValue is at or below the low
				// tier; any exception leaves it visible.
				if (ViewHelper.defaultValue <= Tier.lowTier){
					findViewById(R.id.AdMob_Upgrade_SP).setVisibility(View.GONE);
				}//endIf
			}//endTry
			catch (Exception exx){}
			
			//Interface artwork
			ViewHelper.setBackgroundImage(this, findViewById(R.id.TopBar_Home), "top_grey_bar.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.IconGoodwill), "goodwill_icon.png");
			// The back button gets separate images for pressed and released states.
			ViewHelper.setPressedBackground(this, findViewById(R.id.btnBack), "back_pressed.png", "back_up.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.UserStats_Home), "top_black_bar.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgEnergy), "energy_icon.png");	
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgHealth), "health_icon.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgStamina), "stamina_icon.png");	
			ViewHelper.setBackgroundImage(this, findViewById(R.id.imgGang), "gang_icon.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.WireLayout), "wire_bar.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.Upgrade_SP_Body), "bg_body.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.Heading_Upgrade_SP), "user_profile_area.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.Upgrade_SP_View), "bg_body_black.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtAvailable_SP), "skillpoints_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnUpgrade), "upgrade_button.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblAttack), "sp_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtAttack), "profile_figure_bg.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnAddAttack), "plus_button.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblDefense), "sp_heading_bg.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtDefense), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnAddDefense), "plus_button.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblEnergy), "sp_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtEnergy), "profile_figure_bg.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnAddEnergy), "plus_button.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblHealth), "sp_heading_bg.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtHealth), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnAddHealth), "plus_button.png");		
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblStamina), "sp_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtStamina), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnAddStamina), "plus_button.png");
			
			//Layout parameters
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill), ViewHelper.dpToPx(19, this),
				ViewHelper.dpToPx(20, this), 15, ViewHelper.dpToPx(10, this), 0, 0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home), -1, ViewHelper.dpToPx(47, this), 
				-1, -1, 0, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy), ViewHelper.dpToPx(22, this),
				ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth), ViewHelper.dpToPx(34, this),
				ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina), ViewHelper.dpToPx(30, this),
				ViewHelper.dpToPx(33, this), -1, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang), ViewHelper.dpToPx(30, this),
				ViewHelper.dpToPx(36, this), -1, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Upgrade_SP), 
				-1, ViewHelper.dpToPx(25, this), -1, -1, 0, 0);
			
			//Place the available points to the right of their label
			View availableView = findViewById(R.id.txtAvailable_SP);
			// The available-points box is 39 by 35 dp, centred vertically and placed 10 dp to the
			// right of its label.
			RelativeLayout.LayoutParams availableParams = new RelativeLayout.LayoutParams(
				ViewHelper.dpToPx(39, this), ViewHelper.dpToPx(35, this));
			availableParams.setMargins(ViewHelper.dpToPx(10, this), 0, 0, 0);
			availableParams.addRule(RelativeLayout.CENTER_VERTICAL);
			availableParams.addRule(RelativeLayout.RIGHT_OF, R.id.lblAvailable_SP);
			availableView.setLayoutParams(availableParams);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.btnUpgrade),
				ViewHelper.dpToPx(90, this), ViewHelper.dpToPx(34, this), 11, 0, 0,
				ViewHelper.dpToPx(10, this));
			
			//Attack row
			View attackLabel = findViewById(R.id.lblAttack);
			// All five stat rows use the same layout: a 174 by 25 dp label with 15 dp padding and
			// a 15 dp left margin, an 84 by 21 dp value 8 dp further right, then a 38 by 34 dp
			// plus button.
			attackLabel.setPadding(ViewHelper.dpToPx(15, this), 0, 0, 0);
			LinearLayout.LayoutParams attackLabelParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(174, this), ViewHelper.dpToPx(25, this));
			attackLabelParams.gravity = Gravity.CENTER_VERTICAL;
			attackLabelParams.setMargins(ViewHelper.dpToPx(15, this), 0, 0, 0);
			attackLabel.setLayoutParams(attackLabelParams);
			View attackText = findViewById(R.id.txtAttack);
			LinearLayout.LayoutParams attackTextParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this));
			attackTextParams.gravity = Gravity.CENTER_VERTICAL;
			attackTextParams.setMargins(ViewHelper.dpToPx(8, this), 0, 0, 0);
			attackText.setLayoutParams(attackTextParams);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnAddAttack), 
				ViewHelper.dpToPx(38, this), ViewHelper.dpToPx(34, this), -1,
				ViewHelper.dpToPx(15, this), 0, 0, 0);
			
			//Defense row
			View defenseLabel = findViewById(R.id.lblDefense);
			defenseLabel.setPadding(ViewHelper.dpToPx(15, this), 0, 0, 0);
			LinearLayout.LayoutParams defenseLabelParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(174, this), ViewHelper.dpToPx(25, this));
			defenseLabelParams.gravity = Gravity.CENTER_VERTICAL;
			defenseLabelParams.setMargins(ViewHelper.dpToPx(15, this), 0, 0, 0);
			defenseLabel.setLayoutParams(defenseLabelParams);
			View defenseText = findViewById(R.id.txtDefense);
			LinearLayout.LayoutParams defenseTextParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this));
			defenseTextParams.gravity = Gravity.CENTER_VERTICAL;
			defenseTextParams.setMargins(ViewHelper.dpToPx(8, this), 0, 0, 0);
			defenseText.setLayoutParams(defenseTextParams);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnAddDefense), 
				ViewHelper.dpToPx(38, this), ViewHelper.dpToPx(34, this), -1,
				ViewHelper.dpToPx(15, this), 0, 0, 0);
			
			//Energy row
			View energyLabel = findViewById(R.id.lblEnergy);
			energyLabel.setPadding(ViewHelper.dpToPx(15, this), 0, 0, 0);
			LinearLayout.LayoutParams energyLabelParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(174, this), ViewHelper.dpToPx(25, this));
			energyLabelParams.gravity = Gravity.CENTER_VERTICAL;
			energyLabelParams.setMargins(ViewHelper.dpToPx(15, this), 0, 0, 0);
			energyLabel.setLayoutParams(energyLabelParams);
			View energyText = findViewById(R.id.txtEnergy);
			LinearLayout.LayoutParams energyTextParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this));
			energyTextParams.gravity = Gravity.CENTER_VERTICAL;
			energyTextParams.setMargins(ViewHelper.dpToPx(8, this), 0, 0, 0);
			energyText.setLayoutParams(energyTextParams);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnAddEnergy), 
				ViewHelper.dpToPx(38, this), ViewHelper.dpToPx(34, this), -1,
				ViewHelper.dpToPx(15, this), 0, 0, 0);
			
			//Health row
			View healthLabel = findViewById(R.id.lblHealth);
			healthLabel.setPadding(ViewHelper.dpToPx(15, this), 0, 0, 0);
			LinearLayout.LayoutParams healthLabelParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(174, this), ViewHelper.dpToPx(25, this));
			healthLabelParams.gravity = Gravity.CENTER_VERTICAL;
			healthLabelParams.setMargins(ViewHelper.dpToPx(15, this), 0, 0, 0);
			healthLabel.setLayoutParams(healthLabelParams);
			View healthText = findViewById(R.id.txtHealth);
			LinearLayout.LayoutParams healthTextParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this));
			healthTextParams.gravity = Gravity.CENTER_VERTICAL;
			healthTextParams.setMargins(ViewHelper.dpToPx(8, this), 0, 0, 0);
			healthText.setLayoutParams(healthTextParams);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnAddHealth), 
				ViewHelper.dpToPx(38, this), ViewHelper.dpToPx(34, this), -1,
				ViewHelper.dpToPx(15, this), 0, 0, 0);
			
			//Stamina row
			View staminaLabel = findViewById(R.id.lblStamina);
			staminaLabel.setPadding(ViewHelper.dpToPx(15, this), 0, 0, 0);
			LinearLayout.LayoutParams staminaLabelParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(174, this), ViewHelper.dpToPx(25, this));
			staminaLabelParams.gravity = Gravity.CENTER_VERTICAL;
			staminaLabelParams.setMargins(ViewHelper.dpToPx(15, this), 0, 0, 0);
			staminaLabel.setLayoutParams(staminaLabelParams);
			View staminaText = findViewById(R.id.txtStamina);
			LinearLayout.LayoutParams staminaTextParams = new LinearLayout.LayoutParams(
				ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this));
			staminaTextParams.gravity = Gravity.CENTER_VERTICAL;
			staminaTextParams.setMargins(ViewHelper.dpToPx(8, this), 0, 0, 0);
			staminaText.setLayoutParams(staminaTextParams);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnAddStamina), 
				ViewHelper.dpToPx(38, this), ViewHelper.dpToPx(34, this), -1,
				ViewHelper.dpToPx(15, this), 0, 0, 0);
			
			//Text colors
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
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblAvailable_SP));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.txtAvailable_SP));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblAttack));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblDefense));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblEnergy));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblHealth));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblStamina));
		}//endTry
		catch (Exception ex){
			// Any failure during setup is logged and reported in a dialog instead of ending the
			// activity.
			Log.i(getString(R.string.tag_exception_oncreate), 
				getString(R.string.msg_exception_oncreate));			
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}//endCatch
	}//end onCreate

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy(){
		// A thread started before onCreate finished early has had no onPause to stop it.
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		// The view tree is recycled before the activity is destroyed.
		ViewHelper.recycleViewTree(this.findViewById(R.id.Root_Upgrade_SP));
		System.gc();
		super.onDestroy();
	}//end onDestroy
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// While saveSkillsAndExit runs, the back key is consumed and nothing happens.
			if (this.saving == true)
				return true;			
			// The timer may be null, so a failed cancel is ignored.
			try {this.timer.cancel();} 
			catch (Exception ex) {}//Skip in error.
			this.timer = null;
			this.needsRefresh = true;
			this.exiting = true;
			// The back key leaves without the discard prompt that the on-screen Back button shows
			// when changes are pending.
			clearGameLists();
			finish();
		}//endIf
		
		return super.onKeyDown(keyCode, msg);
	}//end onKeyDown
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause(){
		// Stops the update thread while the screen is hidden; onResume starts a new one.
		if (loadThread != null){
			loadThread.interrupt();
			loadThread = null;
		}//endIf
		this.paused = true;
		
		super.onPause();
	}//end onPause
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	public void onRestart(){
		// Reloads from the profile only after onStop or the back key asked for it, which also
		// discards any pending, unsaved points.
		if (this.needsRefresh){
			this.refreshStats();		
			this.needsRefresh = false;
		}//endIf
		super.onRestart();
	}//end onRestart
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume(){
		// Runs only when returning from a pause, not on the first resume after onCreate.
		if (this.paused){			
			String packageName = ViewHelper.findLauncherPackage(this);
			// A non-empty launcher package name sends the player to ReportErr with that name and
			// closes this screen; otherwise the update thread restarts and the stats are reloaded.
			if (packageName != null && !packageName.equals("")){
				Intent intent = new Intent(this, ReportErr.class);
				intent.putExtra("packageName", packageName);
				startActivity(intent);
				finish();
				this.needsRefresh = false;
			}//endIf
			else
			{	//Continue
				this.startUpdateThread();
				refreshStats();			
			}//endElse
			this.paused = false;
		}//endIf
		super.onResume();
	}//end onResume
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop(){
		// Marks the stats as stale so onRestart reloads them from the profile when the screen
		// comes back.
		this.needsRefresh = true;
		super.onStop();
	}//end onStop
}//end class
