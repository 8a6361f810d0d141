/*
 * Runs the options screen: a header of gang stats, a ticker thread started by startLoader, sound,
 * map, wake and GPS toggles that are written through SettingsStore as soon as they are clicked,
 * and notification, password and email settings that are synced with the server. ViewHelper's
 * lastText, lastMessage and lastTitle statics hold the stored baseline, while notificationSetting,
 * password and email hold pending edits. onCreate seeds the edits from the baseline, and Save
 * sends them only when they differ. When the baseline is incomplete, onCreate shows a progress
 * dialog and starts OptionsLoadThread. The package-visible static helpers take the activity as a
 * parameter for loading, showing and saving these settings.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.prefs.SettingsStore;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.EmailValidator;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;

import java.util.HashMap;
import java.util.Timer;

/**
 * Options screen: sound, map, notification, game wake, GPS, email and password settings
 */
public class Options extends Activity implements View.OnClickListener{
	/**
	 * Time view objects
	 */
	TextView cashTimeView,energyTimeView,healthTimeView,staminaTimeView;
	
	/**
	 * Level progress bar
	 */
	private ProgressBar levelProgress;
	
	/**
	 * strings used to store the notification, password and email settings for saving
	 */
	String notificationSetting = "",password = "",email = "";
	
	/**
	 * notification, password and email values returned by the server
	 */
	String[] noticeFields = new String[2];
	private final int zeroValue = 0,oneValue = 1,twoValue = 2;

	/**
	 * whether the password box is checked
	 */
	boolean passwordEnabled = false;
	
	/**
	 * whether the email box is checked
	 */
	private boolean emailEnabled = false;
	/**
	 * Progress dialog displayed when loading
	 */
	ProgressDialog progressDialog;
	/**
	 * Used for game timer
	 */
	private Timer timer;
	/**
	 * Error message set when saving the settings fails
	 */
	String saveError = "";
	
	/**
	 * paused is set in onPause so onResume knows to run its check and restart path. reloadPending
	 * is raised by onStop and the back key, consumed by onRestart, and cleared when onResume
	 * leaves for ReportErr. exiting is raised only by the back key.
	 */
	boolean paused = false,reloadPending = false,exiting = false;
	/**
	 * Ticker thread, non-null only while one has been started and not yet interrupted. startLoader
	 * creates it only when null, and onPause interrupts it and resets the field.
	 */
	private Thread loaderThread = null;
	/**
	 * Handler used to post work to the UI thread
	 */
	final Handler uiHandler = new Handler();
	/**
	 * Handler used to post work to the UI thread after loading
	 */
	final Handler loadHandler = new Handler();
	/**
	 * Used to update counters 
	 */
	final Runnable statsUpdateRunnable = new OptionsRefreshRunnable(this);

	/**
	 * Used to show the loaded options
	 */
	final Runnable optionsSyncRunnable = new OptionsNoticeSettingsRunnable(this);
	/**
	 * Starts the thread that updates the health, stamina and energy
	 */
	private void startLoader( ){
		// The null check makes repeated calls start at most one thread; a new one is created only
		// after onPause has cleared the field.
		if(loaderThread == null){
			loaderThread = new Thread(new OptionsTickerRunnable(this));
			loaderThread.start();
		}
	}
	
	/**
	 * Sets the cash, energy, health and stamina time labels
	 */
	static void updateTimeLabels(Options options){
		// The returned array is read in the order cash, energy, health, stamina. Any exception,
		// such as a shorter array or a missing view, stops the remaining setText calls and is
		// ignored, so labels set before it keep their new text. This touches views, so it must run
		// on the UI thread.
		try {
			String[] times = GameUtils.getTimerLabels();
			options.cashTimeView.setText(times[0]);
			options.energyTimeView.setText(times[1]);
			options.healthTimeView.setText(times[2]);
			options.staminaTimeView.setText(times[3]);
		} catch (Exception e) {
			// supress the error
		}
	}
	
	/**
	 * Returns to the startup screen and closes the dashboard
	 * 
	 */
	private void returnToStartGame(){
		// Starts StartGame before finishing both this activity and the dashboard activity held in
		// AppState, so AppState.dashBoard must be set when this runs.
		startActivity(new Intent(this,StartGame.class));
		finish();
		AppState.dashBoard.finish();
	}
	
