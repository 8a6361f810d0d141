/*
 * Shows the outcome of a player-versus-player fight using the values passed in the launching
 * Intent's extras. The player can close the screen, open a bar chart comparing both sides or,
 * after a won power-boost attack, go to the Godfather screen. onCreate copies every extra into
 * fields, fills the views, advances a stored interstitial counter and sets background images.
 * onClick later reuses those fields. Closing either returns RESULT_OK or, while AppState.isPaused
 * is set, shows a blocking progress dialog and starts a FightResultThread. finishTutorialMode is a
 * separate static helper that sends a request to the server and writes the activity's tutorialMode
 * field.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.error.AppException;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.app.prefs.SettingsStore;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.BarChartDialog;
import com.zenlenix.fantasywarrior.rows.InfoDialog;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.HashMap;

/**
 * The Class FightResult shows result of a user to user battle.
 * 
 */
public class FightResult extends Activity implements View.OnClickListener {

	/** The ad counter. */
	private int adCounter;

	/** The result. */
	private String result;

	/** The extra info. */
	private String extraInfo;

	/** My health. */
	private int myHealth;

	/** The enemy health. */
	private int enemyHealth;

	/** The experience. */
	private int experience;

	/** The cash. */
	private long cash;

	/** The target avatar id. */
	private int targetAvatarId;

	/** The gang name. */
	private String gangName;

	/** The target name. */
	private String targetName;

	/** The gang level. */
	private int gangLevel;

	/** The target level. */
	private int targetLevel;


	/** The gang attack. */
	private int gangAttack;

	/** The target defense. */
	private int targetDefense;

	/** The gang size. */
	private int gangSize;

	/** The target size. */
	private int targetSize;

	/** My consumable. */
	private int myConsumable;

	/** My non upkeep. */
	private int myNonUpkeep;

	/** My promotional. */
	private int myPromotional;

	/** The target consumable. */
	private int targetConsumable;

	/** The target non upkeep. */
	private int targetNonUpkeep;

	/** The target promotional. */
	private int targetPromotional;

	/** The progress dialog. */
	ProgressDialog progressDialog;

	/** The context. */
	Context context;

	/** The power boost attack. */
	private String powerBoostAttack;

	/** The paused. */
	private boolean paused = false;

	/** The handler. */
	final Handler handler = new Handler();

	/** The tutorial mode. */
	Boolean tutorialMode = false;

	/** The main handler. */
	private final Handler mainHandler = new Handler();

	/** The pending runnable. */
	final Runnable pendingRunnable = new FightResultDismissRunnable(this);

