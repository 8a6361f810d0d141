/*
 * Builds a vertical list of news rows from Message items, inflating news_row for each and showing
 * the event as the title and the result as the detail. Messages whose type is above zero get
 * watchlist, fight back and hit list buttons, each shown or removed according to that type. The
 * other messages hide all three buttons but keep their space. Shown buttons carry their Message as
 * tag and report clicks to the context, which must implement OnClickListener.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.Message;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.List;

public final class NewsView extends LinearLayout {
	public NewsView(final Context context, final List list) {
		super(context);

		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		for (int i = 0; i < list.size(); i++) {
			// A type of zero or below goes to the else branch, which builds a text-only row.
			if (((Message) list.get(i)).getType() > 0) {
				/* Get the priority */
				final int priority = ((Message) list.get(i)).getType();
				final Message msg = (Message) list.get(i);

				final RelativeLayout child = (RelativeLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
						R.layout.news_row, null);
				ViewHelper.setBackgroundImage(context, child, "fight_row_bg.png");
				
				/* Add to watchlist */
				final Button wl = (Button) child.findViewById(R.id.btnAddToWL);
				// Ids 8080, 2020 and 3030 repeat on every row, and 2020/3030 are also used on the
				// wall screen. The handler has to find the Message from the tag.
				wl.setId(8080);
				wl.setTag(msg);
				ViewHelper.setBackgroundImage(context, wl, "button_watchlist_news.png");
				
				ViewHelper.setRelativeLayoutParams(wl, ViewHelper.dpToPx(16, context), 
					ViewHelper.dpToPx(64, context), -1, -1, 0, 0);
				wl.setOnClickListener((OnClickListener) context);
				// Example: type 3 or 8 keeps all three buttons, type 6 keeps watchlist and hit
				// list, and type 15 or 18 keeps only watchlist.
				if (priority != 3 && priority != 6 && priority != 8 && priority != 15 && priority != 18) {
					// GONE takes the button out of the layout, unlike the INVISIBLE used for
					// text-only rows.
					wl.setVisibility(View.GONE);
				}

				final TextView txtTitle = (TextView) child.findViewById(R.id.txtTitle);
				ViewHelper.setThemeTextColorNoFifth(context, txtTitle);
				txtTitle.setText(msg.getEvent());

				final TextView txtDetail = (TextView) child.findViewById(R.id.txtDetail);
				ViewHelper.setThemeTextColorNoFourthOrFifth(context, txtDetail);

				txtDetail.setText(msg.getResult());

				final Button btnFightBack = (Button) child.findViewById(R.id.btnFightBack);
				btnFightBack.setId(2020);
				btnFightBack.setTag(msg);
				ViewHelper.setDarkThemeTextColor(context, btnFightBack);
				ViewHelper.setBackgroundImage(context, btnFightBack, "smallup.png");
				ViewHelper.setLinearLayoutParams(btnFightBack, ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context), -1, -1, 0, 0, 0);
				// When ScreenMetrics.width is 380 or less, these raw 46x23 pixel params replace
				// the 107x40 dp params set just above.
				if (ScreenMetrics.width <= 380)
				{
					final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(46, 23);
					btnFightBack.setLayoutParams(lp);
				}
				btnFightBack.setOnClickListener((OnClickListener) context);
				// Fight back stays only for types 3 and 8.
				if (priority != 3 && priority != 8) {
					btnFightBack.setVisibility(View.GONE);
				}

				final Button btnHitList = (Button) child.findViewById(R.id.btnHitList);
				btnHitList.setId(3030);
				btnHitList.setTag(msg);
				ViewHelper.setDarkThemeTextColor(context, btnHitList);
				ViewHelper.setBackgroundImage(context, btnHitList, "smallup.png");                
				ViewHelper.setLinearLayoutParams(btnHitList, ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context), -1, -1, 0, 0, 0);
				// Same narrow-screen override as for the fight back button.
				if (ScreenMetrics.width <= 380)
				{
					final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(46, 23);
					btnHitList.setLayoutParams(lp1);
				}
				btnHitList.setOnClickListener((OnClickListener) context);
				// Hit list stays for types 3, 6 and 8.
				if (priority != 3 && priority != 6 && priority != 8) {
					btnHitList.setVisibility(View.GONE);
				}

				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				p.setMargins(5, 5, 5, 5);
				// Rows get 5 pixel margins on all sides.
				this.addView(child, p);
			} else {
				// These buttons get no tag, listener or new id, only the row's background and
				// text.
				final Message msg = (Message) list.get(i);

				final RelativeLayout child = (RelativeLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
						R.layout.news_row, null);
				// The three buttons are then made INVISIBLE rather than GONE, so a text-only row
				// keeps the same layout as a row with buttons.
				ViewHelper.setBackgroundImage(context, child, "fight_row_bg.png");
				((Button) child.findViewById(R.id.btnAddToWL)).setVisibility(View.INVISIBLE);
				((Button) child.findViewById(R.id.btnFightBack)).setVisibility(View.INVISIBLE);
				((Button) child.findViewById(R.id.btnHitList)).setVisibility(View.INVISIBLE);

				final TextView txtTitle = (TextView) child.findViewById(R.id.txtTitle);
				ViewHelper.setThemeTextColorNoFifth(context, txtTitle);
				txtTitle.setText(msg.getEvent());

				final TextView txtDetail = (TextView) child.findViewById(R.id.txtDetail);
				ViewHelper.setThemeTextColorNoFourthOrFifth(context, txtDetail);
				txtDetail.setText(msg.getResult());

				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				p.setMargins(5, 5, 5, 5);
				this.addView(child, p);
			}
		}
	}
}