	/**
	 * Sets the current energy, health and stamina labels
	 */
	static void updateStatCounters(Options options){
		// Counters are read as energy, health, stamina at indices 0 to 2, and each is concatenated
		// with an empty string to make text, so 37 shows as "37". Failures are ignored the same
		// way as in updateTimeLabels.
		try {
			int[] counters = GameUtils.getCounters();
			((TextView) options.findViewById(R.id.txtCurrentEnergy)).setText(counters[0] + "");
			((TextView) options.findViewById(R.id.txtCurrentHealth)).setText(counters[1] + "");
			((TextView) options.findViewById(R.id.txtCurrentStamina)).setText(counters[2] + "");
		} catch (Exception e) {
			// supress the error
		}
	}
	
	/**
	 * Loads most of the gang data and populates the labels of the page
	 * 
	 */
	private void refreshStats(){
		//check if there is any profile data
		if(GameState.profile == null){
			// Without a profile there are no stats to show, so the screen goes back to StartGame
			// instead.
			returnToStartGame();
		}else{
			try {
				// Any dollar sign in the formatted amount is stripped, so a formatted "$1,250"
				// displays as "1,250". txtLevel is first set to "0" and then overwritten with the
				// real level below, so a failure in between leaves "0" showing.
				String money = GameUtils.formatMoney(GameState.profile.getCash());
				((TextView) findViewById(R.id.txtCash)).setText(money.replace("$", ""));
				((TextView) findViewById(R.id.txtLevel)).setText("0");
				((TextView) findViewById(R.id.txtCurrentEnergy)).setText(GameState.profile.getCurrentEnergy() + "");
				((TextView) findViewById(R.id.txtMaxEnergy)).setText("/" + GameState.profile.getMaxEnergy());
				((TextView) findViewById(R.id.txtCurrentHealth)).setText(GameState.profile.getCurrentHealth() + "");
				((TextView) findViewById(R.id.txtMaxHealth)).setText("/" + GameState.profile.getMaxHealth());
				((TextView) findViewById(R.id.txtCurrentStamina)).setText(GameState.profile.getCurrentStamina() + "");
				((TextView) findViewById(R.id.txtMaxStamina)).setText("/" + GameState.profile.getMaxStamina());
				((TextView) findViewById(R.id.txtGangSize)).setText(GameState.profile.getGangSize() + "");
				((TextView) findViewById(R.id.txtLevel)).setText(GameState.profile.getGangLevel() + "");
				// The maximum is set before the progress so the progress is measured against the
				// current level's range; for example, a max of 500 and exp of 120 fills 24 percent
				// of the bar.
				levelProgress = (ProgressBar)findViewById(R.id.levelProgress);
				levelProgress.setMax(GameState.profile.getLevelMaxExp());
				levelProgress.setProgress(GameState.profile.getLevelExp());
				((TextView) findViewById(R.id.txtExpPoints)).setText("(" + GameState.profile.getLevelExp() + "/" + GameState.profile.getLevelMaxExp() + ")");
			} catch (Exception e) {
				// Any failure in the block shows a single generic loading error instead of
				// crashing; labels that were set before the failure keep their values.
				ViewHelper.showErrorDialog(this,getString(R.string.msg_loading_failure));
			}
		}
	}
	
