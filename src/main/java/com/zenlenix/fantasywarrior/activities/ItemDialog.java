/*
 * Shows one shop or job item in a dialog-style activity and returns the user's choice to the
 * calling activity as a result intent. onCreate reads the item from intent extras. It shows the
 * jobs layout (fixed count and total cost) or, for other pages, the spinner layout, and wires the
 * four buttons to onClick. onClick builds a result holding count, action code, itemId and typeId,
 * then finishes, unless the count gate shows an alert instead. The static dialogOpen flag is
 * shared across instances to keep a single dialog. While AppState.isPaused is set, only the buy
 * button responds and an animated arrow points at it.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.prefs.SettingsStore;
import com.app.state.Fonts;
import com.app.state.GameUtils;
import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;

import java.util.HashMap;
import java.util.Map;

public class ItemDialog extends Activity implements View.OnClickListener{

	private String page;
	private long itemId;
	private int typeId;
	private String itemName;
	private TextView countView;
	private TextView costView;
	/**
	 * Static, so it is shared by every instance: set when any dialog is created, and cleared on
	 * each path here that finishes through a button or the back key.
	 */
	public static boolean dialogOpen=false;
	/**
	 * Set in onPause so onResume can tell a return from the background apart from the first resume
	 * after creation.
	 */
	private boolean wasPaused = false;
	private boolean limitReached;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			
			// finish() only schedules the close, so the setup below still runs for this instance.
			if(dialogOpen){
				this.finish();
			}
			
			dialogOpen = true;

			LayoutFactory.getLayout();
			setContentView(R.layout.item_dialog);
			
			// Extras are read without null checks; a missing bundle or page string throws and
			// lands in the catch below, which shows the loading-failure dialog.
			Bundle extras = getIntent().getExtras();
			itemName = extras.getString("itemName");
			itemId = extras.getLong("itemId");
			typeId = extras.getInt("typeId");
			String builtOn = extras.getString("builtOn");
			String upkeep = extras.getString("upkeep");
			page = extras.getString("page");
			LinearLayout spinnerLayout = (LinearLayout) findViewById(R.id.LinearLayout01);
			LinearLayout jobLayout = (LinearLayout) findViewById(R.id.ForJobLayout);
			
			if(page.equals("jobs")){
				spinnerLayout.setVisibility(View.GONE);
				jobLayout.setVisibility(View.VISIBLE);
				
				int count = extras.getInt("reqCount");
				double costVal = extras.getDouble("BuyingAmount");
				// The total is truncated by the int cast, not rounded: a count of 3 at 2.5 gives
				// 7.5, shown as 7.
				int totalCost = (int) (count*costVal);				
				countView =  (TextView) findViewById(R.id.txtcount);
				costView =  (TextView) findViewById(R.id.txtCost);
				countView.setText(count+"");
				costView.setText(GameUtils.formatMoney(totalCost));
			
			}
			else{
				spinnerLayout.setVisibility(View.VISIBLE);
				jobLayout.setVisibility(View.GONE);
				
				// While paused, the count spinner and the sell button are made unclickable and no
				// saved position is restored.
				if(AppState.isPaused){
					((Spinner) findViewById(R.id.spnItemsCount)).setClickable(false);
					((Button) findViewById(R.id.btnSell)).setClickable(false);
				}
				else {
					// The last spinner position is kept under the "md_userdata" key; onClick
					// writes it back on each click that reads the spinner.
					int pos = SettingsStore.getLastSelectedCount(this, "md_userdata");
					((Spinner) findViewById(R.id.spnItemsCount)).setSelection(pos); // restore the previously saved selection
				}
				
				boolean isActive = extras.getBoolean("isActive");
				
				// An inactive item keeps the buy image visible but disabled and dimmed to alpha
				// 100 out of 255.
				if(!isActive){
					((ImageView) findViewById(R.id.btnBuy)).setEnabled(false);
					((ImageView) findViewById(R.id.btnBuy)).setAlpha(100);
				}
			}
			
			TextView header =  (TextView) findViewById(R.id.txtWeaponName);
			header.setTypeface(Fonts.bodyFont);
			header.setTextSize(16.67F); 
			header.setText(itemName); 
			
			TextView label =  (TextView) findViewById(R.id.lblBuiltOn);
			label.setTypeface(Fonts.titleFont);
			TextView value =  (TextView) findViewById(R.id.txtBuiltOn);
			value.setTypeface(Fonts.titleFont);
			// Built-on text takes priority; when it is null or empty, upkeep fills the labels if
			// present, but the ExtraInfo row is hidden either way.
			if(builtOn==null||builtOn.equals("")){
				if(upkeep !=null){
					if(!upkeep.equals("")){
					label.setText(getString(R.string.txt_upkeep)+":");
					value.setText(upkeep);}
				}
				findViewById(R.id.ExtraInfo).setVisibility(View.GONE);
			} 
			else{ 
				label.setText(getString(R.string.txt_built_on) +":"); 
				value.setText(builtOn);
				findViewById(R.id.ExtraInfo).setVisibility(View.VISIBLE);
			} 
			
			if(AppState.isPaused){
				Animation transAnimation = AnimationUtils.loadAnimation(this,R.anim.shake_up_down);
				// A repeat count of -1 equals Animation.INFINITE, so the 10-second shake loops
				// until onClick hides the arrow.
				transAnimation.setDuration(10000L);
				transAnimation.setRepeatCount(-1);
				
				ImageView arrow = (ImageView) findViewById(R.id.ArrowItemDialog);
				arrow.setVisibility(View.VISIBLE);
				arrow.setAlpha(AppState.hintAlpha);
				arrow.startAnimation(transAnimation);
			}
			
			// The item image arrives through a shared static field and is cleared right after use,
			// so the next dialog cannot pick up a stale drawable.
			Drawable weaponImg = AppState.background;
			((ImageView)findViewById(R.id.imgWeapon)).setBackgroundDrawable(weaponImg);
			AppState.background = null;
			
			findViewById(R.id.btnBuy).setOnClickListener(this);
			findViewById(R.id.btnSell).setOnClickListener(this);
			findViewById(R.id.btnClose).setOnClickListener(this);
			findViewById(R.id.btnBuyFromJob).setOnClickListener(this);
			
			String fileName = "weapons_dialog_bg.png";
			ViewHelper.setBackgroundImage(this, findViewById(R.id.RelativeLayout01), fileName);
			
			fileName = "close_button2.png";
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnClose), fileName);
			
			
			fileName = "spinner.png";
			ViewHelper.setBackgroundImage(this, findViewById(R.id.spnItemsCount), fileName);
			
			fileName = "sell_button.png";
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnBuy), fileName);
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnSell), fileName);
			
			View closeButton = findViewById(R.id.btnClose);
			// The close button is a 30 dp square pinned to the top-right corner with a 4 dp inset;
			// dpToPx scales these sizes to the screen density.
			RelativeLayout.LayoutParams closeParams= new RelativeLayout.LayoutParams(ViewHelper.dpToPx(30, this),ViewHelper.dpToPx(30, this));
			closeParams.setMargins(0, ViewHelper.dpToPx(4, this), ViewHelper.dpToPx(4, this), 0);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeButton.setLayoutParams(closeParams);
			
			Spinner countSpinner = (Spinner) findViewById(R.id.spnItemsCount);
			countSpinner.setPadding(ViewHelper.dpToPx(32, this), 0, 0, 0);
			
			LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(ViewHelper.dpToPx(90, this), ViewHelper.dpToPx(33, this));
			spinnerParams.setMargins(0, 0, ViewHelper.dpToPx(10, this), 0);
			countSpinner.setLayoutParams(spinnerParams);
			
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnBuy), ViewHelper.dpToPx(90, this), ViewHelper.dpToPx(33, this),-1,-1,0,0,0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnSell), ViewHelper.dpToPx(90, this), ViewHelper.dpToPx(33, this),-1,-1,0,0,0);
		}
		catch(Exception e){
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate)); 
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}
	
	@Override
	protected void onDestroy() {
		// Hands the root view to recycleViewTree and requests a garbage collection before the
		// activity itself is torn down.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_ItemDialog));
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// While paused, every button except buy is ignored, close included.
		if((AppState.isPaused)&&(v.getId()!=R.id.btnBuy)){return;}
		
		if(AppState.isPaused){
			ImageView arrow = (ImageView) findViewById(R.id.ArrowItemDialog);
			arrow.setVisibility(View.GONE);
		}
		
		Intent dialogData = new Intent();
		int count=0;
		
		if(page.equals("jobs")){
			// On the jobs page the count comes from the fixed text set in onCreate rather than
			// from the spinner.
			count = Integer.parseInt(countView.getText().toString());
		}
		else try{
			count = Integer.parseInt(((Spinner) findViewById(R.id.spnItemsCount)).getSelectedItem().toString());
			SettingsStore.setLastSelectedCount(this, "md_userdata", ((Spinner) findViewById(R.id.spnItemsCount)).getSelectedItemPosition()); // save the selection
			
			if(v.getId()==R.id.btnBuy && page.equals("weapons")){
				Map<String, String> params = new HashMap<String, String>();
				params.put("Weapon name", String.valueOf(itemName));
				params.put("Weapon count", String.valueOf(count));
				FlurryAgent.onEvent(ScreenNames.weaponBuy, params);
			}else if(v.getId()==R.id.btnBuy && page.equals("properties")){
				Map<String, String> params = new HashMap<String, String>();
				params.put("Property name", String.valueOf(itemName));
				params.put("Property count", String.valueOf(count));
				FlurryAgent.onEvent(ScreenNames.propertiesBuy, params);
			}
		}
		catch(Exception e){}
		
		// Action codes read by the caller: 0 for close, 1 for either buy button, 2 for sell.
		switch (v.getId()) {
		case R.id.btnClose:
			dialogData.putExtra("count", count);
			dialogData.putExtra("action", 0);
			break; 
		case R.id.btnBuy:
			dialogData.putExtra("count", count);
			dialogData.putExtra("action", 1);
			break;
		case R.id.btnSell:
			dialogData.putExtra("count", count);
			dialogData.putExtra("action", 2);
			break;
		case R.id.btnBuyFromJob:
			dialogData.putExtra("count", count);
			dialogData.putExtra("action", 1);
			break;
		}
		
		// Below version level 100, a selected count above 10 asks the user to download instead.
		int versionLevel = ViewHelper.interval;
		limitReached = false;
		// The gate reads the spinner on every page. Example: version level 50 with 20 selected
		// sets limitReached, while at level 100 or above any count passes.
		int selectedCount = Integer.parseInt(((Spinner) findViewById(R.id.spnItemsCount)).getSelectedItem().toString());
		int allowedLimit = 10; 
		if(versionLevel < 100 && selectedCount > 10){
			limitReached = true;
		}
		
		if(limitReached){
			// The positive button hands control to ItemDialogStoreListener; the negative button
			// only dismisses the alert and leaves this dialog open.
			AlertDialog.Builder dialog = new AlertDialog.Builder (this)
		    .setTitle(getString(R.string.dialog_title)) 
		    .setMessage(getString(R.string.msg_item_count, allowedLimit))
		    .setPositiveButton(getString(R.string.txt_download), new ItemDialogStoreListener(this));
			
			dialog.setNegativeButton(getString(R.string.txt_cancel), null);
	        dialog.show();
		}
		
		// Normal path: attach the item identifiers, return RESULT_OK, and clear the open flag
		// before finishing.
		if(!limitReached){
			dialogData.putExtra("itemId", itemId);
			dialogData.putExtra("typeId", typeId);
			
			this.setResult(RESULT_OK, dialogData);
			dialogOpen = false;
			this.finish();
		}
		else { // cancel
			// When the gate fired, only close still finishes the dialog, returning action 0 so the
			// caller treats it as a close.
			if(v.getId()==R.id.btnClose){
				dialogData.putExtra("count", count);
				dialogData.putExtra("action", 0);
				dialogData.putExtra("itemId", itemId);
				dialogData.putExtra("typeId", typeId);
				
				this.setResult(RESULT_OK, dialogData);
				dialogOpen = false;
				this.finish();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false while paused means no key, back included, is handled here.
		if(AppState.isPaused){return false;}
		
		// Back finishes without calling setResult, so the caller receives the default
		// RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogOpen = false;
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause(){
		wasPaused = true;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Runs only on a resume that follows a pause, not on the first resume.
		if(wasPaused){
			wasPaused = false;
		
			// When findLauncherPackage returns a non-empty name, ReportErr starts with it. The
			// activity that launched this dialog, matched by class name, is finished through its
			// AppState reference, and this dialog closes too.
			String reportToPackage = ViewHelper.findLauncherPackage(this);
			if(reportToPackage != null && !reportToPackage.equals("")){
				Intent i = new Intent(this, ReportErr.class);
				i.putExtra("packageName", reportToPackage);
				startActivity(i);
				
				String referrerActivity = "";
				try{
					// getCallingActivity returns null unless this activity was started for a
					// result; the empty catch covers that case and any unset AppState reference.
					ComponentName callingActivity = getCallingActivity();
					referrerActivity = callingActivity.getClassName();
					if(referrerActivity != null && referrerActivity.equals(AppState.activitiesPackage+".Weapons")){
						AppState.weapons.finish();
					}else if(referrerActivity != null && referrerActivity.equals(AppState.activitiesPackage+".Properties")){
						AppState.properties.finish();
					}else if(referrerActivity != null && referrerActivity.equals(AppState.activitiesPackage+".Jobs")){
						AppState.jobs.finish();
					}

				}
				catch(Exception e){
					
				}
				this.finish();
			}
		}
		super.onResume();
	}
	
};
