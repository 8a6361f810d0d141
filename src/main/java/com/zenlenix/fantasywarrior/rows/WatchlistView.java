/*
 * Builds the watchlist screen from GameState.gangMembers, placing CharacterStats entries two to a
 * row in inflated watchlist_row_layout rows. itemIndex walks the list through the full-row loop
 * and then the final half row. fillEntry fills one panel with the member's name, level, and an
 * attack button tagged with the member. A more button with id 2003 follows only when
 * GameState.soundOn is set. Attack and more clicks go to the context, which must implement
 * OnClickListener.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.state.GameState;
import com.app.model.CharacterStats;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

public final class WatchlistView extends LinearLayout {
	/**
	 * Index of the next member to place; both loops share it, so the half row continues where the
	 * full rows stopped.
	 */
	private int itemIndex = 0;

	public WatchlistView(final Context context) {
		super(context);

		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		// When GameState.gangMembers is null, nothing is added, not even the more button.
		if (GameState.gangMembers != null) {
			/* Add all the full rows */
			for (int i = 0; i < GameState.gangMembers.size() / 2; i++) {
				// Example with 5 members: this loop builds two rows from indices 0 to 3, and the
				// block below puts index 4 in the left panel of a third row.
				final LinearLayout child = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
						R.layout.watchlist_row_layout, null);
				/* Each row will need two items */
				for (int k = 0; k < 2; k++) {
					// itemIndex is even at the start of every row, so k = 0 fills the left panel
					// and k = 1 the right.
					if (itemIndex % 2 == 0) {
						/* Left one */
						final RelativeLayout left = (RelativeLayout) child.findViewById(R.id.leftPenal);
						fillEntry(context, (CharacterStats) GameState.gangMembers.get(itemIndex), left);
					} else {
						/* Right one */
						final RelativeLayout right = (RelativeLayout) child.findViewById(R.id.rightPenal);
						fillEntry(context, (CharacterStats) GameState.gangMembers.get(itemIndex), right);
					}
					itemIndex++;
				}

				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				p.setMargins(0, 5, 0, 5);
				this.addView(child, p);
			}

			// The remainder is 0 or 1, so at most one half row is added, and its loop runs once
			// with an even itemIndex.
			if (GameState.gangMembers.size() % 2 > 0) {
				final LinearLayout child = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
						R.layout.watchlist_row_layout, null);

				for (int i = 0; i < GameState.gangMembers.size() % 2; i++) {
					if (itemIndex % 2 == 0) {
						/* Left one */
						final RelativeLayout left = (RelativeLayout) child.findViewById(R.id.leftPenal);
						fillEntry(context, (CharacterStats) GameState.gangMembers.get(itemIndex), left);

						/* Hide right one */
						final RelativeLayout right = (RelativeLayout) child.findViewById(R.id.rightPenal);
						// INVISIBLE keeps the empty right panel's space in the row.
						right.setVisibility(View.INVISIBLE);
					}
					itemIndex++;
				}

				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				p.setMargins(0, 5, 0, 5);
				this.addView(child, p);
			}

			/* Load More... */
			if (GameState.soundOn) {
				final LinearLayout linear = new LinearLayout(context);
				// These params are replaced by the ones passed to addView below.
				linear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				final Button more = new Button(context);
				more.setBackgroundResource(R.drawable.more_button);
				more.setId(2003);
				more.setOnClickListener((OnClickListener) context);

				final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 10, 0, 0);

				linear.addView(more, lp);
				this.addView(linear, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * Every panel gets id 22000 and every attack button id 14010, so a click handler can only tell
	 * entries apart by the CharacterStats in the tag.
	 */
	private static void fillEntry(final Context context, final CharacterStats item, final RelativeLayout penal) {
		penal.setId(22000);
		ViewHelper.setBackgroundImage(context, penal, "fight_row_bg.png");
		ViewHelper.setLinearLayoutParams(penal, LayoutParams.FILL_PARENT, ViewHelper.dpToPx(53, context), 1, ViewHelper.dpToPx(2, context), 0,
				ViewHelper.dpToPx(2, context), 0);

		/* Setup right button */
		final Button btnAttack = (Button) penal.findViewById(R.id.btnAction);
		ViewHelper.setBackgroundImage(context, btnAttack, "action_button_wl.png");

		// The attack button is 90x34 dp, pinned to the panel's right edge, centered vertically,
		// with a 5 dp right margin.
		final RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(90, context), ViewHelper.dpToPx(34, context));
		rp.setMargins(0, 0, ViewHelper.dpToPx(5, context), 0);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		btnAttack.setLayoutParams(rp);
		btnAttack.setId(14010);
		btnAttack.setTag(item);
		final OnClickListener listener = (OnClickListener) context;
		btnAttack.setOnClickListener((OnClickListener) listener);

		final TextView txtName = (TextView) penal.findViewById(R.id.txtName);
		ViewHelper.setThemeTextColorTertiary(context, txtName);
		txtName.setText(item.getName());
		// Long names are cut to one line ending in an ellipsis.
		txtName.setMaxLines(1);
		txtName.setEllipsize(TextUtils.TruncateAt.END);

		final TextView txtLevel = (TextView) penal.findViewById(R.id.txtLevel);
		ViewHelper.setBrownThemeTextColor(context, txtLevel);
		// Shown as the word Level followed by the member's gang level.
		txtLevel.setText("Level " + item.getGangLevel());
	}
}
