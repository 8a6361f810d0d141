/*
 * Shows a game screen that loads a list of offers from the game server, shows it under a header of
 * the player's stats, and opens the chosen offer's URL in a browser. onCreate builds the header
 * from GameState.profile, starts a ticker thread, shows a progress dialog and starts a load
 * thread. Worker threads and runnables exchange results through the package-visible fields offers,
 * selectedOffer and offerReady, and the static helpers then update the views. The flags paused and
 * needsReload link the lifecycle callbacks so that stats are redrawn and the ticker restarted when
 * the screen returns to the foreground.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.error.AppException;
import com.app.model.AccountInfo;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.AvailableOffersView;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * offers stays null until a load parses, which showOffers reads as a failed load. offerReady and
 * selectedOffer are set in onClick before the check thread starts, so showOfferResult sees the row
 * that was tapped.
 */
public class Offers extends Activity implements OnClickListener {
	private ProgressBar levelProgressBar;
	TextView energyTimeText;
	TextView healthTimeText;
	TextView staminaTimeText;
	TextView cashTimeText;
	private Timer timer;
	ProgressDialog progressDialog;
	List offers=null;
	AccountInfo selectedOffer;
	boolean offerReady=false;
	boolean paused=false;
	boolean needsReload=false;
	boolean exiting=false;
	private Thread loaderThread=null;
	
    
	@Override
	protected void onDestroy() {
		// Frees the views below the root before the activity is torn down; the gc call only asks
		// the VM to collect.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Offers));
		
		System.gc();
		super.onDestroy();
	}
    
    /**
     * The null check keeps at most one ticker thread per screen; onPause interrupts it and clears
     * the field, so onResume can start a fresh one here.
     */
    private void startLoaderThread() {
		if (loaderThread==null) {
            loaderThread=new Thread(new OffersTickerRunnable(this));
            loaderThread.start();
		}
    }
    
    /**
     * Both handlers are built during field setup, which runs when the activity object is created,
     * so they post to the thread that created it.
     */
    final Handler refreshHandler=new Handler();
    final Handler updateHandler=new Handler();
    
    final Runnable refreshStatsRunnable=new OffersRefreshRunnable(this); 
    
    final Runnable refreshOffersRunnable=new OffersShowRunnable(this); 
    
    final Runnable showResultRunnable=new OffersResultRunnable(this); 
    
    // Helpers below are invoked from the runnables and threads of this screen.
    static void updateTimerTexts(Offers activity) {
    	try {
    		// Indices 0 to 3 map to cash, energy, health and stamina. A short array or a text view
    		// still null because onCreate failed throws, and the empty catch drops the update.
    		String[] timerTexts=GameUtils.getTimerLabels();
    		activity.cashTimeText.setText(timerTexts[0]);
    		activity.energyTimeText.setText(timerTexts[1]);
    		activity.healthTimeText.setText(timerTexts[2]);
    		activity.staminaTimeText.setText(timerTexts[3]);
    	} catch (Exception e) {
    	}
    }
    
    static void updateCurrentStats(Offers activity) {
    	try {
    		// Indices 0 to 2 of the counter array feed energy, health and stamina; the views are
    		// found again on each call rather than cached.
    		int[] stats=GameUtils.getCounters();
    		TextView statusTxt=(TextView) activity.findViewById(R.id.txtCurrentEnergy);
    		statusTxt.setText(new StringBuilder().append(stats[0]).toString());
    		
    		statusTxt=(TextView) activity.findViewById(R.id.txtCurrentHealth);
    		statusTxt.setText(new StringBuilder().append(stats[1]).toString());
    		
    		statusTxt=(TextView) activity.findViewById(R.id.txtCurrentStamina);
    		statusTxt.setText(new StringBuilder().append(stats[2]).toString());
    	} catch (Exception e) {
    	}
    }
    
