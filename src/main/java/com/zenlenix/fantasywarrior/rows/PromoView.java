/*
 * Builds rows of promo items from GameState.jobs, each an inflated promotional_item_layout showing
 * the record's weight as points, its name, and its width and height as attack and defence values.
 * The image view of each item is registered in views under the record's label. The constructor
 * then starts a DrawableLoaderThread with this view. applyNextImage takes one key from loadedKeys
 * and puts the matching entry from drawables on that image view. clearCache empties all three
 * collections and sets cleared.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.state.GameState;
import com.app.model.ProgressRecord;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Promo items from GameState.jobs: two per row when the screen is at least 600 dp wide, otherwise
 * one per row.
 */
public final class PromoView extends LinearLayout {
	/**
	 * Created on the constructing thread, so anything posted to it runs on that thread.
	 */
	final Handler handler = new Handler();
	/**
	 * volatile so that a write on one thread is visible to reads on another; in this class only
	 * clearCache sets it.
	 */
	volatile boolean cleared = false;
	
	final Runnable updateTask = new ReloadRunnable(this);
	
	/**
	 * Items that share a label share a key, so only the last of their image views stays
	 * registered.
	 */
	HashMap views = new HashMap();
	HashMap drawables = new HashMap();	
	List loadedKeys = new ArrayList();
	
	public PromoView(final Context context) {
		super(context);
		
		this.setOrientation(VERTICAL);

		addPromoRows(context, GameState.jobs);
		
		new DrawableLoaderThread(this).start();
	}	
	
	private RelativeLayout createPromoItem(final Context context, final ProgressRecord item) {
		final RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
			R.layout.promotional_item_layout, null);
		ViewHelper.setBackgroundImage(context, layout, "reward_point_bg_big.png");
		// These 107x40 dp params are replaced when addPromoRows adds the item with its own 280x50
		// params.
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context)));
		
		// A failure while setting the icon backgrounds is swallowed, so the item is still built
		// without them.
		try {
			ViewHelper.setBackgroundImage(context, layout.findViewById(R.id.imgAttack), "attack_icon_black.png");
			ViewHelper.setBackgroundImage(context, layout.findViewById(R.id.imgDefence), "defence_icon_black.png");
		}
		catch (final Exception ex) {}
		
		// The click id is 1000 plus the start time, narrowed from long to int, so a sum beyond int
		// range wraps; a start time of 42 gives id 1042.
		layout.setId((int) (1000L + item.getStartTime()));
		layout.setTag(item);
		layout.setOnClickListener((OnClickListener) context);
		
		final TextView points = (TextView) layout.findViewById(R.id.txtPoints);
		points.setText(item.getWeight() + "");
		
		final ImageView img = (ImageView) layout.findViewById(R.id.imgPromoItem);
		views.put(item.getLabel() + "", img);
		
		final TextView name = (TextView) layout.findViewById(R.id.txtPromoName);
		name.setText(item.getName());
		
		final TextView attack = (TextView) layout.findViewById(R.id.txtAttack);
		attack.setText(item.getWidth() + "");
		
		final TextView defence = (TextView) layout.findViewById(R.id.txtDefence);
		defence.setText(item.getHeight() + "");
		
		return layout;
	}
	
	private void addPromoRows(final Context context, final List jobs) {
		int count = 0;
		
		// Example with 5 jobs: on a wide screen this loop makes two rows of two and the remainder
		// block adds a row of one; on a narrow screen each of the first four items gets its own
		// row, then the fifth.
		for (int i = 0; i < jobs.size() / 2; i++) {
			LinearLayout r = new LinearLayout(context);
			
			for (int k = 0; k < 2; k++) {
				
				// Each item is 280 by 50 dp scaled by ScreenMetrics.density, so two side by side
				// take 560 dp, under the 600 dp threshold.
				final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams((int) (280 * ScreenMetrics.density), (int) (50 * ScreenMetrics.density));
				
				r.addView(createPromoItem(context, (ProgressRecord) jobs.get(count)), layout);
				count++;
				
				/* Narrow screens get one item per row */
				if (ScreenMetrics.width < (int)(600 * ScreenMetrics.density)) {
					final LinearLayout.LayoutParams randParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					randParams.setMargins(0, 2, 0, 0);
					
					addView(r, randParams);
					r = new LinearLayout(context);
				}
			}
			
			if (ScreenMetrics.width >= (int)(600 * ScreenMetrics.density)) {
				LinearLayout.LayoutParams randParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				randParams.setMargins(0, 2, 0, 0);
				
				addView(r, randParams);				
			}
		}
		
		// jobs.size() % 2 is 0 or 1, so this block adds at most one row, holding the last job.
		if (jobs.size() % 2 > 0) {
			final LinearLayout r = new LinearLayout(context);
			
			for (int i = 1; i <= jobs.size() % 2; i++) {
				
				final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams((int) (280 * ScreenMetrics.density), (int)(50 * ScreenMetrics.density));
				
				r.addView(createPromoItem(context, (ProgressRecord) jobs.get(count)), layout);
				count++;
			}
			
			final LinearLayout.LayoutParams randParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			randParams.setMargins(0, 2, 0, 0);
			
			addView(r, randParams);
		}
	}
	
	/* Applies the next loaded image on the UI thread */
	final synchronized void applyNextImage() {
		String key = "";
		
		if (loadedKeys.size() > 0) {
			key = (String) loadedKeys.get(0);
			loadedKeys.remove(0);
		}
		
		// After clearCache, views is empty, so any key queued later finds no image view and
		// nothing is set.
		if (!key.equals("")) {
			final ImageView image = (ImageView) views.get(key);
			final Drawable d = (Drawable) drawables.get(key);
			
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
	
	/**
	 * Drops the references this view holds to image views and drawables; System.gc only asks the
	 * runtime to collect.
	 */
	public final void clearCache() {
		cleared = true;
		views.clear();
		loadedKeys.clear();
		drawables.clear();
		System.gc();
	}
}