	/**
	 * Hides the loading dialog and shows the stored settings
	 */
	static void showNoticeSettings(Options options){
		try {
			// progressDialog exists only after a load or save was started, so dismiss can throw on
			// null here. That exception is ignored, and the settings are still shown.
			options.progressDialog.dismiss();
		} catch (Exception e) {
			// supress the error
		}
		((CheckBox)options.findViewById(R.id.chkSounds)).setChecked(ViewHelper.soundEnabled);
		((CheckBox)options.findViewById(R.id.chkMap)).setChecked(ViewHelper.vibrationEnabled);
		((CheckBox)options.findViewById(R.id.chkGameWake)).setChecked(ViewHelper.musicEnabled);
		((CheckBox)options.findViewById(R.id.chkGPS)).setChecked(ViewHelper.notificationsEnabled);
		((CheckBox)options.findViewById(R.id.chkNotification)).setChecked(ViewHelper.lastText.equals("Disable"));
		// A non-empty stored password fills the field and checks its box; an empty one clears
		// both.
		if(!ViewHelper.lastMessage.equals("")){
			((EditText)options.findViewById(R.id.txtPasssword)).setText(ViewHelper.lastMessage);
			((CheckBox)options.findViewById(R.id.chkPassword)).setChecked(true);
		}else{
			((EditText)options.findViewById(R.id.txtPasssword)).setText("");
			((CheckBox)options.findViewById(R.id.chkPassword)).setChecked(false);
		}
		// The email has three cases. A real address fills the field and checks the box. The
		// sentinel "alreadytaken", which saveNoticeSettings writes when the server rejects the
		// address, only shows a message and leaves the field as it is. An empty value unchecks the
		// box and prompts for an email and password.
		if(!ViewHelper.lastTitle.equals("")){
			if(!ViewHelper.lastTitle.equals("alreadytaken")){
				((EditText)options.findViewById(R.id.txtEmail)).setText(ViewHelper.lastTitle);
				((CheckBox)options.findViewById(R.id.chkEmail)).setChecked(true);
			}else{
				ViewHelper.showMessageDialog(options,options.getString(R.string.msg_eid_taken));
			}
		}else{
			((CheckBox)options.findViewById(R.id.chkEmail)).setChecked(false);
			ViewHelper.showMessageDialog(options,options.getString(R.string.msg_enter_eid_pw));
		}
	}
	
