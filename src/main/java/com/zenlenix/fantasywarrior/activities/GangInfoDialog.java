/*
 * Builds a gang profile screen from the CharacterStats passed in the "gang" extra: it fills the
 * stat labels, picks an army rank from experience points, and lays out owned properties and
 * weapons as rows of image tiles. Each tile's image URL and ImageView are stored at matching
 * indexes in parallel lists for the loader threads started later. A progress dialog stays up until
 * pendingCount reaches zero. For the player's own gang the count is set to 2, and each of
 * loadProperties(true) and loadWeapons(true) lowers it by one. Another gang's data is laid out at
 * once with false, so the count stays at 0. Account reset runs from a confirmation dialog through
 * startResetAccount, requestResetAccount and onResetAccountFinished, which share resultMessage and
 * progressDialog.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.error.AppException;
import com.app.model.CharacterStats;
import com.app.model.Facility;
import com.app.model.Session;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.storage.NewsStore;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Profile screen for the gang passed in the "gang" extra. When its getGangId() equals
 * GameState.profile's, it is treated as the player's own gang: extra sections, item count badges
 * and the reset and upgrade buttons are shown.
 */
public class GangInfoDialog extends Activity implements View.OnClickListener
{
	/**
	 * Number of loads still outstanding before the progress dialog is dismissed. It is 2 while the
	 * own gang's property and weapon data are pending, and 0 otherwise.
	 */
	private byte pendingCount = 0;
	String lastStatus = "";
	/**
	 * Both handlers are created with the no-argument constructor while the activity is
	 * constructed, so they post to the looper of the constructing thread.
	 */
	final Handler uiHandler = new Handler();
	final Handler toastHandler = new Handler();
	/**
	 * Read from the intent in onCreate. For the own gang, fetchPropertyInfo later replaces its
	 * equipment list.
	 */
	CharacterStats gang;
	/**
	 * Written by requestResetAccount and read by onResetAccountFinished, where "success" means the
	 * reset worked and "" falls back to the default failure text. It is reset to "" after each
	 * attempt so an old result is never reused.
	 */
	String resultMessage = "";
	
	final Handler refreshHandler = new Handler();
	
	private Timer timer;		
    
    /**
     * Set by onPause. onResume checks it to decide between launching ReportErr and restarting the
     * background thread, then clears it.
     */
    boolean paused = false;
	/**
	 * True after onStop or the back key. It is cleared again by onRestart and after ReportErr is
	 * launched.
	 */
	private boolean stopped = false;	

	/**
	 * Shared by the stats load and the account reset. startResetAccount replaces the instance that
	 * onCreate created.
	 */
	ProgressDialog progressDialog;
	final Runnable updateRunnable = new GangInfoUpdateTask(this);			
	
	boolean exiting = false;
	
	/**
	 * Null whenever no ticker thread is running. onPause interrupts it and sets it to null so that
	 * onResume can start a fresh one.
	 */
	private Thread backgroundThread = null;	
	
	/**
	 * Starts a GangInfoTicker thread only if none is held, so repeated calls from onCreate and
	 * onResume never run two at once.
	 */
	private void startBackgroundThread()
	{
		if (backgroundThread == null)
		{			
			backgroundThread = new Thread(new GangInfoTicker(this));
			backgroundThread.start();
		}
	}			

	/**
	 * Does nothing when drawable or imgView is null; otherwise container must be non-null.
	 * Exceptions from setBackgroundDrawable are swallowed, and the view is still re-laid out.
	 * postInvalidate may be called from a non-UI thread.
	 */
	static void setImageBackground(Drawable drawable, ImageView imgView, LinearLayout container)
	{
		if (drawable != null && imgView != null)
		{
			try
			{
				imgView.setBackgroundDrawable(drawable);
			}
			catch (Exception e) { }
			
			imgView.forceLayout();
			container.postInvalidate();
			container.refreshDrawableState();
		}
	}
	
	// Shows the medal icons and counts of the medals the player owns
	static void showMedals(GangInfoDialog dialog)
	{
		
		// GameState.stats is a map whose "medals" entry holds Session items. Only items with a
		// positive count and an id present in medalImageIds are shown. For example, item id 45
		// with count 3 makes R.id.medal1 visible and sets R.id.txtmedal1 to "3".
		if (GameState.stats != null)
		{
			List medals = (List) GameState.stats.get("medals");
			
			if (medals != null)
			{
				for (int i = 0; i < medals.size(); i++)
				{
					if (((Session) medals.get(i)).getItemCount() > 0)
					{
						// The long item id is cast to int so that autoboxing yields an Integer,
						// matching the Integer keys put into medalImageIds in onCreate; a boxed
						// Long would never match.
						int medalId = (int) ((Session) medals.get(i)).getItemId();
						int count = ((Session) medals.get(i)).getItemCount();
						
						// Only medalImageIds is checked, so every key must also exist in
						// medalTextIds, or the text lookup unboxes null and throws.
						if (dialog.medalImageIds.containsKey(medalId))
						{
							((ImageView) dialog.findViewById((Integer) dialog.medalImageIds.get(medalId))).setVisibility(View.VISIBLE);
							((TextView) dialog.findViewById((Integer) dialog.medalTextIds.get(medalId))).setVisibility(View.VISIBLE);
							((TextView) dialog.findViewById((Integer) dialog.medalTextIds.get(medalId))).setText(count + "");
						}
					}
				}
				
				return;
			}
		}
	}
	
