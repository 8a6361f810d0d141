/*
 * Builds a vertical list with one inflated row per notice, showing a price box, the notice body as
 * the heading and its title as the description. The whole row is the click target: it is tagged
 * with its Notice, given an id derived from the notice id, and wired to the context, which must
 * implement View.OnClickListener.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.Notice;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.List;

public final class InAppListView extends LinearLayout
{
	public InAppListView(final Context context, final List notices)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		for (int i = 0; i < notices.size(); i++)
		{
			final Notice notice = (Notice) notices.get(i);

			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final LinearLayout row = (LinearLayout) inflater.inflate(R.layout.in_app_layout_row, null);
			ViewHelper.setBackgroundImage(context, row, "job_row_bg.png");
			ViewHelper.setLinearLayoutParams(row, ViewGroup.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(80, context),
					Gravity.CENTER_HORIZONTAL, ViewHelper.dpToPx(4, context), 0, ViewHelper.dpToPx(4, context), 0);

			// Price
			final TextView txtPrice = (TextView) row.findViewById(R.id.rp);
			final TextView txtPriceFree = (TextView) row.findViewById(R.id.rpFree);
			ViewHelper.setBackgroundImage(context, txtPrice, "product_bg.png");
			ViewHelper.setLinearLayoutParams(txtPrice, ViewHelper.dpToPx(76, context),
					ViewHelper.dpToPx(46, context), -1, -1, 0, 0, 0);
			ViewHelper.setBackgroundImage(context, txtPriceFree, "product_bg_free.png");
			ViewHelper.setLinearLayoutParams(txtPriceFree, ViewHelper.dpToPx(76, context),
					ViewHelper.dpToPx(46, context), -1, -1, 0, 0, 0);

			// An id of 0 hides the priced box and shows the free one. Any other id is written into
			// the price box as text, so id 25 shows "25".
			if (notice.getId() == 0)
			{
				txtPrice.setVisibility(View.GONE);
				txtPriceFree.setVisibility(View.VISIBLE);
			}
			else
			{
				txtPrice.setText(notice.getId() + "");
			}

			// Heading
			final TextView txtHeading = (TextView) row.findViewById(R.id.offerHeading);
			txtHeading.setText(notice.getBody());
			ViewHelper.setThemeTextColorTertiary(context, txtHeading);


			// Description
			final TextView txtDescription = (TextView) row.findViewById(R.id.rpdesc);
			ViewHelper.setRedBrownThemeTextColor(context, txtDescription);
			txtDescription.setText(notice.getTitle());

			// Row ids are 1000 plus the notice id, so id 25 gives 1025. The cast truncates a long
			// id to int.
			row.setId( 1000 + (int)notice.getId());
			row.setTag(notice);
			row.setOnClickListener((OnClickListener)context);

			// Add row
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dpToPx(80, context));
			// Each row gets 5 dp side margins and 8 dp of space below it.
			layoutParams.setMargins(ViewHelper.dpToPx(5, context), 0, ViewHelper.dpToPx(5, context), ViewHelper
					.dpToPx(8, context));

			addView(row, layoutParams);
		}
	}
}