	/**
	 * Loads the notification, password and email settings from the server and stores them
	 */
	static void loadNoticeSettings(Options options){
		// response starts empty, so a request that throws AppException falls through to the empty
		// check, and nothing is parsed or stored.
		String response = "";
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("gangId", GameState.profile.getGangId() + "");
			response = ServerConnection.sendDefaultRequest("loadOptNotice.aspx", params);
		} catch (AppException e) {
			// supress the error
		}
		boolean empty = response.equals("");
		try {
			if(!empty){
				// Fields are read by position: index 0 is the notification flag, 1 the password
				// and 2 the email.
				options.noticeFields = ResponseParser.parseCredentials(response);
				// The flag is matched by substring in either capitalisation. "true" or "True" maps
				// to "Disable", and "false" or "False" maps to "Enable"; for example, a flag of
				// "False" stores "Enable". A flag containing neither word leaves the notification
				// setting untouched, while password and email are still updated.
				if(!options.noticeFields[0].contains("true") && !options.noticeFields[0].contains("True")){
					if(options.noticeFields[0].contains("false") || options.noticeFields[0].contains("False")){
						ViewHelper.lastText = "Enable";
						// Each value is written to three places: the ViewHelper static that
						// showNoticeSettings and the Save comparison read, SettingsStore under
						// "md_userdata", and the activity field that saveNoticeSettings sends.
						SettingsStore.setNotification(options,"md_userdata",ViewHelper.lastText);
						options.notificationSetting = ViewHelper.lastText;
					}
				}else{
					// optNotice true is what saveNoticeSettings sends for Disable.
					ViewHelper.lastText = "Disable";
					SettingsStore.setNotification(options,"md_userdata",ViewHelper.lastText);
					options.notificationSetting = ViewHelper.lastText;
				}
				ViewHelper.lastMessage = options.noticeFields[1];
				SettingsStore.setPassword(options,"md_userdata",ViewHelper.lastMessage);
				options.password = ViewHelper.lastMessage;
				ViewHelper.lastTitle = options.noticeFields[2];
				SettingsStore.setEmail(options,"md_userdata",ViewHelper.lastTitle);
				options.email = ViewHelper.lastTitle;
			}
		} catch (AppException e) {
			// An AppException from parsing or storing stops processing at that point. Values
			// already assigned stay, and later ones keep their old contents.
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the notification, password and email settings to the server and stores them on success
	 */
	static void saveNoticeSettings(Options options){
		String response = "";
		try {
			options.passwordEnabled = ((CheckBox)options.findViewById(R.id.chkPassword)).isChecked();
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("gangId", GameState.profile.getGangId() + "");
			// optNotice uses the inverse wording of the setting. notificationSetting "Disable"
			// sends "true", and anything else, including null, sends "false"; this matches how
			// loadNoticeSettings maps the flag back.
			if(options.notificationSetting != null && options.notificationSetting.equals("Disable")){
				params.put("optNotice", "true");
			}else{
				params.put("optNotice", "false");
			}
			// The password and email sent are the pending values held in the activity fields,
			// which onClick sets from the text boxes after validation.
			params.put("password", options.password);
			params.put("eid", options.email);
			response = ServerConnection.sendDefaultRequest("optNotice.aspx", params);
		} catch (AppException e) {
			// supress the error
		}
		// An empty response covers both a failed request and an empty reply. It only records
		// saveError, and the stored values stay as they were.
		if(!response.equals("")){
			// "Success" is tested first, so a reply containing both words counts as success. On
			// success, all three values become the new baseline that btnSave compares against. Any
			// other non-empty reply changes nothing.
			if(response.contains("Success")){
				ViewHelper.lastText = options.notificationSetting;
				SettingsStore.setNotification(options,"md_userdata",ViewHelper.lastText);
				ViewHelper.lastMessage = options.password;
				SettingsStore.setPassword(options,"md_userdata",ViewHelper.lastMessage);
				ViewHelper.lastTitle = options.email;
				SettingsStore.setEmail(options,"md_userdata",ViewHelper.lastTitle);
			}else if(response.contains("alreadytaken")){
				// Only the ViewHelper copy is replaced with the sentinel; SettingsStore keeps the
				// previous email. showNoticeSettings turns the sentinel into an "already taken"
				// message.
				ViewHelper.lastTitle = "alreadytaken";
			}
		}else{
			options.saveError = options.getString(R.string.msg_data_save_err);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Header views open another screen and finish this one. Checkbox cases persist or stage a
		// setting, and btnSave validates the input and starts the server save.
		switch(v.getId()){
			case R.id.btnBack:{
				finish();
				break;
			}
			case R.id.txtCash:{
				startActivity(new Intent(this,Bank.class));
				finish();
				break;
			}
			// The energy and stamina boxes both open Godfather.
			case R.id.EnergyBox:{
				startActivity(new Intent(this,Godfather.class));
				finish();
				break;
			}
			case R.id.HealthBox:{
				startActivity(new Intent(this,Doctor.class));
				finish();
				break;
			}
			case R.id.StaminaBox:{
				startActivity(new Intent(this,Godfather.class));
				finish();
				break;
			}
			case R.id.GangBox:{
				startActivity(new Intent(this,Recruit.class));
				finish();
				break;
			}
			case R.id.ExperienceBox:{
				// The profile travels as an extra under "gang", so its type must be one that
				// putExtra accepts, such as Serializable or Parcelable.
				Intent i = new Intent(this,GangInfoDialog.class);
				i.putExtra("gang",GameState.profile);
				startActivityForResult(i,1901);
				finish();
				break;
			}
			case R.id.chkGPS:{
				boolean doNotify = ((CheckBox)findViewById(R.id.chkGPS)).isChecked();
				// Local toggles are persisted immediately. When SettingsStore reports failure, the
				// checkbox is flipped back so the screen keeps matching what was stored, and the
				// ViewHelper copy is updated only on success.
				if(SettingsStore.setLocationEnabled(this,"md_userdata",doNotify)){
					ViewHelper.notificationsEnabled = doNotify;
				}else{
					((CheckBox)findViewById(R.id.chkGPS)).setChecked(!doNotify);
				}
				break;
			}
			
			case R.id.chkPassword:{
				// The typed password is checked only when the box becomes checked. If GameUtils
				// rejects it, an alert shows, the box is unchecked, and the previous pending
				// password is kept. Unchecking clears the pending password to "", which btnSave
				// then reports.
				if(((CheckBox)findViewById(R.id.chkPassword)).isChecked()){
					String chkMsg = ((EditText)findViewById(R.id.txtPasssword)).getText().toString();
						if(GameUtils.isValidPassword(chkMsg)){
							password = chkMsg;
						}else{
							new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title))
									.setMessage(getString(R.string.msg_password_error))
									.setPositiveButton(getString(R.string.txt_ok), null)
									.show();
							((CheckBox)findViewById(R.id.chkPassword)).setChecked(false);
						}
				}else{
					password = "";
				}
				break;
			}
			
			case R.id.chkEmail:{
				if(((CheckBox)findViewById(R.id.chkEmail)).isChecked()){
					String chkMsg = ((EditText)findViewById(R.id.txtEmail)).getText().toString();
						// Same pattern as the password box, with EmailValidator deciding; an
						// invalid address unchecks the box and leaves email unchanged.
						if(EmailValidator.isValidEmail(chkMsg)){
							email = chkMsg;
						}else{
							new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title))
									.setMessage(getString(R.string.msg_email_error))
									.setPositiveButton(getString(R.string.txt_ok), null)
									.show();
							((CheckBox)findViewById(R.id.chkEmail)).setChecked(false);
						}
				}else{
					email = "";
				}
				break;
			}
			