	/**
	 * The whole setup runs inside one try block. Any exception, including one from a missing view
	 * or a null gang, is logged and replaced by the loading-failure dialog, leaving the screen
	 * partly filled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			super.onCreate(savedInstanceState);		
			
			LayoutFactory.getLayout();							
			
			setContentView(R.layout.gang_profile);
			
			try
			{
				// Any failure reading the extra is swallowed, leaving gang null.
				gang = (CharacterStats) getIntent().getExtras().getSerializable("gang");
			}
			catch (Exception e) { }
			
			// onClick dispatches on these three view ids.
			findViewById(R.id.btnClose).setOnClickListener(this);
			findViewById(R.id.btnResetAccount).setOnClickListener(this);
			findViewById(R.id.btnUpgradeSP).setOnClickListener(this);		
			
			startBackgroundThread();
			
			// Keys are item ids from the "medals" list, and values are layout view ids. The same
			// keys are repeated in medalTextIds below.
			medalImageIds.put(45, R.id.medal1);
			medalImageIds.put(50, R.id.medal2);
			medalImageIds.put(54, R.id.medal3);
			medalImageIds.put(57, R.id.medal4);
			medalImageIds.put(61, R.id.medal5);
			medalImageIds.put(64, R.id.medal6);
			medalImageIds.put(67, R.id.medal7);
			medalImageIds.put(70, R.id.medal8);
			medalImageIds.put(73, R.id.medal9);
			medalImageIds.put(78, R.id.medal10);
			medalImageIds.put(81, R.id.medal11);
			medalImageIds.put(83, R.id.medal12);
			medalImageIds.put(86, R.id.medal14);
			
			medalTextIds.put(45, R.id.txtmedal1);
			medalTextIds.put(50, R.id.txtmedal2);
			medalTextIds.put(54, R.id.txtmedal3);
			medalTextIds.put(57, R.id.txtmedal4);
			medalTextIds.put(61, R.id.txtmedal5);
			medalTextIds.put(64, R.id.txtmedal6);
			medalTextIds.put(67, R.id.txtmedal7);
			medalTextIds.put(70, R.id.txtmedal8);
			medalTextIds.put(73, R.id.txtmedal9);
			medalTextIds.put(78, R.id.txtmedal10);
			medalTextIds.put(81, R.id.txtmedal11);
			medalTextIds.put(83, R.id.txtmedal12);
			medalTextIds.put(86, R.id.txtmedal14);
			
			// GANG
			TextView txt = (TextView) findViewById(R.id.txtGangName);
			// Throughout this method, labels get Fonts.titleFont and values get Fonts.bodyFont.
			txt.setTypeface(Fonts.bodyFont);	
			txt.setText(gang.getName());		
			
			// LEVEL
			txt = (TextView) findViewById(R.id.lblLevel);
			txt.setTypeface(Fonts.titleFont);			
			txt = (TextView) findViewById(R.id.txtLevel);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getGangLevel() + "");
			
			// STAGE
			txt = (TextView) findViewById(R.id.txtStage);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getStageTitle() + "");
			
			// HEADING
			txt = (TextView) findViewById(R.id.lblJobsHeading);
			txt.setTypeface(Fonts.bodyFont);	
			txt = (TextView) findViewById(R.id.lblFightsHeading);
			txt.setTypeface(Fonts.bodyFont);	
			txt = (TextView) findViewById(R.id.lblExpPointsHeading);
			txt.setTypeface(Fonts.bodyFont);	
			txt = (TextView) findViewById(R.id.lblMiscHeading);
			txt.setTypeface(Fonts.bodyFont);	
			
			txt = (TextView) findViewById(R.id.lblFCHeading);
			txt.setTypeface(Fonts.bodyFont);
			
			txt = (TextView) findViewById(R.id.lblPropertiesHeading);
			txt.setTypeface(Fonts.bodyFont);
			
			txt = (TextView) findViewById(R.id.lblWeaponsHeading);
			txt.setTypeface(Fonts.bodyFont);
			
			// BODY
			txt = (TextView) findViewById(R.id.lblJobs);
			txt.setTypeface(Fonts.titleFont);
			txt = (TextView) findViewById(R.id.lblWon);
			txt.setTypeface(Fonts.titleFont);
			txt = (TextView) findViewById(R.id.lblLost);
			txt.setTypeface(Fonts.titleFont);
			txt = (TextView) findViewById(R.id.lblLevelExp);
			txt.setTypeface(Fonts.titleFont);
			txt = (TextView) findViewById(R.id.lblTotalExp);
			txt.setTypeface(Fonts.titleFont);			
			txt = (TextView) findViewById(R.id.lblKillCount);
			txt.setTypeface(Fonts.titleFont);
			txt = (TextView) findViewById(R.id.lblDeathCount);
			txt.setTypeface(Fonts.titleFont);
			txt = (TextView) findViewById(R.id.lblBountyKills);
			txt.setTypeface(Fonts.titleFont);
			txt = (TextView) findViewById(R.id.lblGangSize);
			txt.setTypeface(Fonts.titleFont);
			
			// MISC
			txt = (TextView) findViewById(R.id.txtJobs);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getNumberOfJobs() + "");		
			
			txt = (TextView) findViewById(R.id.txtWon);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getFightsWon() + "");
			
			txt = (TextView) findViewById(R.id.txtLost);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getFightsLost() + "");
			
			txt = (TextView) findViewById(R.id.txtKillCount);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getKillCount() + "");
			
			txt = (TextView) findViewById(R.id.txtDeathCount);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getDeathCount() + "");
			
			txt = (TextView) findViewById(R.id.txtBountyKills);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getBountyKills() + "");
			
			txt = (TextView) findViewById(R.id.txtGangSize);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getGangSize() + "");
			
			txt = (TextView) findViewById(R.id.txtLevelExp);
			txt.setTypeface(Fonts.bodyFont);
			// Shown as current over maximum, e.g. 120 and 500 give "120/500".
			txt.setText(gang.getLevelExp() + "/" + gang.getLevelMaxExp());
			
			txt = (TextView) findViewById(R.id.txtTotalExp);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getExperiencePoints() + "");
			
			txt = (TextView) findViewById(R.id.txtFriendCode);
			txt.setTypeface(Fonts.bodyFont);
			txt.setText(gang.getFriendCode() + "");
						
			// Own-profile sections are shown only when viewing the player's own gang
			int vis = (gang.getGangId() == GameState.profile.getGangId()) ? View.VISIBLE : View.GONE;
			
			// These rows and the reset and upgrade buttons panel are shown only for the player's
			// own gang.
			findViewById(R.id.GangDialog_ButtonsPanel).setVisibility(vis);
			findViewById(R.id.lblExpPointsHeading).setVisibility(vis);
			findViewById(R.id.lblFCHeading).setVisibility(vis);
			findViewById(R.id.LevelExp).setVisibility(vis);
			findViewById(R.id.TotalExp).setVisibility(vis);
			findViewById(R.id.FriendCode).setVisibility(vis);					
			
			// The upgrade button needs both the own gang and at least one skill point; otherwise
			// it is removed even though its click listener was already set.
			if (vis == View.VISIBLE && gang.getSkillPoints() > 0)
			{
				findViewById(R.id.btnUpgradeSP).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.btnUpgradeSP).setVisibility(View.GONE);				
			}							
			
			if (gang == null)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);

				alert.setTitle(getString(R.string.dialog_title));
				alert.setMessage(getString(R.string.msg_load_stats_failed));
				// GangInfoConfirmListener handles the OK button of this failure alert.
				alert.setPositiveButton(getString(R.string.txt_ok), new GangInfoConfirmListener(this));

				alert.show();				
			}
			else
			{
				// Shown before any load starts. loadProperties and loadWeapons dismiss it once
				// pendingCount is 0.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.msg_load_stats) + "...");
				progressDialog.setIndeterminate(true);
				
				progressDialog.show();
				
				if (gang.getGangId() == GameState.profile.getGangId())
				{			
					// Set before either thread starts, so loadProperties(true) and
					// loadWeapons(true) each take one off and the later of the two brings it to 0
					// and closes the dialog.
					pendingCount = 2;
					GangInfoSyncThread syncThread = new GangInfoSyncThread(this);
					syncThread.start();
				}
				else
				{
					// Another gang's equipment is already in the intent object, so it is laid out
					// synchronously without touching pendingCount.
					loadProperties(false);
				}
				
				if (gang.getGangId() == GameState.profile.getGangId())
				{
					GangInfoRetryThread retryThread = new GangInfoRetryThread(this);
					retryThread.start();
				}
				else
				{
					// For another gang the weapon tiles come from the gang's own inventory; for
					// the own gang, fetchWeaponsList sets weapons from GameState.stats instead.
					weapons = gang.getInventory();
					loadWeapons(false);					
				}
					
				// For another gang the count is still 0 here, so the dialog closes once both
				// synchronous loads finish. For the own gang, closing is left to the loads that
				// decrement the count.
				if (pendingCount == 0)
				{
					try
					{
						progressDialog.dismiss();
					}
					catch (Exception e) { }
				}
			}
						
			TextView txtArmyRank = (TextView) findViewById(R.id.ArmyRank);
				
			long createdAt = gang.getExperiencePoints();
				
			// Army rank by total experience
			String rank = "Recruit";
				
			// Ranks come from getExperiencePoints() in fixed bands, e.g. 3,600 falls in 3500–5499 and
			// gives "2nd Lt.", while 25,000,000 and above give "Field Marshal". A negative value
			// matches no band and keeps "Recruit". The strings are displayed exactly as written.
			if (createdAt >= 0 && createdAt <= 499) rank = "Recruit";
			else if (createdAt >= 500 && createdAt <= 999) rank = "Private";
			else if (createdAt >= 1000 && createdAt <= 1999) rank = "Private 1st Class";
			else if (createdAt >= 2000 && createdAt <= 3499) rank = "Specialist";
			else if (createdAt >= 3500 && createdAt <= 5499) rank = "2nd Lt.";
			else if (createdAt >= 5500 && createdAt <= 7499) rank = "Lt.";
			else if (createdAt >= 7500 && createdAt <= 10999) rank = "Captain";
			else if (createdAt >= 11000 && createdAt <= 17499) rank = "Major";
			else if (createdAt >= 17500 && createdAt <= 29999) rank = "Lt. Colonol";
			else if (createdAt >= 30000 && createdAt <= 49999) rank = "Colonol";
			else if (createdAt >= 50000 && createdAt <= 199999) rank = "Brig General";
			else if (createdAt >= 200000 && createdAt <= 499999) rank = "Major General";
			else if (createdAt >= 500000 && createdAt <= 4999999) rank = "Lt General";
			else if (createdAt >= 5000000 && createdAt <= 24999999) rank = "General";
			else if (createdAt >= 25000000) rank = "Field Marshal";
				
			txtArmyRank.setText(rank);
						
			// Backgrounds are applied by asset file name through ViewHelper after the content view
			// is set.
			ViewHelper.setBackgroundImage(this, findViewById(R.id.Root_Gang_Profile), "bg_semi_transparent.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.GangDetailsDialog), "bg_body_black.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtGangName), "player_name_bg_2.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.btnClose), "close_button2.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblJobsHeading), "profile_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblMiscHeading), "profile_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblFightsHeading), "profile_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblPropertiesHeading), "profile_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblWeaponsHeading), "profile_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblExpPointsHeading), "profile_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.lblFCHeading), "profile_heading_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtJobs), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtWon), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtLost), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtKillCount), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtDeathCount), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtBountyKills), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtGangSize), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtLevelExp), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtTotalExp), "profile_figure_bg.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.txtFriendCode), "profile_figure_bg.png");
			
			// Sizes are given in dp and converted with dpToPx so they scale with screen density.
			// The -2 width later given to lblFCHeading equals LayoutParams.WRAP_CONTENT, unlike
			// the fixed 84 dp of the other headings.
			ViewHelper.setLinearLayoutParams(findViewById(R.id.txtGangName), ViewHelper.dpToPx(116, this), ViewHelper.dpToPx(44, this), -1, -1, 0, 0, 0);			
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.btnClose), ViewHelper.dpToPx(26, this), ViewHelper.dpToPx(26, this), RelativeLayout.ALIGN_PARENT_RIGHT, 0, ViewHelper.dpToPx(3, this), ViewHelper.dpToPx(3, this));
			
			ViewHelper.setLinearLayoutParams(findViewById(R.id.lblJobsHeading), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);			
			ViewHelper.setLinearLayoutParams(findViewById(R.id.lblMiscHeading), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.lblFightsHeading), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.lblPropertiesHeading), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.lblWeaponsHeading), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.lblExpPointsHeading), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);
			ViewHelper.setLinearLayoutParams(findViewById(R.id.lblFCHeading), -2, ViewHelper.dpToPx(21, this), -1, -1, 0, 0, 0);						
			
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtJobs), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtWon), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtLost), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtKillCount), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtDeathCount), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtBountyKills), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtGangSize), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtLevelExp), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.txtTotalExp), ViewHelper.dpToPx(84, this), ViewHelper.dpToPx(21, this), RelativeLayout.ALIGN_PARENT_RIGHT, -1, 0, 0);
			
			// Row labels use the primary theme colour, and the section headings below use the
			// inverted one.
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblJobs));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblWon));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblLost));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblLevelExp));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblTotalExp));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblKillCount));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblDeathCount));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblBountyKills));
			ViewHelper.setPrimaryThemeTextColor(this, (TextView) findViewById(R.id.lblGangSize));
			
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblJobsHeading));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblFightsHeading));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblMiscHeading));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblExpPointsHeading));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblFCHeading));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblPropertiesHeading));
			ViewHelper.setInvertedThemeTextColor(this, (TextView) findViewById(R.id.lblWeaponsHeading));			
		}
		catch (Exception e)
		{
			// Only fixed tag and message strings are logged; the caught exception itself is not
			// recorded.
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}		
	}		
	
	/**
	 * propertyIds and propertyViews are parallel lists: entry i of the first is the image URL for
	 * the ImageView at entry i of the second. weaponIds and weaponViews follow the same rule.
	 */
	List propertyIds = new ArrayList();
	List propertyViews = new ArrayList();
	List weaponIds = new ArrayList();
	List weaponViews = new ArrayList();
	List weapons = new ArrayList();
	String firstImageUrl;
		