    static void showOffers(Offers activity) {
    	// The dialog from onCreate may be gone or never shown; any failure to dismiss it is
    	// ignored so the result can still be shown.
    	try {
    		if (activity.progressDialog!=null) {
    			activity.progressDialog.dismiss();
    		}
    	} catch (Exception e) {
    	}
    	
    	// An empty message means success. Null offers gives the failure text and a list of size
    	// zero gives the no-offers text, and either shows an alert instead of the list.
    	String message="";
    	if (activity.offers==null) {
    		message=activity.getString(R.string.msg_load_offers_failed);
    	}
    	else if (activity.offers.size()==0) {
    		message=activity.getString(R.string.msg_no_offers_avail);
    	}
    	
    	if (!message.equals("")) {
    		new AlertDialog.Builder(activity)
    			.setTitle(activity.getString(R.string.dialog_title))
    			.setMessage(message)
    			.setPositiveButton(activity.getString(R.string.txt_ok), null)
    			.show();
    	}
    	else {
    		AvailableOffersView offersList=new AvailableOffersView(activity, activity.offers);
    		LinearLayout listLayout=(LinearLayout) activity.findViewById(R.id.Offers_List);
    		// The -1, -1 layout values are MATCH_PARENT in both directions, so the offer list
    		// fills the Offers_List container.
    		listLayout.addView(offersList, new LinearLayout.LayoutParams(-1, -1));
    	}
    }
    