			case R.id.btnSave:{
				// Checks run in a fixed order, and only the first failure is shown: password box
				// unchecked, password empty, email box unchecked, email empty. For example, both
				// boxes checked with an empty email reports msg_empty_eid.
				passwordEnabled = ((CheckBox)findViewById(R.id.chkPassword)).isChecked();
				emailEnabled = ((CheckBox)findViewById(R.id.chkEmail)).isChecked();
				String toastMsg = "";
				if(!passwordEnabled){
					toastMsg = getString(R.string.msg_checked_pw);
				}else if(password == null || password.equals("")){
					toastMsg = getString(R.string.msg_empty_pw);
				}else if(!emailEnabled){
					toastMsg = getString(R.string.msg_checked_eid);
				}else if(email == null || email.equals("")){
					toastMsg = getString(R.string.msg_empty_eid);
				}
				// With no failure, the server is contacted only if at least one pending value
				// differs from the stored baseline in ViewHelper; if all three match, pressing
				// Save does nothing.
				if(!toastMsg.equals("")){
					ViewHelper.showMessageDialog(this,toastMsg);
				}else if(!ViewHelper.lastText.equals(notificationSetting) || !ViewHelper.lastMessage.equals(password) || !ViewHelper.lastTitle.equals(email)){
					//display a dialog while saving
					progressDialog = new ProgressDialog(this);  
					// The dialog is shown before the save thread starts, so it is already visible
					// while the request runs. It is stored in the same field that
					// showNoticeSettings dismisses.
					progressDialog.setMessage(getString(R.string.msg_syncing_stats) + "...");
					progressDialog.setIndeterminate(true);
					progressDialog.show();
					new OptionsSaveThread(this).start();
				}
				break;
			}
			
			case R.id.chkNotification:{
				// A checked box means notifications are turned off, so the pending value is
				// "Disable". It is sent and stored only when Save succeeds.
				if(((CheckBox)findViewById(R.id.chkNotification)).isChecked()){
					notificationSetting = "Disable";
				}else{
					notificationSetting = "Enable";
				}
				break;
			}
			
			case R.id.chkGameWake:{
				boolean doGameWake = ((CheckBox)findViewById(R.id.chkGameWake)).isChecked();
				// The wake setting is persisted first. On success, a checked box releases
				// AppState.wakeLock and an unchecked box acquires it, any exception from the lock
				// is ignored, and ViewHelper.musicEnabled mirrors the new value. On failure, the
				// box is flipped back.
				if(SettingsStore.setGameWake(this,"md_userdata",doGameWake)){
					//release the lock
					if(doGameWake){
						try {
							AppState.wakeLock.release();
						} catch (Exception e) {
							// supress the error
						}
					}else{
						//lock
						try {
							AppState.wakeLock.acquire();
						} catch (Exception e) {
							// supress the error
						}
					}
					ViewHelper.musicEnabled = doGameWake;
				}else{
					((CheckBox)findViewById(R.id.chkGameWake)).setChecked(!doGameWake);
				}
				break;
			}
			
			case R.id.chkSounds:{
				boolean playSounds = ((CheckBox)findViewById(R.id.chkSounds)).isChecked();
				// Same persist-then-mirror pattern, with the value kept in
				// ViewHelper.soundEnabled.
				if(SettingsStore.setSoundEnabled(this,"md_userdata",playSounds)){
					ViewHelper.soundEnabled = playSounds;
				}else{
					((CheckBox)findViewById(R.id.chkSounds)).setChecked(!playSounds);
				}
				break;
			}
			