	/**
	 * Lays out one tile per equipment item with an owned count above zero, in rows of four under
	 * Section_Properties. The flag says whether this call settles one pending load. Every normal
	 * exit (null equipment, nothing owned, or done) applies the decrement and dismisses the dialog
	 * at 0. Exceptions are swallowed.
	 */
	final void loadProperties(boolean shouldDecrementPendingCount)
	{
		try
		{
			if (gang.getEquipment() == null) 
			{ 
				if (shouldDecrementPendingCount) pendingCount--;
				
				if (pendingCount == 0) progressDialog.dismiss();
				return; 
			}
			
			List<Facility> localList = new ArrayList<Facility>();
			
			for (int i = 0; i < gang.getEquipment().size(); i++)
			{
				if (((Facility) gang.getEquipment().get(i)).getOwnedCount() > 0)
				{
					localList.add((Facility) gang.getEquipment().get(i));
				}
			}
			
			if (localList.size() == 0)
			{				
				if (shouldDecrementPendingCount) pendingCount--;
				if (pendingCount == 0) progressDialog.dismiss();
				
				return;
			}
									
			LinearLayout propertiesBlock = new LinearLayout(this);
			propertiesBlock.setPadding(ViewHelper.dpToPx(20, this), 0, 0, 3);			
			
			// The loop runs from 1 so i % 4 marks a full row. With 9 owned items, rows close at
			// i=4 and i=8, and the block holding item 9 is added after the loop. With 8 items, the
			// block is set to null at i=8 and nothing more is added.
			for (int i = 1; i <= localList.size(); i ++)
			{					
				RelativeLayout rel = new RelativeLayout(this);
				
				ImageView imgProperty = new ImageView(this);
				// A new view's id is View.NO_ID (-1), so each property image gets id 599.
				imgProperty.setId(imgProperty.getId() + 600);					
				imgProperty.setBackgroundResource(R.drawable.loading_properties);				
				
				rel.addView(imgProperty, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));		
				
				// The owned-count badge sits at the bottom right of the tile and appears only for
				// the player's own gang.
				if (gang.getGangId() == GameState.profile.getGangId())
				{						
					TextView txt = new TextView(this);
					txt.setBackgroundResource(R.drawable.weapon_count_bg);
					txt.setText(localList.get(i - 1).getOwnedCount() + "");
					txt.setTypeface(Fonts.bodyFont);
					txt.setTextSize(10);
					txt.setTextColor(Color.BLACK);
					txt.setGravity(Gravity.CENTER_HORIZONTAL);
					txt.setPadding(1, 0, 1, 0);
					
					RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					relParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);					
					
					rel.addView(txt, relParam);
				}
				
				propertyIds.add(localList.get(i - 1).getImageUrl());
				propertyViews.add(imgProperty);
				
				// Each tile is 86 x 61 dp, with a 5-pixel right margin; setMargins takes raw
				// pixels, not dp.
				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewHelper.dpToPx(86, this), ViewHelper.dpToPx(61, this));
				parms.setMargins(0, 0, 5, 0);
				propertiesBlock.addView(rel, parms);
				
