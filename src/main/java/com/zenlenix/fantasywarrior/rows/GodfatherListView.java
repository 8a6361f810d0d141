/*
 * Arranges Transaction entries as a grid of tappable 140 by 50 dp cells. The number of cells per
 * row is how many 150dp columns fit into the screen width minus 96 pixels. Each cell is inflated,
 * shows the status and memo in the game fonts, and carries its Transaction as tag with the context
 * as click listener.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.Transaction;
import com.app.state.Fonts;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.List;

public final class GodfatherListView extends LinearLayout{

	public GodfatherListView(Context context, List godFatherList) {
		super(context);
	
		this.setOrientation(VERTICAL);
		populate(context, godFatherList);

	}

	/**
	 * Static because it uses no view state; the context must implement View.OnClickListener or the
	 * cast throws.
	 */
	private static RelativeLayout createOfferCell(Context context, Transaction dto) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout parent = (RelativeLayout)inflater.inflate(R.layout.godfather_offer_cell, null);
		
		ViewHelper.setBackgroundImage(context, parent, "reward_point_bg_small.png");
		// These 107 by 40 dp params are replaced by the 140 by 50 dp params that populate passes
		// to addView.
		parent.setLayoutParams(new LinearLayout.LayoutParams(ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context)));
		parent.setTag(dto);
		parent.setOnClickListener((OnClickListener) context);

		TextView txtPoints = (TextView) parent.findViewById(R.id.txtPoints);
		// Appending an empty string turns the value into text; a null memo below would show as
		// "null".
		txtPoints.setText(dto.getStatus() + "");
		txtPoints.setTypeface(Fonts.bodyFont);
		
		TextView lblPoints = (TextView) parent.findViewById(R.id.lblPoints);
		lblPoints.setTypeface(Fonts.titleFont);
		
		TextView txtMsg = (TextView) parent.findViewById(R.id.txtMsg);
		txtMsg.setText(dto.getMemo() + "");
		txtMsg.setTypeface(Fonts.bodyFont);

		return parent;
	}

	private void populate(Context context, List godFatherList) {

		int rows = godFatherList.size();
		// Example: a 720px screen at 2x density gives (720 - 96) / 300 = 2 cells per row, so 5
		// entries make 2 full rows and a remainder row of 1.
		int cells = (ScreenMetrics.width - 96) / ViewHelper.dpToPx(150, context);
		int rem = godFatherList.size() % cells;
		int noOfRows = rows / cells;
		int nextIndex = 0;

		for (int i = 0; i < noOfRows; i++) {
			LinearLayout hChild = new LinearLayout(context);
			for (int k = 1; k <= cells; k++) {
				
				LayoutParams params = new LayoutParams(ViewHelper.dpToPx(140, context), ViewHelper.dpToPx(50, context));
				int index = nextIndex++;
				hChild.addView(createOfferCell(context, (Transaction) godFatherList.get(index)), params);
			}
			LayoutParams params2 = new LayoutParams(-2, -2);
			// Rows are 2 raw pixels apart.
			params2.setMargins(0, 2, 0, 0);
			this.addView(hChild, params2);
		}
		if (rem > 0) {
			LinearLayout hChild = new LinearLayout(context);
			for (int k = 1; k <= rem; k++) {
				LayoutParams params = new LayoutParams(ViewHelper.dpToPx(140, context), ViewHelper.dpToPx(50, context));
				hChild.addView(createOfferCell(context, (Transaction) godFatherList.get(nextIndex++)), params);
			}
			LayoutParams params2 = new LayoutParams(-2, -2);
			params2.setMargins(0, 2, 0, 0);
			this.addView(hChild, params2);
		}
	}
	
}