    static void showOfferResult(Offers activity) {
    	try {
    		if (activity.progressDialog!=null) {
    			activity.progressDialog.dismiss();
    		}
    	} catch (Exception e) {
    	}
    	
    	// On success the offer URL is opened with an ACTION_VIEW intent and this screen is closed;
    	// if the URL is missing or no app can open it, the exception is swallowed and the screen
    	// stays open.
    	if (activity.offerReady) {
    		try {
    			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.selectedOffer.getOfferUrl())));
    			activity.finish();
    		} catch (Exception e) {
    		}
    	}
    	else {
    		new AlertDialog.Builder(activity)
    			.setTitle(activity.getString(R.string.dialog_title))
    			.setMessage(activity.getString(R.string.msg_avail_offer_failed))
    			.setPositiveButton("OK", null)
    			.show();
    	}
    }
    
    static void loadOffers(Offers activity) {
    	// The response starts as an empty string, so a request that throws AppException leaves it
    	// empty, parsing is skipped and offers keeps its old value.
    	String response="";
    	try {
    		HashMap params=new HashMap();
    		// The request sends the device id from AppState and the fixed application ID "1"; the
    		// endpoint path is appended to server_url, so that string must end with a slash.
    		params.put("imei_Number", AppState.androidId);
    		params.put("applicationID", "1");
    		response=ServerConnection.sendRequest(activity.getString(R.string.server_url) + "client/offers.aspx", "", params);
    	} catch (AppException e) {
    	}
    	
    	if (!response.equals("")) {
    		try {
    			// A parse failure is swallowed and leaves offers unchanged, which showOffers then
    			// reports as a failed load.
    			activity.offers=ResponseParser.parseOffers(response);
    		} catch (AppException e) {
    		}
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            // The returned layout is not used; only the call's side effects matter here.
            LayoutFactory.getLayout();
            setContentView(R.layout.offers);
            
                        
	        try {
	            RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.BG_Screen_Offers);
	            mainLayout.setLayoutParams(ViewHelper.getScreenLayoutParams(this));
			} catch (Exception e) {
				// finish only schedules the close, so the setup below still runs after a failed
				// background layout.
				finish();
			}
			
            TextView statusTxt=(TextView) findViewById(R.id.txtCash);
            statusTxt.setTypeface(Fonts.bodyFont);
            
            statusTxt=(TextView) findViewById(R.id.txtCashTime);
            statusTxt.setTypeface(Fonts.titleFont);
            
            statusTxt=(TextView) findViewById(R.id.labelExperience);
            statusTxt.setTypeface(Fonts.titleFont);
                        
            statusTxt=(TextView) findViewById(R.id.txtExpPoints);
            statusTxt.setTypeface(Fonts.bodyFont);
            
            statusTxt=(TextView) findViewById(R.id.labelLevel);
            statusTxt.setTypeface(Fonts.titleFont);
            
            statusTxt=(TextView) findViewById(R.id.txtLevel);
            statusTxt.setTypeface(Fonts.bodyFont);

            statusTxt=(TextView) findViewById(R.id.txtCurrentEnergy);
            statusTxt.setTypeface(Fonts.bodyFont);

            statusTxt=(TextView) findViewById(R.id.txtCurrentHealth);
            statusTxt.setTypeface(Fonts.bodyFont);

            statusTxt=(TextView) findViewById(R.id.txtCurrentStamina);
            statusTxt.setTypeface(Fonts.bodyFont);
            
            statusTxt=(TextView) findViewById(R.id.txtGangSize);
            statusTxt.setTypeface(Fonts.bodyFont);
            
            statusTxt=(TextView) findViewById(R.id.txtMaxEnergy);
            statusTxt.setTypeface(Fonts.bodyFont);
            
            statusTxt=(TextView) findViewById(R.id.txtMaxHealth);
            statusTxt.setTypeface(Fonts.bodyFont);
            
            statusTxt=(TextView) findViewById(R.id.txtMaxStamina);
            statusTxt.setTypeface(Fonts.bodyFont);

            statusTxt=(TextView) findViewById(R.id.txtEnergyTime);
            statusTxt.setTypeface(Fonts.titleFont);
            
            statusTxt=(TextView) findViewById(R.id.txtHealthTime);
            statusTxt.setTypeface(Fonts.titleFont);
            
            statusTxt=(TextView) findViewById(R.id.txtStaminaTime);
            statusTxt.setTypeface(Fonts.titleFont);
            
            statusTxt=(TextView) findViewById(R.id.labelGang);
            statusTxt.setTypeface(Fonts.titleFont);
            
            statusTxt=(TextView) findViewById(R.id.labelOffers);
            statusTxt.setTypeface(Fonts.bodyFont);
            
                        
            this.levelProgressBar = (ProgressBar)findViewById(R.id.levelProgress);
            ViewHelper.styleProgressBar(levelProgressBar, this);            
            
			// The screen width is split into four icon boxes 38 pixels high. The first three get
			// width/4 and GangBox gets the remainder, so the rounding loss goes to the last box:
			// width 481 gives 120, 120, 120 and 121.
			LinearLayout.LayoutParams IconBoxParam = new LinearLayout.LayoutParams(ScreenMetrics.width / 4, 38);
			findViewById(R.id.EnergyBox).setLayoutParams(IconBoxParam);
			
			IconBoxParam = new LinearLayout.LayoutParams(ScreenMetrics.width / 4, 38);
			findViewById(R.id.HealthBox).setLayoutParams(IconBoxParam);
			
			IconBoxParam = new LinearLayout.LayoutParams(ScreenMetrics.width / 4, 38);
			findViewById(R.id.StaminaBox).setLayoutParams(IconBoxParam);

			IconBoxParam = new LinearLayout.LayoutParams((ScreenMetrics.width - (3*(ScreenMetrics.width/4))), 38);
			findViewById(R.id.GangBox).setLayoutParams(IconBoxParam); 
            
            findViewById(R.id.btnBack).setOnClickListener(this);
            findViewById(R.id.txtCash).setOnClickListener(this);
            findViewById(R.id.EnergyBox).setOnClickListener(this);
            findViewById(R.id.StaminaBox).setOnClickListener(this);
            findViewById(R.id.HealthBox).setOnClickListener(this);
            findViewById(R.id.GangBox).setOnClickListener(this);
            findViewById(R.id.ExperienceBox).setOnClickListener(this);
            
            this.cashTimeText = (TextView)findViewById(R.id.txtCashTime);
            this.energyTimeText = (TextView)findViewById(R.id.txtEnergyTime);
            this.healthTimeText = (TextView)findViewById(R.id.txtHealthTime);
            this.staminaTimeText = (TextView)findViewById(R.id.txtStaminaTime);
            
            // The ticker starts before the profile check, so it also runs briefly when the screen
            // goes straight on to StartGame.
            startLoaderThread();
            
            if (GameState.profile==null) {            	
            	goToStartGame();
            }
            else {
	            refreshGangStats();
	            
	            // The dialog stays up until a helper dismisses it after the load thread ends, and
	            // it blocks taps on the screen while loading.
	            progressDialog = new ProgressDialog(this);
	            progressDialog.setMessage(getString(R.string.msg_load_offers) + "...");
	            progressDialog.setIndeterminate(true);
	            progressDialog.show();
	    		new OffersLoadThread(this).start();
            }
            
        }
        
        catch (Exception e) {
    		Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
    		ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
    	}

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	try {
        		// timer is wrapped in a try because it may be null, and cancel then throws; it is
        		// cleared either way.
        		timer.cancel();
        	} catch (Exception e) {
			}
			timer=null;

			// needsReload is set even though the screen is finishing, and the key event is still
			// passed to super afterwards.
			needsReload=true;
			exiting=true;
			
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onRestart() {
    	// needsReload is set in onStop and on Back, so a screen that comes back from the
    	// background redraws its stats once and clears the flag.
    	if (needsReload) {
    		refreshGangStats();
    		needsReload=false;    		
    	}
    	super.onRestart();    	
    }
       
    
    private void refreshGangStats()
    {
    	// Without a profile there is nothing to show, so the user is sent back to StartGame
    	// instead.
    	if (GameState.profile==null){
    		goToStartGame();
    	}
    	else {
    	
	    	try {
	        	String gangCash=GameUtils.formatMoney(GameState.profile.getCash());
	            TextView statusTxt=(TextView) findViewById(R.id.txtCash);
	            // The formatted amount has its dollar sign removed because the cash field shows
	            // the number alone.
	            statusTxt.setText(gangCash.replace("$", ""));
	
	            statusTxt=(TextView) findViewById(R.id.txtLevel);
	            statusTxt.setText("0");
	            
	            statusTxt=(TextView) findViewById(R.id.txtCurrentEnergy);
	            statusTxt.setText(new StringBuilder().append(GameState.profile.getCurrentEnergy()).toString());
	
	            statusTxt=(TextView) findViewById(R.id.txtMaxEnergy);
	            // Max values are written with a leading slash so each pair reads as current/max,
	            // for example 12 and /20.
	            statusTxt.setText("/" + GameState.profile.getMaxEnergy());
	
	
	            statusTxt=(TextView) findViewById(R.id.txtCurrentHealth);
	            statusTxt.setText(new StringBuilder().append(GameState.profile.getCurrentHealth()).toString());
	
	            statusTxt=(TextView) findViewById(R.id.txtMaxHealth);
	            statusTxt.setText("/" + GameState.profile.getMaxHealth());
	
	
	            statusTxt=(TextView) findViewById(R.id.txtCurrentStamina);
	            statusTxt.setText(new StringBuilder().append(GameState.profile.getCurrentStamina()).toString());
	
	            statusTxt=(TextView) findViewById(R.id.txtMaxStamina);
	            statusTxt.setText("/" + GameState.profile.getMaxStamina());
	
	            
	            statusTxt=(TextView) findViewById(R.id.txtGangSize);
	            statusTxt.setText(new StringBuilder().append(GameState.profile.getGangSize()).toString());
	            
	            // The level was set to "0" above and is overwritten here with the real level, so
	            // on an exception it may still read "0".
	            statusTxt=(TextView) findViewById(R.id.txtLevel);
	            statusTxt.setText(new StringBuilder().append(GameState.profile.getGangLevel()).toString());
	            
	            levelProgressBar = (ProgressBar)findViewById(R.id.levelProgress);
	        	// The maximum is set before the progress so the progress is clamped against the
	        	// current level's range; the text below shows the same pair, for example
	        	// (250/1000).
	        	levelProgressBar.setMax(GameState.profile.getLevelMaxExp());
	        	levelProgressBar.setProgress(GameState.profile.getLevelExp());
	            
	        	statusTxt=(TextView) findViewById(R.id.txtExpPoints);
	            statusTxt.setText("(" + GameState.profile.getLevelExp() + "/" + GameState.profile.getLevelMaxExp() + ")");

	                    
	    	}
	    	catch (Exception e) {
	            ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));        		
			}
    	}
    }    
    
	@Override
	public void onClick(View v) {
		Intent gotoIntent;
		
		switch (v.getId()) {
			// Each navigation case starts its target screen and then finishes this one, so Back
			// from the target does not return here.
			case R.id.btnBack:
				finish();
				break;
	
			case R.id.txtCash:
				gotoIntent = new Intent(this, Bank.class);	
	            startActivity(gotoIntent);
	            
	            finish();
	
	            break;
	
			case R.id.EnergyBox:
				gotoIntent = new Intent(this, Godfather.class);	
	            startActivity(gotoIntent);
	            
	            finish();
	            
	            break;
	
			case R.id.StaminaBox:
				gotoIntent = new Intent(this, Godfather.class);	
	            startActivity(gotoIntent);
	            
	            finish();
	            
	            break;
	
			case R.id.HealthBox:
				gotoIntent = new Intent(this, Doctor.class);	
	            startActivity(gotoIntent);
	            
	            finish();
	            
	            break;
	
			case R.id.GangBox:
				gotoIntent = new Intent(this, Recruit.class);	
	            startActivity(gotoIntent);
	            
	            finish();
	
	            break;
	            
	        case R.id.ExperienceBox:
	        	
	        	gotoIntent = new Intent(this, GangInfoDialog.class);	
	        	// The whole profile goes into the extra, so its class must be Serializable or
	        	// Parcelable; the screen finishes right after the request is sent.
	        	gotoIntent.putExtra("gang", GameState.profile);
	            startActivityForResult(gotoIntent, 1901);
	
	            finish();
	            
	            
	            break;
	
	        // Offer rows use view id 1400 and carry their AccountInfo as the view tag; the cast
	        // fails if a view with that id has any other tag.
	        case 1400:
	        {
	            AccountInfo ri = (AccountInfo)v.getTag();
	            // offerReady is set true optimistically here, before the check thread runs, and
	            // showOfferResult reads it once the check is done.
	            offerReady=true;
	            selectedOffer=ri;	            
	            
	            progressDialog = new ProgressDialog(this);
	            progressDialog.setMessage(getString(R.string.msg_avail_offer) + "...");
	            progressDialog.setIndeterminate(true);
	            progressDialog.show();
	    		new OffersCheckThread(this).start();		    		
				break;
	        }
			default:
				break;
		}
	}
    
    private void goToStartGame() {
        Intent gotoIntent = new Intent(this, StartGame.class);	
    	startActivity(gotoIntent);
    	finish();
    	// This also closes the dashboard screen kept in AppState, so AppState.dashBoard must be
    	// set before this is called.
    	AppState.dashBoard.finish();
    }
    
    @Override
    public void onPause() {
    	// Interrupting only signals the ticker thread; clearing the field lets startLoaderThread
    	// make a new one later.
    	if (loaderThread!=null) {
    		loaderThread.interrupt();
    		loaderThread=null;
    	}
        paused=true;
        
    	super.onPause();
    }
    
    @Override
    public void onStop() {    	
        // A stopped screen may show old stats, so onRestart is told to refresh them.
        needsReload=true;
        
    	super.onStop();
    }
    
    @Override
    public void onResume() {
    	// The work is done only after a real pause, not on the first resume right after onCreate.
    	if (paused) {
        	String packageName=ViewHelper.findLauncherPackage(this);
        	
        	// A non-empty package name from findLauncherPackage sends the user to ReportErr with
        	// that name and closes this screen; needsReload is cleared so no refresh follows.
        	if (packageName!=null && !packageName.equals("")) {
        		Intent gotoIntent = new Intent(this, ReportErr.class);	
        		gotoIntent.putExtra("packageName", packageName);
    			startActivity(gotoIntent);
    			finish();
    			needsReload=false;
        	}
        	else {
        		// Otherwise the ticker that onPause stopped is restarted and the header is redrawn
        		// from the profile.
        		startLoaderThread();
                refreshGangStats();
        	}
                	
        	paused=false;
    	}
    	 
    	super.onResume();
    }
    
}
