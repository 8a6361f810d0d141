/*
 * Shows the gift item held in GameState.town (name, attack, defense) and starts a
 * DailyGiftImageLoader thread for its image; without a town the screen closes at once. A tap on
 * the ad area logs an analytics event and opens a link chosen by adIndex, while Button01 just
 * closes. After a pause, the lifecycle callbacks run the same launcher-package check as the other
 * screens, and they keep the leaving flag current.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.state.GameState;
import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;

public class DailyGift extends Activity implements View.OnClickListener {
    
	/**
	 * True while the screen is closing or not in front. It is set by the close button, onPause and
	 * onStop, and cleared by onRestart and onResume.
	 */
	boolean leaving = false;
	Handler handler = new Handler();
	/**
	 * Selects which ad link onClick opens; it starts at 0, the brain-twister link.
	 */
	private int adIndex = 0;
	/**
	 * Lets onResume tell a return from a pause apart from the first resume.
	 */
	private boolean wasPaused = false;
	/**
	 * Kept so onDestroy can interrupt the image loader.
	 */
	private Thread loaderThread;
	
	static Drawable cachedDrawable = null;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.Button01 : {
			leaving = true;
			finish();
			break;
		}
		
		
		case R.id.Ads_Layout :{
			Intent i = null; 
			// Indexes 2 and 4 open the same street link. Any value outside 0 to 7 falls back to
			// the brain-twister link, the same as 0.
			switch(adIndex)
			{
				case 0:	{
					FlurryAgent.onEvent(ScreenNames.brainTwisterAd);
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.brainTwisterUrl));
					}
					break;
				case 1: {
					FlurryAgent.onEvent(ScreenNames.vampiresAd);
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.vampireUrl));
				}
					break;
				case 2: {
					FlurryAgent.onEvent(ScreenNames.streetRacingAd);
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.streetUrl));
				}
					break;
				case 3: {
					FlurryAgent.onEvent(ScreenNames.colorCocktailAd);
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.colorCocktailUrl));
				}
					break;
				case 4: {
					FlurryAgent.onEvent(ScreenNames.streetRacingAd);
					
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.streetUrl));
				}
					break;
				case 5: {
				FlurryAgent.onEvent(ScreenNames.missDroidAd);
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.missUrl));}
					break;
				case 6: {
					FlurryAgent.onEvent(ScreenNames.psychoCyclistAd);
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.psychoCyclistUrl));
				}
					break;
				case 7: {
					FlurryAgent.onEvent(ScreenNames.soccerAd);
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.soccerUrl));
				}
					break;
				default: {
					FlurryAgent.onEvent(ScreenNames.brainTwisterAd);
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.brainTwisterUrl));
				}
					break;
			}
			// The chosen link opens through an ACTION_VIEW intent, and this screen then closes.
			startActivity(i);
			finish();
			break;
		}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
	       setContentView(R.layout.daily_gift_scheme);
	       
	       
	       findViewById(R.id.Button01).setOnClickListener(this);
	       findViewById(R.id.Ads_Layout).setOnClickListener(this);
	       
	       
	       // A missing town finishes the activity without filling any views or starting the
	       // loader.
	       if(GameState.town != null){
	    	   ((TextView)findViewById(R.id.txtItemName)).setText(GameState.town.getName().toString());
	    	   ((TextView)findViewById(R.id.txtItemAttack)).setText(new StringBuilder(String.valueOf(GameState.town.getAttack())).toString());
	    	   ((TextView)findViewById(R.id.txtItemDefence)).setText(new StringBuilder(String.valueOf(GameState.town.getDefense())).toString());
	    	   
	    	   String path = GameState.town.getImageUrl();
	    	   
		       
	    	   // The loader gets this activity and the item's image URL.
	    	   loaderThread = new DailyGiftImageLoader(this, path);
	    	   loaderThread.start();		       
	       }else
	       {
	    	   finish();
	       }
		} catch (Exception error) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
    }
	
	@Override
	protected void onDestroy() {
		ViewHelper.recycleViewTree(findViewById(R.id.DailyGigtRoot));
		System.gc();
		
		super.onDestroy();
		// The loader is interrupted after super.onDestroy and its reference cleared; errors here
		// are ignored.
		try {
			if(loaderThread!=null){
				loaderThread.interrupt();
				loaderThread = null;
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		wasPaused = true;
		leaving = true;
	}

	@Override
	public void onRestart(){
		super.onRestart();
		leaving = false;
	}
	
	@Override
	public void onResume() {
		String packageName;
		
		// After a pause, a non-empty launcher package name opens ReportErr with that name and
		// closes this screen.
		if (wasPaused){
			packageName = ViewHelper.findLauncherPackage(this);
			if (packageName != null && !packageName.equals("")){
				Intent i = new Intent(this, ReportErr.class);
				i.putExtra("packageName", packageName);
				startActivity(i);
				finish();
			}
			
			wasPaused = false;
		}
		
		leaving = false;
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		try {
			// Starts an analytics session and logs this screen, ignoring any failure.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onEvent(ScreenNames.dailyGiftScreen);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		leaving = true;
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
	}
}
