/*
 * Builds a header label followed by offer cells, two per row. Each cell is built in code from an
 * AccountInfo and shows a tier number, a "Points" label, an icon and an address line. Construction
 * registers each icon in imageViews, keyed by the zip code string, then starts a BossOffersLoader.
 * The loader downloads those keys, stores results in drawables and pendingKeys under this view's
 * lock, and posts updateTask. Each post runs applyPendingDrawable on the handler's thread to swap
 * one icon in, and release sets cancelled and empties all three collections.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.AccountInfo;
import com.app.state.Fonts;
import com.zenlenix.fantasywarrior.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OffersListView extends LinearLayout {

	/**
	 * Bound to the thread that constructs the view, so posted updates run there.
	 */
	final Handler handler = new Handler();

	/**
	 * Volatile so the loader's loop sees the flag from release between keys.
	 */
	volatile boolean cancelled = false;

	/**
	 * One shared Runnable; each post applies one queued key, so N loaded icons need N posts.
	 */
	final Runnable updateTask = new BossOffersUpdater(this);
	
	/**
	 * Maps the zip code string to its cell's icon ImageView; for equal zip codes only the last
	 * cell's view is kept.
	 */
	HashMap imageViews = new HashMap();

	HashMap drawables = new HashMap();

	/**
	 * Keys whose drawable is loaded but not yet applied, oldest first.
	 */
	List pendingKeys = new ArrayList();

	public OffersListView(Context context, List bossList) {
		super(context);
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		drawSubHeading(context, bossList);
		// Started after every cell is built, so the key set is complete when iteration begins.
		new BossOffersLoader(this).start();
	}

	private RelativeLayout createOfferCell(Context context, AccountInfo dto) {

		RelativeLayout parent = new RelativeLayout(context);
		parent.setBackgroundResource(R.drawable.reward_point_offers);
		// Every cell gets id 1150, so the click handler must tell offers apart by the AccountInfo
		// tag.
		parent.setId(1150);
		parent.setTag(dto);
		parent.setOnClickListener((OnClickListener) context);

		TextView txtQuantity = new TextView(context);
		txtQuantity.setPadding(0, 0, 1, 8);
		txtQuantity.setMaxLines(1);
		txtQuantity.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		txtQuantity.setText(dto.getTier()+"");
		txtQuantity.setTypeface(Fonts.bodyFont);
		txtQuantity.setTextSize(24);
		txtQuantity.setTextColor(Color.WHITE);
		
		// Sizes and margins in this cell are raw pixels, not dp. A 50px left column holds the tier
		// and the "Points" label, the 31 by 28 icon starts at 55px, and the address text starts at
		// 90px.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(50, LayoutParams.FILL_PARENT);
		parent.addView(txtQuantity, params1);
		
		TextView pointsView = new TextView(context);
		pointsView.setPadding(2, 0, 0, 0);
		pointsView.setMaxLines(1);
		pointsView.setGravity(Gravity.CENTER_HORIZONTAL);
		pointsView.setText("Points");
		pointsView.setTypeface(Fonts.titleFont);
		pointsView.setTextSize(10);
		pointsView.setTextColor(Color.WHITE);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(50, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.setMargins(0, 0, 0, 5);
		parent.addView(pointsView, params2);
		
		ImageView iconImage = new ImageView(context);
		
			// The issuedAt value picks a built-in placeholder icon, and any value outside 2 to 5
			// uses the loading image; a successful download later replaces this background.
			if(dto.getIssuedAt() == 2){
				iconImage.setBackgroundResource(R.drawable.streetracing_icon);
			}else if(dto.getIssuedAt() == 3){
				iconImage.setBackgroundResource(R.drawable.missdroid_icon);
			}else if(dto.getIssuedAt() == 4){
				iconImage.setBackgroundResource(R.drawable.vampire_icon);
			}else if(dto.getIssuedAt() == 5){
				iconImage.setBackgroundResource(R.drawable.soccer_icon);
			}else{
				iconImage.setBackgroundResource(R.drawable.loading_offers);
			}
		
		// The key is later used by the loader thread to fetch the icon image.
		imageViews.put("" + dto.getZipCode(), iconImage);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(31, 28);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.setMargins(55, 0, 0, 0);
		parent.addView(iconImage, params3);
		
		TextView txtTop = new TextView(context);
		txtTop.setMaxLines(2);
		txtTop.setEllipsize(TextUtils.TruncateAt.END);
		txtTop.setText(dto.getAddress());
		txtTop.setTypeface(Fonts.bodyFont);
		txtTop.setTextSize(9);
		txtTop.setTextColor(Color.BLACK);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_VERTICAL);
		params4.setMargins(90, 0, 0, 0);
		parent.addView(txtTop, params4);

		return parent;
	}

	private void drawSubHeading(Context context, List bossList) {

		LinearLayout hsub = new LinearLayout(context);
		LayoutParams params2;
		hsub.setBackgroundResource(R.drawable.subheading_bg);
		hsub.setGravity(Gravity.CENTER_VERTICAL);
		hsub.setPadding(25, 0, 0, 0);
		TextView txtQuantLbl = new TextView(context);
		txtQuantLbl.setText("Acme Studio Offers");
		txtQuantLbl.setTypeface(Fonts.bodyFont);
		txtQuantLbl.setTextSize(13);
		txtQuantLbl.setTextColor(Color.BLACK);
		
		params2 = new LayoutParams(-2, -2);
		hsub.addView(txtQuantLbl, params2);
		
		params2 = new LayoutParams(-1, -2);
		params2.setMargins(0, 0, 0, 5);
		this.addView(hsub, params2);
		
		int rows = bossList.size();
		int cells = 2;
		// Example: 5 offers give noOfRows 2 and rem 1, which makes two full rows and a last row
		// with one cell; an empty list leaves only the header.
		int rem = bossList.size() % 2;
		int noOfRows = rows / cells;
		int nextIndex = 0;
		
		for (int i = 0; i < noOfRows; i++) {
			LinearLayout hChild = new LinearLayout(context);
			for (int j = 0; j < cells; j++) {
				// Each cell is 210 by 50 raw pixels.
				params2 = new LayoutParams(210, 50);
				hChild.addView(createOfferCell(context,(AccountInfo) bossList.get(nextIndex)), params2);
				nextIndex++;
			}
			params2 = new LayoutParams(-2, -2);
			params2.setMargins(0, 2, 0, 0);
			this.addView(hChild, params2);
		}
		if (rem > 0) {
			LinearLayout hChild = new LinearLayout(context);
			for (int k = 1; k <= rem; k++) {
				LayoutParams params = new LayoutParams(210, 50);
				hChild.addView(createOfferCell(context,(AccountInfo) bossList.get(nextIndex)), params);
				nextIndex++;
			}
			params2 = new LayoutParams(-2, -2);
			params2.setMargins(0, 2, 0, 0);
			this.addView(hChild, params2);
		}

	}

	/**
	 * Holds the same lock as the loader's writes. It takes the oldest pending key and sets that
	 * key's drawable as the icon background only if both the view and the image still exist. After
	 * release has emptied the maps, late posts find nothing and return.
	 */
	final synchronized void applyPendingDrawable() {
		String key = "";
		if (pendingKeys.size() > 0) {
			key = (String) pendingKeys.get(0);
			pendingKeys.remove(0);
		}
		if (!key.equals("")) {
			ImageView imageView = (ImageView) imageViews.get(key);
			Drawable image = (Drawable) drawables.get(key);
			if (image != null
					&& imageView != null) {
				try {
					imageView.setBackgroundDrawable(image);
				} catch (Exception e) {
					Log.w(this.getClass().getSimpleName(), e.getMessage());

				}
				// Runs even when setting the background threw, since the exception is only logged.
				imageView.forceLayout();
				this.postInvalidate();
				this.refreshDrawableState();
			}
		}

	}

	/**
	 * Sets cancelled first so the loader's loop ends at its next key check. It then empties all
	 * three collections, so any later post finds no ImageView and does nothing.
	 */
	public final void release() {
		this.cancelled = true;
		this.imageViews.clear();
		this.pendingKeys.clear();
		this.drawables.clear();
		System.gc();
	}
}