				// Four properties per row
				if (i % 4 == 0)
				{
					LinearLayout dummy = (LinearLayout) findViewById(R.id.Section_Properties);				
					dummy.addView(propertiesBlock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						
					if (i < localList.size())
					{
						propertiesBlock = new LinearLayout(this);
						propertiesBlock.setPadding(ViewHelper.dpToPx(20, this), 0, 0, 3);
					}
					else
					{
						propertiesBlock = null;
					}
						
				}
			}
				
			if (propertiesBlock != null)
			{
				LinearLayout dummy = (LinearLayout) findViewById(R.id.Section_Properties);
					
				dummy.addView(propertiesBlock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
								
			if (shouldDecrementPendingCount) pendingCount--;
			
			if (pendingCount == 0) progressDialog.dismiss();			 
		}
		catch (Exception e) { }
	}	
	
	/**
	 * Entry point for the own gang's property load, which always passes true so it counts against
	 * pendingCount.
	 */
	static void onPropertiesLoaded(GangInfoDialog dialog)
	{
		dialog.loadProperties(true);
	}
	
	/**
	 * Lays out one tile per weapon with an item count above zero, in rows of five under
	 * Section_Weapons. It uses the same pendingCount rule as loadProperties. For example, 7
	 * counted items give one full row at i=5 and a second block of 2 that is added after the loop.
	 */
	final void loadWeapons(boolean shouldDecrementPendingCount)
	{
		try
		{
			if (weapons.size() == 0)
			{
				// Even with no weapons, a GangInfoImageLoader is started before returning.
				new GangInfoImageLoader(this).start();
				if (shouldDecrementPendingCount) pendingCount--;		
				
				if (pendingCount == 0) progressDialog.dismiss();			
				return;
			}		
			
			List<Session> localList = new ArrayList<Session>();
			
			for (int i = 0; i < weapons.size(); i++)
			{
				if (((Session) weapons.get(i)).getItemCount() > 0)
				{
					localList.add((Session) weapons.get(i));
				}
			}
			
			if (localList.size() == 0)
			{
				if (shouldDecrementPendingCount) pendingCount--;
				
				if (pendingCount == 0) progressDialog.dismiss();
				new GangInfoImageLoader(this).start();
				return;
			}
			
			LinearLayout weaponsBlock = new LinearLayout(this);			
			weaponsBlock.setPadding(ViewHelper.dpToPx(20, this), 0, 0, 0);						
			
			for (int i = 1; i <= localList.size(); i++)
			{
				RelativeLayout rel = new RelativeLayout(this);
				ImageView imgWeapon = new ImageView(this);					
				// As with properties, starting from View.NO_ID gives every weapon image id 499.
				imgWeapon.setId(imgWeapon.getId() + 500);					
				imgWeapon.setBackgroundResource(R.drawable.loading_weapons);				
				
				rel.addView(imgWeapon, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				
				if (gang.getGangId() == GameState.profile.getGangId())
				{
					TextView txt = new TextView(this);
					txt.setBackgroundResource(R.drawable.weapon_count_bg);
					txt.setText(localList.get(i - 1).getItemCount() + "");
					txt.setTypeface(Fonts.bodyFont);
					txt.setTextSize(10);
					txt.setTextColor(Color.BLACK);
					txt.setGravity(Gravity.CENTER_HORIZONTAL);
					txt.setPadding(1, 0, 1, 0);
					
					RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					relParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);					
					
					rel.addView(txt, relParam);
				}
				
				// Weapon tiles are 80 x 61 dp with no margin, unlike the 86 dp property tiles.
				weaponsBlock.addView(rel, new LinearLayout.LayoutParams(ViewHelper.dpToPx(80, this), ViewHelper.dpToPx(61, this)));					
				
				weaponIds.add(localList.get(i - 1).getImageUrl());
				weaponViews.add(imgWeapon);
								
				// Five weapons per row
				if (i % 5 == 0)
				{
					LinearLayout dummy = (LinearLayout) findViewById(R.id.Section_Weapons);
					dummy.addView(weaponsBlock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					if (i < localList.size())
					{
						weaponsBlock = new LinearLayout(this);
						weaponsBlock.setPadding(ViewHelper.dpToPx(20, this), 0, 0, 0);
					}
					else
					{
						weaponsBlock = null;
					}
				}
			}
			
			if (weaponsBlock != null)
			{
				LinearLayout dummy = (LinearLayout) findViewById(R.id.Section_Weapons);
				dummy.addView(weaponsBlock, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
								
			if (shouldDecrementPendingCount) pendingCount--;
			if (pendingCount == 0) { try { progressDialog.dismiss(); } catch (Exception e) { } }

			// The weapon image loader starts only from here. If there are no weapons or none with
			// a positive hit count, the early returns above start only the property image
			// loader.
			GangInfoWeaponLoader weaponImageLoader = new GangInfoWeaponLoader(this);
			weaponImageLoader.start();
			
			GangInfoImageLoader propertyImageLoader = new GangInfoImageLoader(this);
			propertyImageLoader.start();						
		}
		catch (Exception e)
		{
			 
		}
	}
	
	/**
	 * Entry point for the own gang's weapon load, which always passes true.
	 */
	static void onWeaponsLoaded(GangInfoDialog dialog)
	{
		dialog.loadWeapons(true);
	}
	
	/**
	 * Ends a reset attempt. It closes the progress dialog, and on "success" it clears the cached
	 * fights, facilities, stats, equipment and inventory, drops the NewsStore tables, and finishes
	 * with resetAccount=true. Any other result shows resultMessage, or the default failure text
	 * when it is empty.
	 */
	static void onResetAccountFinished(GangInfoDialog dialog)
	{
		if (dialog.progressDialog != null)
		{
			try
			{
				dialog.progressDialog.dismiss();
			}
			catch (Exception e) { }
		}
		
		if (dialog.resultMessage.equals("success"))
		{
			GameState.fights = null;
			GameState.facilities = null;
			GameState.profile.setEquipment((List) null);
			GameState.stats = null;
			GameState.profile.setInventory((List) null);
			
			NewsStore.dropTables(dialog);
			
			dialog.finishWithResult(true);
		}
		else
		{
			if (dialog.resultMessage.equals(""))
			{
				dialog.resultMessage = dialog.getString(R.string.msg_reset_account_failed);
			}
			
			new AlertDialog.Builder(dialog)
				.setTitle(dialog.getString(R.string.dialog_title))
				.setMessage(dialog.resultMessage)
				.setPositiveButton(dialog.getString(R.string.txt_ok), null)
				.show();
		}
		
		dialog.resultMessage = "";
	}
	
	/**
	 * Finishes with resetAccount=false.
	 */
	static void closeDialog(GangInfoDialog dialog)
	{
		dialog.finishWithResult(false);
	}
	
	/**
	 * Fetches the own gang's property info. A network failure leaves response empty and gang
	 * unchanged. After parsing, gang takes GameState.facilities, so it relies on the parser having
	 * filled that field.
	 */
	static void fetchPropertyInfo(GangInfoDialog dialog)
	{
		String response = "";
		
		try
		{
			HashMap params = new HashMap();
			params.put("gangId", GameState.profile.getGangId() + "");
			params.put("myStats", "1");
			
			// An AppException leaves response empty, which skips parsing below.
			response = ServerConnection.sendDefaultRequest("getPropertyInfo.aspx", params);
		}
		catch (AppException e) { }
		
		if (!response.equals(""))
		{
			try
			{
				ResponseParser.parseProperties(response);
				dialog.gang.setEquipment(GameState.facilities);
			}
			catch (AppException e) { }
		}
	}
	
	/**
	 * After parsing, it joins the weapons, armor, vehicles, special and consumable lists from
	 * GameState.stats in that order, skipping any missing list, and replaces dialog.weapons with
	 * the result. If the request returns nothing or parsing throws AppException, weapons keeps its
	 * previous contents.
	 */
	static void fetchWeaponsList(GangInfoDialog dialog)
	{
		String response = "";
		
		try
		{
			HashMap params = new HashMap();
			params.put("gangId", GameState.profile.getGangId() + "");
			params.put("type", "1");
			params.put("myStats", "1");
			
			response = ServerConnection.sendDefaultRequest("getWeaponsList.aspx", params);
		}
		catch (AppException e) { }
		
		if (!response.equals(""))
		{
			try
			{
				ResponseParser.parseWeapons(response);
				
				List allItems = new ArrayList();
				
				List weaponList = (List) GameState.stats.get("weapons");
				if (weaponList != null) allItems.addAll(weaponList);
				
				List armorList = (List) GameState.stats.get("armor");
				if (armorList != null) allItems.addAll(armorList);
				
				List vehicleList = (List) GameState.stats.get("vehicles");
				if (vehicleList != null) allItems.addAll(vehicleList);
				
				List specialList = (List) GameState.stats.get("special");
				if (specialList != null) allItems.addAll(specialList);
				
				List consumableList = (List) GameState.stats.get("consumable");
				if (consumableList != null) allItems.addAll(consumableList);
				
				dialog.weapons = allItems;
			}
			catch (AppException e) { }
		}
	}
	
	/**
	 * Replaces progressDialog with a reset-progress dialog before starting GangInfoRefreshThread,
	 * so onResetAccountFinished dismisses this new one.
	 */
	static void startResetAccount(GangInfoDialog dialog)
	{
		dialog.progressDialog = new ProgressDialog(dialog);
		dialog.progressDialog.setMessage(dialog.getString(R.string.msg_reset_account) + "...");
		dialog.progressDialog.setIndeterminate(true);
		dialog.progressDialog.show();
		
		new GangInfoRefreshThread(dialog).start();
	}
	
	/**
	 * The reset request is identified by AppState.androidId. resultMessage stays as it was if the
	 * call or parse fails.
	 */
	static void requestResetAccount(GangInfoDialog dialog)
	{
		String response = "";
		
		try
		{
			HashMap params = new HashMap();
			params.put("imeiNumber", AppState.androidId + "");
			
			response = ServerConnection.sendDefaultRequest("resetAccount.aspx", params);
		}
		catch (AppException e) { }
		
		if (!response.equals(""))
		{
			try
			{
				dialog.resultMessage = ResponseParser.parseResetAccountResult(response);
			}
			catch (AppException e) { }
		}
	}
	
	/**
	 * Map from medal item id (Integer) to view resource id, filled in onCreate and read by
	 * showMedals.
	 */
	HashMap medalImageIds = new HashMap();
	HashMap medalTextIds = new HashMap();
		
	final Runnable refreshRunnable = new GangInfoRefresher(this);		
	
	/**
	 * The view tree is recycled through ViewHelper before super.onDestroy(). System.gc() only
	 * requests a collection.
	 */
	@Override
	protected void onDestroy()
	{		
		ViewHelper.recycleViewTree(findViewById(R.id.Root_Gang_Profile));
		
		System.gc();
		
		super.onDestroy();		
	}	
	
	/**
	 * For the back key, the timer is cancelled inside a try block, the flags are set, and finish()
	 * is called without a result intent, unlike finishWithResult. The event is still passed to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
				timer.cancel();
			}
			catch (Exception e) { }			
			
			timer = null;
			
			stopped = true;
			exiting = true;
			
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}		
	
	/**
	 * interrupt() only sets the thread's interrupt flag or wakes a blocking call, so the ticker
	 * has to react to it itself. Setting the field to null lets onResume start a new thread.
	 */
	@Override
	public void onPause()
	{
		if (backgroundThread != null)
		{
			backgroundThread.interrupt();
			backgroundThread = null;
		}
		
		paused = true;
		
		super.onPause();
	}

	/**
	 * Always reports RESULT_OK. The "resetAccount" extra is true only when called from a
	 * successful reset.
	 */
	final void finishWithResult(boolean isAccountReset)
	{
		Intent intent = new Intent();
		intent.putExtra("resetAccount", isAccountReset);

		setResult(RESULT_OK, intent);

		finish();		
	}	
	
	@Override
	public void onRestart()
	{
		if (stopped)
		{
			stopped = false;			
		}
				
		super.onRestart();
	}	
	
	/**
	 * Acts only after a pause. If ViewHelper.findLauncherPackage returns a non-empty name,
	 * ReportErr is started with it and this screen finishes; otherwise the background thread is
	 * restarted. The first resume after onCreate does neither.
	 */
	@Override
	public void onResume()
	{
		if (paused)
		{
			String pkgName = ViewHelper.findLauncherPackage(this);
			
			if (pkgName != null && !pkgName.equals(""))
			{				
    			Intent i = new Intent(this, ReportErr.class);    			    			
    			i.putExtra("packageName", pkgName);    			    			
    			
    			startActivity(i);
    			
    			finish();
    			
    			stopped = false;
			}
			else
			{
				startBackgroundThread();
			}						
			
			paused = false;
		}
		
		super.onResume();
	}	
	
	@Override
	public void onStop()
	{		
		stopped = true;
		super.onStop();
	}
	
	private List extraItems = new ArrayList();
	
	/**
	 * Reset asks for confirmation first, and GangInfoActionListener handles the positive button.
	 * For the upgrade button, finishWithResult runs before startActivity; finish() does not end
	 * the activity at once, so UpgradeSP still starts.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnResetAccount: 
			{				
				new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.msg_reset_account_confirmation))
					.setPositiveButton(getString(R.string.txt_reset), new GangInfoActionListener(this))
					.setNegativeButton(getString(R.string.txt_cancel), null)
					.show();
				
				break;
			}
			
			case R.id.btnUpgradeSP:
			{
				Intent intent = new Intent(this, UpgradeSP.class);
				intent.putExtra("loadFromServer", false);
				intent.putExtra("updateStateToMax", false);
				
				finishWithResult(false);
				
				startActivity(intent);				
				
				break;
			}
			
			case R.id.btnClose:
			{
				finishWithResult(false);				
				break;
			}
		}
	}
	
	final Runnable updateRunnable1 = new GangInfoCacheFlusher(this);
	
	final Runnable reloadRunnable = new GangInfoReloader(this);
}
