/*
 * Lays out the free gifts as a grid, with as many cells per row as 110dp fit into the screen
 * width, then starts a FreeGiftsLoader that downloads images for unlocked weapon gifts. The loader
 * fills drawables and pendingKeys under this view's lock and posts updateTask. Each post calls
 * applyPendingDrawable on the handler's thread to apply one image. imageViews maps each image URL
 * to its ImageView and is complete before the loader begins iterating it. release sets cancelled
 * and clears the maps only after the loader thread has ended.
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

import com.app.model.Session;
import com.app.model.Slot;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GiftListView extends LinearLayout {

	/**
	 * Position in GameState.freeGifts of the next gift to place; the full-row loop and the
	 * remainder row share it, so each gift is placed once.
	 */
	private int nextIndex = 0;

	/**
	 * Bound to the looper of the thread that builds the view, so the loader's posts run there
	 * rather than on the loader thread.
	 */
	final Handler handler = new Handler();

	/**
	 * Volatile so the loader thread sees the flag that release sets without taking the lock.
	 */
	volatile boolean cancelled = false;

	final Runnable updateTask = new FreeGiftsUpdater(this);

	/**
	 * URL to loaded Drawable; the loader writes it and applyPendingDrawable reads it, both holding
	 * this view's monitor.
	 */
	HashMap drawables = new HashMap();

	/**
	 * URL to ImageView, holding unlocked weapon gifts only; for duplicate URLs only the last view
	 * is kept, so only that view receives the image.
	 */
	HashMap imageViews = new HashMap();

	/**
	 * Queue of URLs that are loaded but not yet applied; each post of updateTask consumes one
	 * entry.
	 */
	List pendingKeys = new ArrayList();

	/**
	 * Stays null unless GameState.sendGiftEnabled is set.
	 */
	Thread loader = null;
	
	
	public GiftListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);	
		// With sendGiftEnabled false, the view stays empty and no loader starts.
		if (GameState.sendGiftEnabled) {
			List upGrades = GameState.freeGifts;
			int rows = upGrades.size();
			int box = 110;
			// Example: a 1080px screen with 110dp at 3x density (330px) gives 3 cells per row, so
			// 7 gifts make 2 full rows and a remainder row of 1.
			int graveCells = ScreenMetrics.width / ViewHelper.dpToPx(box, context);
			for (int i = 0; i < rows / graveCells; i++) {
				LinearLayout hChild = new LinearLayout(context);
				for (int j = 0; j < graveCells; j++) {
					RelativeLayout node = createGiftCell(context, (Slot) upGrades.get(nextIndex));
					LayoutParams params = new LayoutParams(ViewHelper.dpToPx(93, context),	ViewHelper.dpToPx(162, context));
					params.setMargins(ViewHelper.dpToPx(9, context), 0,	ViewHelper.dpToPx(9, context), 0);
					hChild.addView(node, params);
					nextIndex++;
				}
				LayoutParams wrapParams = new LayoutParams(-2, -2);
				// These wrapper margins are raw pixels, not dp.
				wrapParams.setMargins(10, 5, 0, 10);
				this.addView(hChild, wrapParams);
			}
			if (upGrades.size() % graveCells > 0) {
				LinearLayout hChild = new LinearLayout(context);
				for (int k = 0; k < upGrades.size() % graveCells; k++) {
					RelativeLayout node = createGiftCell(context, (Slot) upGrades.get(nextIndex));
					LayoutParams params = new LayoutParams(ViewHelper.dpToPx(	93, context), ViewHelper.dpToPx(162, context));
					params.setMargins(ViewHelper.dpToPx(9, context), 0,	ViewHelper.dpToPx(9, context), 0);
					hChild.addView(node, params);
					nextIndex++;
				}
				LayoutParams wrapParams = new LayoutParams(-2, -2);
				wrapParams.setMargins(10, 5, 0, 10);
				this.addView(hChild, wrapParams);
			}

			// Started only after every cell is built, so imageViews holds all keys before the
			// loader iterates them.
			loader = new FreeGiftsLoader(this);
			loader.start();
		}
	}

	private RelativeLayout createGiftCell(Context context, Slot upgrade) {

		LayoutInflater inflater = (LayoutInflater) context	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.free_gifts_box_layout, null);

		// Negative values mark energy (-1) and cash (-2) gifts.
		if (upgrade.getItemId() < 0) {
			TextView txtWeaponName = (TextView) view.findViewById(R.id.txtWeaponName);
			// 8 is View.GONE; it hides the attack and defence stats for energy and cash gifts.
			view.findViewById(R.id.AttackDefenceLayout).setVisibility(8);
			if (upgrade.getItemId() == -1L) {
				ImageView image = (ImageView) view.findViewById(R.id.imgWeapon);
				image.setBackgroundResource(R.drawable.gift_energy_icon);
				txtWeaponName.setText("+" + upgrade.getDescription());
			} else if (upgrade.getItemId() == -2L) {
				ImageView image = (ImageView) view.findViewById(R.id.imgWeapon);
				image.setBackgroundResource(R.drawable.gift_cash);
				txtWeaponName.setText(upgrade.getDescription());
			}
		} else {
			Session item = new Session();
			item = upgrade.getItem();

			ImageView img = (ImageView) view.findViewById(R.id.imgWeapon);
			// Only finished items are queued for download; other items keep a static lock image.
			if (item.isFinished()) {
				imageViews.put("" + item.getImageUrl(), img);
			} else {
				img.setBackgroundResource(R.drawable.weapon_lock);
				view.setClickable(false);
			}
			TextView txtWeaponName = (TextView) view.findViewById(R.id.txtWeaponName);
			txtWeaponName.setText(item.getName());
			TextView txtAttack = (TextView) view.findViewById(R.id.txtAttack);
			txtAttack.setText(item.getAttack() + "");
			TextView txtDefense = (TextView) view.findViewById(R.id.txtDefense);
			txtDefense.setText(item.getDefense() + "");
		}
		// The id is the item id plus 1015, so energy gifts get 1014 and cash gifts 1013; the click
		// handler receives both the id and the Slot tag.
		view.setId((int) upgrade.getItemId() + 1015);
		view.setTag(upgrade);
		view.setOnClickListener((OnClickListener) context);
		return view;
	}

	/**
	 * Runs through updateTask and holds the same lock as the loader's writes. It removes the
	 * oldest pending key and applies that key's drawable only if both the image and its view are
	 * still present. After release has cleared the maps, a late post therefore does nothing.
	 */
	final synchronized void applyPendingDrawable() {
		String key = "";
		if (pendingKeys.size() > 0) {
			key = (String) pendingKeys.get(0);
			pendingKeys.remove(0);
		}
		// An empty queue leaves key as the empty string, which is skipped.
		if (key != null && !key.equals("")) {
			ImageView imageView = (ImageView) imageViews.get(key);
			Drawable image = (Drawable) drawables.get(key);
			if (image != null && imageView != null) {
				try {
					imageView.setBackgroundDrawable(image);
				} catch (Exception e) {
					Log.w(this.getClass().getSimpleName(), e.getMessage());
				}
				imageView.forceLayout();
				this.postInvalidate();
				this.refreshDrawableState();
			}
		}

	}

	/**
	 * Stops the loader before its next key and, once it has finished, drops all views and
	 * drawables, so later posts find nothing to apply.
	 */
	public final void release() {
		cancelled = true;
		// Captured before the helper thread starts; if no loader was started it is null, and the
		// maps are cleared without waiting.
		final Thread running = loader;
		// The join runs on a separate thread, so release returns at once while the loader finishes
		// its current download.
		new Thread() {
			public void run() {
				if (running != null) {
					try {
						running.join();
					} catch (InterruptedException e) {
						// Restores the interrupt flag; the maps are still cleared below.
						Thread.currentThread().interrupt();
					}
				}
				// Taken under the view's monitor so clearing cannot interleave with the loader's
				// puts or with applyPendingDrawable.
				synchronized (GiftListView.this) {
					imageViews.clear();
					pendingKeys.clear();
					drawables.clear();
				}
				System.gc();
			}
		}.start();
	}
}
