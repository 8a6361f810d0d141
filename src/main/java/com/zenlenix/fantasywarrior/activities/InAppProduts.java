/*
 * Shows a list of purchasable bounties and routes the user back out past the screen that opened
 * it. onCreate reads the "inAppFrom" extra into sourceScreen, then either shows a
 * billing-not-supported dialog or fills the list container with an InAppListView built from
 * GameState.bounties. onClick and onKeyDown use sourceScreen to decide which activity held in
 * AppState to close along with this one. A tapped row carries its Notice in the view tag. A
 * nonzero id stores the Notice footer in AppState.pendingMessage before closing, while id 0 opens
 * an offer-wall activity keyed by the gang id.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.model.Notice;
import com.app.state.GameState;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.rows.InAppListView;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

public class InAppProduts extends Activity implements View.OnClickListener {
	private  boolean pendingPurchase = false;
	/**
	 * Stays empty when the launching intent has no extras, because the exception from reading them
	 * is swallowed; the screen then closes only itself.
	 */
	private String sourceScreen = "";
	
	@Override
	public void onClick(View v) {
				if (v.getId()==R.id.Button_back) {
					try {
						// Only the fight screen is closed together with this one on back; any
						// other source screen stays open underneath.
						if (sourceScreen.equals("FightActions")){
							AppState.fightActions.finish();
						}
					} catch (Exception e) {						
					}
					finish();
				}else {
					// Row views carry their Notice as the tag, and views without one fall through
					// the null check and do nothing.
					Notice bounty = (Notice) v.getTag();
					if (bounty != null) {
						// An id of 0 marks the entry that opens the offer wall instead of handling
						// a bounty.
						if (bounty.getId()!=0) {
							// The footer is written to shared AppState before any activity is
							// closed.
							AppState.pendingMessage = bounty.getFooter();
							// Each known source screen is closed too, so the user lands behind it.
							// For example, "Jobs" finishes this activity and then AppState.jobs,
							// while an unrecognised source finishes only this one.
							if (sourceScreen.equals("Godfather")){
								finish();
								try {
									AppState.godfather.finish();
								} catch (Exception e) {							
								}
							}else if (sourceScreen.equals("Jobs")){
								finish();
								try {
									AppState.jobs.finish();
								} catch (Exception e) {							
								}
							}else if (sourceScreen.equals("Hitlist")){
								finish();
								try {
									AppState.hitlist.finish();
								} catch (Exception e) {							
								}
							}else if (sourceScreen.equals("FightActions")){
								finish();
								try {
									// Only the fight path clears AppState.isRegistered before
									// closing its screen.
									AppState.isRegistered=false;
									AppState.fightActions.finish();
								} catch (Exception e) {						
								}
							}else if (sourceScreen.equals("WeaponsProduce")){
								finish();
								try {
									AppState.properties.finish();
								} catch (Exception e) {							
								}
							} else{
								finish();
							}
							
						}else {						
							// The offer-wall intent is built from the application context and the
							// player's gang id as a string.
							Intent offerWallActivityIntent = 
									SponsorPayPublisher.getIntentForOfferWallActivity( 
											getApplicationContext(), 
											String.valueOf(GameState.profile.getGangId())	);
									startActivityForResult(offerWallActivityIntent, 255); 
									finish();
						}
					}
				}
			}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.in_app_products);
			findViewById(R.id.BG_Screen_InAppProducts).setLayoutParams(ViewHelper.layoutParams);

			try {
				Bundle extras = getIntent().getExtras();
				sourceScreen = extras.getString("inAppFrom");
			} catch (Exception e) {
			}

			((Button) findViewById(R.id.Button_back)).setOnClickListener(this);

			// With AppState.counter below 4 the list is never built, and leaving the screen is
			// left to the dialog's listener.
			if (AppState.counter<4) {
				new AlertDialog.Builder(this)
				.setTitle(getString (R.string.dialog_title))
				.setMessage(getString(R.string.msg_inapp_billing_not_supported))
				.setPositiveButton("OK", new InAppProdutsExitListener(this))
				.show();
			}else {
				boolean isEmpty = true;
				// A null or empty GameState.bounties leaves the container exactly as the layout
				// defines it.
				if (GameState.bounties!=null && GameState.bounties.size() != 0) {
					isEmpty = false;
				}
				if (isEmpty==false) {
				
				// Any Throwable while building the list is swallowed, leaving the screen without
				// rows.
				try {
				((LinearLayout)findViewById(R.id.LinearLayout04)).removeAllViews();
				
				InAppListView inAppView = new InAppListView(this, GameState.bounties);
				((LinearLayout)findViewById(R.id.LinearLayout04)).addView(inAppView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				
				} catch (Throwable e) {
				}
				
				}
			}
				
			ViewHelper.setPressedBackground(this, findViewById(R.id.Button_back), "back_pressed.png", "back_up.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.Products_Body), "bg_body.png");
			ViewHelper.setBackgroundImage(this, findViewById(R.id.ProductTopBar), "user_profile_area.png");
			ViewHelper.setRelativeLayoutParams(findViewById(R.id.ProductTopBar), RelativeLayout.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(53, this), RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, 0, 0);
			View v = findViewById(R.id.Button_back);
			// The back button is 40 by 33 dp, converted to pixels for this display, and is pinned
			// to the right edge and centred vertically with an 8 dp right margin.
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(40, this), ViewHelper.dpToPx(33, this));
			p.setMargins(0, 0, ViewHelper.dpToPx(8, this), 0);
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			v.setLayoutParams(p);
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}

	@Override
	protected void onDestroy() {
		// Recycles the view tree before super.onDestroy, while findViewById can still reach the
		// root.
		ViewHelper.recycleViewTree(findViewById(R.id.Root_InAppProducts));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Applies the same source-closing rule as the back button, and super still runs so default
		// key handling also happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (sourceScreen.equals("FightActions")){
					AppState.fightActions.finish();
				}
			} catch (Exception e) {
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