	/**
	 * Tells the server that the tutorial mode is over and stores the
	 * returned tutorial state.
	 */
	static void finishTutorialMode(FightResult activity) {
		// The response starts empty, so a failed request, whose AppException is swallowed, is
		// handled like an empty server answer and tutorialMode keeps its current value.
		String response = "";
		try {
			HashMap params = new HashMap();
			// The server gets the player's gang id and a fixed "false" flag for the tutorial mode.
			params.put("gangId", String.valueOf(GameState.profile.getGangId()));
			params.put("isTutorialMod", "false");
			response = ServerConnection.sendDefaultRequest("tutorialMod.aspx", params);
		} catch (AppException e) {
		}
		// Only a non-empty response is parsed. A parse failure is swallowed too, which leaves
		// tutorialMode unchanged.
		if (!response.equals("")) {
			try {
				activity.tutorialMode = ResponseParser.parseTutorialMode(response);
			} catch (AppException e) {
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// The three checks are independent ifs, not else-ifs, so each button id is tested on every
		// click. This branch opens the Godfather screen and also finishes the fight activity held
		// in AppState.fight, so both screens leave the back stack.
		if (v.getId() == R.id.btn_godfather) {

			Intent gfIntent = new Intent(this, Godfather.class);
			startActivity(gfIntent);
			AppState.fight.finish();
			finish();
		}

		// click messages
		if (v.getId() == R.id.btnOk) {
			// AppState.isPaused is cleared before the worker thread starts, so the flag is used
			// only once. The dialog cannot be cancelled, so the user stays on it until something
			// dismisses it.
			if (AppState.isPaused) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Saving Progress...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
				AppState.isPaused = false;
				(new FightResultThread(this)).start();
			} else {
				setResult(RESULT_OK);
				finish();
			}
		}

		// The chart uses the consumable, non-upkeep and promotional counts read in onCreate. If
		// onCreate failed before reading them, these fields are still 0 and the strings are null.
		if (v.getId() == R.id.btnBarChart) {
			new BarChartDialog(this,

					result,

					gangName, targetName,

					myConsumable, myNonUpkeep, myPromotional,

					targetConsumable, targetNonUpkeep, targetPromotional)
					.show();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Everything, super.onCreate included, is inside one try block. A missing extras bundle
		// (getExtras returns null) or a missing view throws, and the catch shows an error dialog
		// instead of letting the activity crash.
		try {

			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.fight_result);
			context = this;
			// get the parameters passed to this activity
			Bundle extras = getIntent().getExtras();

			// Keys missing from the bundle give 0 from getInt and getLong and null from getString.
			// A null result or powerBoostAttack makes the string comparisons further down throw,
			// and the catch handles it.
			myHealth = extras.getInt("myHealth");
			enemyHealth = extras.getInt("enemyHealth");

			experience = extras.getInt("experience");
			cash = extras.getLong("cash");

			// result can be 'won' or 'lost'
			result = extras.getString("result");
			extraInfo = extras.getString("extraInfo");
			 // The key must match the sender's extra key exactly as spelled here, or
			 // powerBoostAttack is null.
			 powerBoostAttack = extras.getString("powerboostattck");


			targetAvatarId = extras.getInt("targetAvatarId");
			gangName = extras.getString("gangName");
			targetName = extras.getString("targetName");

			gangLevel = extras.getInt("gangLevel");
			targetLevel = extras.getInt("targetLevel");


			gangAttack = extras.getInt("gangAttack");
			targetDefense = extras.getInt("targetDefense");

			gangSize = extras.getInt("gangSize");
			targetSize = extras.getInt("targetSize");

			myConsumable = extras.getInt("myConsumable");
			myNonUpkeep = extras.getInt("myNonUpkeep");
			myPromotional = extras.getInt("myPromotional");

			targetConsumable = extras.getInt("targetConsumable");
			targetNonUpkeep = extras.getInt("targetNonUpkeep");
			targetPromotional = extras.getInt("targetPromotional");

			// display values
			TextView txtExtraResult = (TextView) findViewById(R.id.txtExtraResult);
			txtExtraResult.setText(extraInfo);

			// Any result other than "lost", ignoring case, hides the lost image and shows the won
			// image. The power-boost check further down instead needs an exact, case-sensitive
			// "won".
			if (!result.equalsIgnoreCase("lost")) {
				((ImageView) findViewById(R.id.ImageViewLost))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.ImageViewWon))
						.setVisibility(View.VISIBLE);

			}
			// The player's own avatar comes from the global profile, not from the extras, while
			// the opponent's comes from targetAvatarId. Each avatar gets a new ImageView appended
			// to its flag container.
			int myFlagId = GameState.profile.getAvatarId();
			LinearLayout myFlag = (LinearLayout) findViewById(R.id.LinearLayoutMyFlag);
			ImageView img1 = new ImageView(this);
			ViewHelper.setAvatarImage(img1, myFlagId);
			myFlag.addView(img1);

			// set flag images
			LinearLayout oppFlag = (LinearLayout) findViewById(R.id.LinearLayoutOppFlag);
			ImageView img = new ImageView(this);
			ViewHelper.setAvatarImage(img, targetAvatarId);
			oppFlag.addView(img);

			TextView txtMyHealth = (TextView) findViewById(R.id.txtMyHealth);
			txtMyHealth.setText(myHealth + "");
			TextView txtExperience = (TextView) findViewById(R.id.txtExperience);
			txtExperience.setText("+" + experience);
			TextView txtOtherHealth = (TextView) findViewById(R.id.txtOtherHealth);
			txtOtherHealth.setText(enemyHealth + "");
			TextView lblYouName = (TextView) findViewById(R.id.lblYourName);
			lblYouName.setText(gangName);
			TextView lblHisName = (TextView) findViewById(R.id.lblHisName);
			lblHisName.setText(targetName);

			TextView TextViewMyLevel = (TextView) findViewById(R.id.TextViewMyLevel);
			TextViewMyLevel.setText("" + gangLevel);

			TextView TextViewOppLevel = (TextView) findViewById(R.id.TextViewOppLevel);
			TextViewOppLevel.setText("" + targetLevel);

			TextView TextViewGangSize = (TextView) findViewById(R.id.TextViewGangSize);
			TextViewGangSize.setText("" + gangSize);

			TextView TextViewOppGangSize = (TextView) findViewById(R.id.TextViewOppGangSize);
			TextViewOppGangSize.setText("" + targetSize);

			// replace strips every "$" from the formatted amount wherever it appears, so only the
			// digits and separators from formatMoney remain.
			String money = GameUtils.formatMoney(cash);

			TextView txtCash = (TextView) findViewById(R.id.txtCash);
			txtCash.setText(money.replace("$", ""));

			// if is powerboostAttack
			if(powerBoostAttack.equals("true") && (result.equals("won")))
			{
				
				((TextView) findViewById(R.id.tv_boost)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView1)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btn_godfather)).setVisibility(View.VISIBLE);
				  

				
			}

			findViewById(R.id.btnOk).setOnClickListener(this);

			findViewById(R.id.btnBarChart).setOnClickListener(this);
			findViewById(R.id.btn_godfather).setOnClickListener(this);

			// The interstitial counter is throttled across screens. The stored value goes up by
			// one on each visit until it reaches 10. The next visit resets it to 0 and requests an
			// ad, with the gang id as the user id. For example, from 0 the visits at 0 through 9
			// only increment it, so an ad is requested on every eleventh visit.
			adCounter = SettingsStore.getInterstitialAdd(this, "md_userdata");
			if (adCounter < 10) {
				adCounter++;
			} else {
				adCounter = 0;
				// Any exception from the ad call is swallowed, so the rest of onCreate still runs
				// and the reset counter of 0 is still saved.
				try {
					SponsorPayPublisher.loadShowInterstitial(this, (new StringBuilder(
							String.valueOf(GameState.profile.getGangId()))).toString(), null);
				} catch (Exception e) {
				}

			}

			// store the interstitial counter
			SettingsStore.setInterstitialAdd(this, "md_userdata",
					adCounter);

			// Backgrounds are loaded by file name through ViewHelper rather than from the layout.
			// onDestroy later recycles the same tree rooted at FightResult_Root.
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.FightResult_Root), "bg_semi_transparent.png");			
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.RelativeLayout01), "other_games.png");			
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.btnOk), "cancel_register.png");			
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.linearLayout2), "result_dialog_inner_bg.png");			
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.img_vs), "vs.png");			
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.linearLayout1), "result_dialog_inner_bg.png");	
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.btnBarChart), "btn_bar_chart.png");	
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.btn_godfather), "btn_fight_gf.png");	
			
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.ImageViewWon), "yw.png");	
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.ImageViewLost), "yl.png");	
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.ImageViewCash), "goodwill_icon.png");	
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.ImageViewExp), "shield.png");
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.ImageViewHealth), "dealt.png");
			ViewHelper.setBackgroundImage(FightResult.this,findViewById(R.id.ImageViewOppHealth), "defend.png");
			
			// set bckground layout paramers in dpi accourding to resolution
			ViewHelper.setLinearLayoutParams(findViewById(R.id.img_vs),
					ViewHelper.dpToPx(82, this),
					ViewHelper.dpToPx(90, this), RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT,0,0,0);
	
			// dpToPx turns the density-independent sizes into pixels so the buttons keep the same
			// physical size on any screen density. The other integer arguments go to ViewHelper
			// exactly as written.
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.btnOk),
					ViewHelper.dpToPx(30, this),
					ViewHelper.dpToPx(30, this), 11,ViewHelper.dpToPx(0, this),
					ViewHelper.dpToPx(5, this),ViewHelper.dpToPx(5, this));
			ViewHelper.setLinearLayoutParams(findViewById(R.id.ImageViewCash),
					ViewHelper.dpToPx(19, this),
					ViewHelper.dpToPx(20, this), RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT,0,0,0);
			
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.btnBarChart),
					ViewHelper.dpToPx(74, this),
					ViewHelper.dpToPx(34, this), 14,-1,0,0);

			
			// The info dialog appears under the same AppState.isPaused condition that makes btnOk
			// start the save thread later.
			if(AppState.isPaused){
				new InfoDialog(this, getString(R.string.msg_fight_result_info), getString(R.string.txt_fight_result_h)).show();
			}

		} catch (Exception e) {
			
			// Only fixed resource strings are logged, not the exception. The activity stays open
			// behind the error dialog.
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));


		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// unbind drawables
		ViewHelper.recycleViewTree(findViewById(R.id.FightResult_Root));
		System.gc();
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed and ignored, so the screen is left only through btnOk, the Godfather
		// button or the check in onResume.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		// paused records a real trip to the background, so the first onResume after onCreate skips
		// the launcher check.
		paused = true;
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		if (paused) {
			// After returning from the background, a non-empty package from findLauncherPackage
			// opens ReportErr with it and closes this screen. If FightActions was the caller, the
			// fight screen in AppState.fight is closed as well.
			String packageName = ViewHelper.findLauncherPackage(this);
			// if a package was reported
			if (packageName != null && !packageName.equals("")) {
				// init the bug report activity
				Intent bugIntent = new Intent(this, ReportErr.class);
				bugIntent.putExtra("packageName", packageName);
				startActivity(bugIntent);
				// get the current calling activity
				try {
					// getCallingActivity returns null unless this activity was started for a
					// result. The resulting NullPointerException is swallowed, so in that case the
					// fight screen is simply left open.
					String current = (this.getCallingActivity())
							.getClassName();
					// close the fight activity
					if (current != null
							&& current
									.equals(AppState.activitiesPackage
											+ ".FightActions")) {

						AppState.fight.finish();
					}
				} catch (Exception e) {
				}

				// close the fight result activity
				finish();

			}
			// The flag is reset in every case, so the check runs again only after the next pause.
			paused = false;
		}
		super.onResume();
	}

}
