/*
 * Builds a vertical list with one row per AccountInfo: a top image, a middle strip holding a 48x48
 * avatar, the account's primary name and an avail button, then a bottom image. Each avatar starts
 * on a loading background and is registered in views under the account's zip code. The constructor
 * then starts an OfferImageLoaderThread, which loads a drawable per key, stores it in drawables,
 * queues the key in loadedKeys and posts updateTask. Each run of that task calls applyNextImage,
 * which takes one key off the queue and puts its drawable on the avatar. drawables and loadedKeys
 * are written under this view's lock and read in the synchronized applyNextImage.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.state.Fonts;
import com.app.model.AccountInfo;
import com.zenlenix.fantasywarrior.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AvailableOffersView extends LinearLayout {
	/**
	 * Created on the thread that builds this view, so anything posted to it runs on that thread.
	 */
	final Handler handler = new Handler();
	final Runnable updateTask = new OfferImageUpdateRunnable(this);
	
	/**
	 * Keyed by zip code string; loadedKeys is a first-in, first-out queue of keys whose drawable
	 * is stored but not yet applied.
	 */
	HashMap drawables = new HashMap();
	HashMap views = new HashMap();
	List loadedKeys = new ArrayList();
	
	public AvailableOffersView(final Context context, final List players) {
		super(context);
		
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setOrientation(VERTICAL);

		for (int i = 0; i < players.size(); i++) {
			final AccountInfo pl = (AccountInfo) players.get(i);
			
			final LinearLayout item = new LinearLayout(context);
			item.setOrientation(VERTICAL);
			
			final ImageView topLayer = new ImageView(context);
			topLayer.setImageResource(R.drawable.bg_top);
			item.addView(topLayer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			final RelativeLayout middleLayer = new RelativeLayout(context);
			middleLayer.setBackgroundResource(R.drawable.bg_middle);
			
			final ImageView avatar = new ImageView(context);
			avatar.setId(501);
			avatar.setBackgroundResource(R.drawable.loading_offers);
			// Accounts that share a zip code share a key, so only the last of their avatars stays
			// in views and receives the image.
			views.put(pl.getZipCode() + "", avatar);
			
			// These sizes and margins are raw pixels, not dp.
			final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(48, 48);
			layout.setMargins(6, 0, 0, 0);
			
			middleLayer.addView(avatar, layout);
			
			final Button avail = new Button(context);
			avail.setId(1400);
			avail.setBackgroundResource(R.drawable.avail_button);
			avail.setTag(pl);
			// The context must implement OnClickListener or this cast throws ClassCastException;
			// every avail button has id 1400, so the handler tells offers apart by the AccountInfo
			// tag.
			avail.setOnClickListener((OnClickListener) context);
									
			final RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout2.setMargins(0, 0, 10, 0);
			layout2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			middleLayer.addView(avail, layout2);
			
			final TextView label = new TextView(context);
			label.setId(502);
			label.setText(pl.getPrimaryName());
			label.setTypeface(Fonts.titleFont);
			label.setTextColor(Color.rgb(225, 193, 30));
			label.setTextSize(18);
			
			final RelativeLayout.LayoutParams layout3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout3.setMargins(5, 5, 5, 10);
			// Ids 501 and 1400 are set so these rules can place the name between the avatar and
			// the button inside middleLayer.
			layout3.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
			layout3.addRule(RelativeLayout.LEFT_OF, avail.getId());
			
			middleLayer.addView(label, layout3);			
			
			item.addView(middleLayer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
		
			final ImageView bottomLayer = new ImageView(context);
			bottomLayer.setImageResource(R.drawable.bg_bottom);
			item.addView(bottomLayer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			
			final LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(455, LayoutParams.WRAP_CONTENT);
			layout4.setMargins(0, 0, 0, 5);
			
			addView(item, layout4);
		}
		
		// Started only after every avatar is registered, because the thread walks the keys of
		// views.
		new OfferImageLoaderThread(this).start();
	}
	
	/* Applies the next loaded image on the UI thread */
	final synchronized void applyNextImage() {
		String key = "";
		
		if (loadedKeys.size() > 0) {
			key = (String) loadedKeys.get(0);
			loadedKeys.remove(0);
		}
		
		// With an empty queue the key stays empty and the call does nothing.
		if (!key.equals("")) {
			final ImageView image = (ImageView) views.get(key);
			final Drawable d = (Drawable) drawables.get(key);
			
			// A null drawable or a key with no avatar leaves the loading background in place.
			if (d != null && image != null) {
				try {
					image.setBackgroundDrawable(d);
				} catch (Exception e) {
					Log.w(getClass().getSimpleName(), e.getMessage());
				}
				
				image.forceLayout();
				postInvalidate();
				refreshDrawableState();
			}
		}
	}
}