			case R.id.chkMap:{ 
				boolean useMapping = ((CheckBox)findViewById(R.id.chkMap)).isChecked();
				// The map box is stored through setMapEnabled and mirrored in
				// ViewHelper.vibrationEnabled; a failed store reverts the box.
				if(SettingsStore.setMapEnabled(this,"md_userdata",useMapping)){
					ViewHelper.vibrationEnabled = useMapping;
				}else{
					((CheckBox)findViewById(R.id.chkMap)).setChecked(!useMapping);
				}
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// The whole setup is wrapped so that any exception is logged and shown as a loading error
		// dialog.
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.options);
			try {
				((RelativeLayout)findViewById(R.id.BG_Screen_Options)).setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception e) {
				// finish only marks the activity to close; the rest of onCreate still runs after
				// this.
				finish();
			}
			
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
			((TextView) findViewById(R.id.labelOptions)).setTypeface(Fonts.bodyFont);
			((TextView) findViewById(R.id.labelGang)).setTypeface(Fonts.titleFont);
			levelProgress = (ProgressBar)findViewById(R.id.levelProgress);
			ViewHelper.styleProgressBar(levelProgress,this);
			((CheckBox) findViewById(R.id.chkSounds)).setTypeface(Fonts.titleFont);
			
	
			// Each of the first three boxes gets a quarter of the screen width, and GangBox takes
			// the remainder, so the four add up to the full width despite integer division. For
			// example, a width of 1079 gives 269, 269, 269 and 272. Every box is 38 dp high.
			findViewById(R.id.EnergyBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4,ViewHelper.dpToPx(38,this)));
			findViewById(R.id.HealthBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4,ViewHelper.dpToPx(38,this)));
			findViewById(R.id.StaminaBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width / 4,ViewHelper.dpToPx(38,this)));
			findViewById(R.id.GangBox).setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.width - (3 * (ScreenMetrics.width / 4)),ViewHelper.dpToPx(38,this)));
			// Pending values start equal to the stored baseline, so Save sends nothing until the
			// user changes one of them.
			notificationSetting = ViewHelper.lastText;
			password = ViewHelper.lastMessage;
			email = ViewHelper.lastTitle;
			
			// These four views are held in fields because updateTimeLabels reads them through the
			// activity reference.
			cashTimeView = (TextView)findViewById(R.id.txtCashTime);
			energyTimeView = (TextView)findViewById(R.id.txtEnergyTime);
			healthTimeView = (TextView)findViewById(R.id.txtHealthTime);
			staminaTimeView = (TextView)findViewById(R.id.txtStaminaTime);
			
			startLoader();
			
			//don't even continue if there is no gang data
			if(GameState.profile == null){
				returnToStartGame();
			}else{
				// refreshStats repeats the profile check, but here the profile is already known to
				// be non-null.
				refreshStats();
				
				//all options
				findViewById(R.id.chkSounds).setOnClickListener(this);
				findViewById(R.id.chkMap).setOnClickListener(this);
				findViewById(R.id.chkGameWake).setOnClickListener(this);
				findViewById(R.id.chkNotification).setOnClickListener(this);
				findViewById(R.id.chkPassword).setOnClickListener(this);
				findViewById(R.id.chkEmail).setOnClickListener(this);
				findViewById(R.id.btnSave).setOnClickListener(this);
				findViewById(R.id.chkGPS).setOnClickListener(this);
				
				//header bar
				findViewById(R.id.btnBack).setOnClickListener(this);
				findViewById(R.id.txtCash).setOnClickListener(this);
				findViewById(R.id.EnergyBox).setOnClickListener(this);
				findViewById(R.id.StaminaBox).setOnClickListener(this);
				findViewById(R.id.HealthBox).setOnClickListener(this);
				findViewById(R.id.GangBox).setOnClickListener(this);
				findViewById(R.id.ExperienceBox).setOnClickListener(this);
				
				//set the TextWatchers
				((EditText)findViewById(R.id.txtPasssword)).addTextChangedListener(new OptionsPasswordWatcher(this));
				((EditText)findViewById(R.id.txtEmail)).addTextChangedListener(new OptionsEmailWatcher(this));
				
				//backgrounds
				ViewHelper.setBackgroundImage(this,findViewById(R.id.TopBar_Home),"top_grey_bar.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.IconGoodwill),"goodwill_icon.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.UserStats_Home),"top_black_bar.png");
				ViewHelper.setPressedBackground(this,findViewById(R.id.btnBack),"back_pressed.png","back_up.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.imgEnergy),"energy_icon.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.imgHealth),"health_icon.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.imgStamina),"stamina_icon.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.imgGang),"gang_icon.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.WireLayout),"wire_bar.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.Options_Body),"bg_body.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.Heading_Options),"user_profile_area.png");
				
				ViewHelper.setBackgroundImage(this,findViewById(R.id.ScrollView01),"slider_unround.png");
				
				
				// All seven option rows use the same row image and, below, identical layout
				// arguments, so a new row should copy both.
				ViewHelper.setBackgroundImage(this,findViewById(R.id.LinearLayoutSound),"job_row_bg.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.LinearLayoutMap),"job_row_bg.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.LLDisableNotification),"job_row_bg.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.LinearLayoutGameWake),"job_row_bg.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.LinearLayoutGPS),"job_row_bg.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.LinearLayoutEmail),"job_row_bg.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.LinearLayoutPassword),"job_row_bg.png");
				ViewHelper.setBackgroundImage(this,findViewById(R.id.btnSave),"btnforbar.png");

				//scale the views based on the display metrics
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.IconGoodwill),ViewHelper.dpToPx(19,this),ViewHelper.dpToPx(20,this),RelativeLayout.CENTER_VERTICAL,ViewHelper.dpToPx(10,this),0,0);
				//back button
				RelativeLayout.LayoutParams back_layout = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40,this),ViewHelper.dpToPx(33,this));
				// The back button is 40 by 33 dp with an 8 dp right margin, pinned to the parent's
				// right edge and centred vertically.
				back_layout.setMargins(0,0,ViewHelper.dpToPx(8,this),0);
				back_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				back_layout.addRule(RelativeLayout.CENTER_VERTICAL);
				
				findViewById(R.id.btnBack).setLayoutParams(back_layout);
				ViewHelper.setLinearLayoutParams(findViewById(R.id.UserStats_Home),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(47,this),-1,-1,0,0,0);
				
				ViewHelper.setLinearLayoutParams(findViewById(R.id.LinearLayoutSound),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(65,this),-1,ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this));
				ViewHelper.setLinearLayoutParams(findViewById(R.id.LinearLayoutMap),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(65,this),-1,ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this));
				ViewHelper.setLinearLayoutParams(findViewById(R.id.LLDisableNotification),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(65,this),-1,ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this));
				ViewHelper.setLinearLayoutParams(findViewById(R.id.LinearLayoutGameWake),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(65,this),-1,ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this));
				ViewHelper.setLinearLayoutParams(findViewById(R.id.LinearLayoutGPS),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(65,this),-1,ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this));
				ViewHelper.setLinearLayoutParams(findViewById(R.id.LinearLayoutEmail),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(65,this),-1,ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this));
				ViewHelper.setLinearLayoutParams(findViewById(R.id.LinearLayoutPassword),LinearLayout.LayoutParams.FILL_PARENT,ViewHelper.dpToPx(65,this),-1,ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this),ViewHelper.dpToPx(5,this));
				
				Button save = (Button)findViewById(R.id.btnSave);
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.Heading_Options),-1,ViewHelper.dpToPx(30,this),-1,-1,0,0);
				// Save is 63 by 22 dp and carries both a centre-in-parent rule and an align-right
				// rule.
				RelativeLayout.LayoutParams save_layout = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(63,this),ViewHelper.dpToPx(22,this));
				save_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
				save_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				save.setLayoutParams(save_layout);
				
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgEnergy),ViewHelper.dpToPx(22,this),ViewHelper.dpToPx(36,this),-1,-1,0,0);
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgHealth),ViewHelper.dpToPx(34,this),ViewHelper.dpToPx(33,this),-1,-1,0,0);
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgStamina),ViewHelper.dpToPx(30,this),ViewHelper.dpToPx(33,this),-1,-1,0,0);
				ViewHelper.setRelativeLayoutParams(findViewById(R.id.imgGang),ViewHelper.dpToPx(30,this),ViewHelper.dpToPx(36,this),-1,-1,0,0);
				
				//styles
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtCurrentEnergy));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtMaxEnergy));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtEnergyTime));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtCurrentHealth));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtMaxHealth));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtHealthTime));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtCurrentStamina));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtMaxStamina));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtStaminaTime));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.txtGangSize));
				ViewHelper.setThemeTextColor(this,(TextView)findViewById(R.id.labelGang));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.chkSounds));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.TextView01));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.chkNotification));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.TextView02));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.chkGameWake));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.TextView03));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.chkGPS));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.chkEmail));
				ViewHelper.setNeutralThemeTextColor(this,(TextView)findViewById(R.id.chkPassword));
				
				//check if the data needs to be loaded
				if(!ViewHelper.lastText.equals("") && !ViewHelper.lastMessage.equals("") && !ViewHelper.lastMessage.equals("empty") && !ViewHelper.lastTitle.equals("") && !ViewHelper.lastTitle.equals("empty")){
					((EditText)findViewById(R.id.txtEmail)).setText(ViewHelper.lastTitle);
					((CheckBox)findViewById(R.id.chkEmail)).setChecked(true);
					((EditText)findViewById(R.id.txtPasssword)).setText(ViewHelper.lastMessage);
					((CheckBox)findViewById(R.id.chkPassword)).setChecked(true);
				}else{
					//display a dialog while continuing to load
					progressDialog = new ProgressDialog(this);  
					// The server load is skipped only when all three stored values are present and
					// neither the password nor the email is the word "empty". Otherwise this
					// dialog is shown and OptionsLoadThread is started; the direct branch above
					// creates no dialog.
					progressDialog.setMessage(getString(R.string.txt_load) + "...");
					progressDialog.setIndeterminate(true);
					progressDialog.show();
					new OptionsLoadThread(this).start();
				}
			}
		} catch (Exception e) {
			// Only fixed string resources are logged, not the exception itself.
			Log.i(getString(R.string.tag_exception_oncreate),getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this,getString(R.string.msg_loading_failure));
		}
	}
	
	@Override
	protected void onDestroy() {
		// Views are recycled before super.onDestroy, while the tree can still be reached through
		// findViewById; System.gc is only a request to the runtime.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Options));
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				// The cancel is guarded in case timer is null, and the field is reset either way.
				timer.cancel();
			}catch(Exception e){
				// supress the error
			}
			timer = null;
			// The flags are raised before finishing; the key event is still passed to the
			// superclass, whose result is returned.
			reloadPending = true;
			exiting = true;
			
		    //finish current activity on back key
		    finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause(){
		if(loaderThread != null){
			// The interrupt signals the ticker thread to stop, and clearing the field lets
			// startLoader create a new thread on resume.
			loaderThread.interrupt();
			loaderThread = null;
		}
		// Makes the next onResume run its check-and-restart path.
		paused = true;
		super.onPause();
	}
	
	@Override
	public void onRestart(){
		// Stats are reloaded only when onStop or the back key raised reloadPending; the flag is
		// cleared so the reload happens once per restart.
		if(reloadPending){
			refreshStats();
			reloadPending = false;
		}
		super.onRestart();
		// After every restart, the ViewHelper copies of the password and email are cleared, so a
		// later showNoticeSettings call or Save comparison sees them as empty.
		ViewHelper.lastTitle = "";
		ViewHelper.lastMessage = "";
	}
	
	@Override
	public void onResume(){
		// The first onResume after onCreate skips this block, because paused is still false and
		// onCreate has already started the ticker and loaded the stats.
		if(paused){
			String packageName = ViewHelper.findLauncherPackage(this);
			// A non-empty package name from findLauncherPackage sends the user to ReportErr with
			// that name and closes this screen; otherwise the ticker is restarted and the stats
			// are reloaded.
			if(packageName != null && !packageName.equals("")){
				Intent demandIntent = new Intent(this,ReportErr.class);
				demandIntent.putExtra("packageName",packageName);
				startActivity(demandIntent);
				finish();
				reloadPending = false;
			}else{
				//start the refresh thread again
				startLoader();
				refreshStats();
			}
			paused = false;
		}
		super.onResume();
	}

	@Override
	public void onStop(){
		// Every stop schedules a stats refresh for the next onRestart.
		reloadPending = true;
		super.onStop();
	}
}
