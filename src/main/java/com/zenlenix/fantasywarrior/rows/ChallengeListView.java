/*
 * Builds a vertical column with one row per schedule in the given list, each showing the invitor's
 * name on the left and accept and reject buttons on the right. Both buttons are wired to the
 * context by a cast, so the context must implement View.OnClickListener or construction throws
 * ClassCastException. The click handler tells the two buttons apart by id, 1010 for reject and
 * 1020 for accept, and reads the invitation id from the tag as a String.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.Schedule;
import com.app.state.Fonts;
import com.zenlenix.fantasywarrior.R;

import java.util.List;

public final class ChallengeListView extends LinearLayout
{
	public ChallengeListView(final Context context, final List schedules)
	{
		super(context);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);
		// An empty list gives an empty layout with no rows. Every element must be a Schedule or
		// the cast throws.
		for (int i = 0; i < schedules.size(); i++)
		{
			final Schedule schedule = (Schedule) schedules.get(i);

			final RelativeLayout row = new RelativeLayout(context);

			row.setBackgroundResource(R.drawable.job_row_bg);

			// Title
			final TextView textView = new TextView(context);
			textView.setText(schedule.getInvitorName());
			textView.setMaxLines(1);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTypeface(Fonts.titleFont);
			// The size is in scaled pixels, so it follows the user's font scale.
			textView.setTextSize(18.67f);
			textView.setTextColor(Color.WHITE);

			final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// These margins are raw pixels, not dp, so the 15-pixel left inset looks narrower on
			// denser screens.
			relativeLayoutParams.setMargins(15, 0, 0, 0);

			row.addView(textView, relativeLayoutParams);

			// Reject Button
			final Button rejectButton = new Button(context);
			// Every row's reject button gets the same id 1010, so the id only tells which kind of
			// button was pressed and the tag tells which invitation.
			rejectButton.setId(1010);
			// The tag holds the invitation id as a String, not the Schedule, so the handler gets only
			// that value.
			rejectButton.setTag(schedule.getInvitationId() + "");
			rejectButton.setBackgroundResource(R.drawable.reject_button);
			rejectButton.setOnClickListener((OnClickListener) context);

			final RelativeLayout.LayoutParams rejectButtonParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rejectButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rejectButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rejectButtonParams.setMargins(0, 0, 7, 0);

			row.addView(rejectButton, rejectButtonParams);


			// Accept Button
			final Button acceptButton = new Button(context);
			// The accept button is placed relative to the reject button's id, so that id must
			// already be set when the LEFT_OF rule below is added.
			acceptButton.setId(1020);
			acceptButton.setTag(schedule.getInvitationId() + "");
			acceptButton.setBackgroundResource(R.drawable.accept_button);
			acceptButton.setOnClickListener((OnClickListener) context);

			final RelativeLayout.LayoutParams acceptButtonParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			acceptButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// The reject button is pinned to the right edge, and LEFT_OF places the accept button
			// just to its left.
			acceptButtonParams.addRule(RelativeLayout.LEFT_OF, rejectButton.getId());

			row.addView(acceptButton, acceptButtonParams);

			// Each row is a fixed 457 by 58 raw pixels, with a 10-pixel gap above it.
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(457, 58);
			layoutParams.setMargins(0, 10, 0, 0);

			addView(row, layoutParams);
		}
	}
}
