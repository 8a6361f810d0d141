/*
 * Builds a vertical list with one inflated row per task, showing the target's avatar and name, the
 * payer's name, the bounty amount and a written-out due date. Colors, background images and
 * dp-to-pixel sizes come from ViewHelper. Each row's fight button carries the whole Task as its
 * tag and is wired to the context, which must implement View.OnClickListener or the cast throws
 * during construction. Every fight button shares id 1010, so the handler finds the task from the
 * tag, not the id.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.Task;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.Calendar;
import java.util.List;

public final class HitListView extends LinearLayout
{
	public HitListView(final Context context, final List tasks)
	{
		super(context);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < tasks.size(); i++)
		{
			final Task task = (Task) tasks.get(i);

			// The inflater is fetched again for each task. Inflating with a null parent means the
			// row's layout params come only from the calls in this loop.
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.hitlist_row_layout, null);
			ViewHelper.setBackgroundImage(context, row, "fight_row_bg.png");
			ViewHelper.setLinearLayoutParams(row, ViewGroup.LayoutParams.FILL_PARENT, ViewHelper.dpToPx(53, context),
					Gravity.CENTER_HORIZONTAL, ViewHelper.dpToPx(2, context), 0, ViewHelper.dpToPx(2, context), 0);

			// Avatar Image
			final ImageView avatarImage = (ImageView) row.findViewById(R.id.imgAvatar);
			ViewHelper.setAvatarImage(avatarImage, task.getTargetAvatarId());

			// Fighter Name
			final TextView txtFighterName = (TextView) row.findViewById(R.id.txtFighterName);
			ViewHelper.setThemeTextColorTertiary(context, txtFighterName);
			txtFighterName.setText(task.getTargetName());
			txtFighterName.setMaxLines(1);
			txtFighterName.setEllipsize(TextUtils.TruncateAt.END);

			// Paid by text and name
			final TextView lblPaidBy = (TextView) row.findViewById(R.id.lblPaidBy);
			ViewHelper.setBrownThemeTextColor(context, lblPaidBy);

			final TextView txtPayerName = (TextView) row.findViewById(R.id.txtPayerName);
			ViewHelper.setBrownThemeTextColor(context, txtPayerName);
			txtPayerName.setText(task.getPaidByName());


			// Fight Button
			final Button fightButton = (Button) row.findViewById(R.id.btnFight);
			ViewHelper.setBackgroundImage(context, fightButton, "smallup.png");
			// The fight button is given a size of 107 by 40 dp.
			ViewHelper.setLinearLayoutParams(fightButton, ViewHelper.dpToPx(107, context),
					ViewHelper.dpToPx(40, context), -1, -1, 0, 0, 0);
			// This id is the same for every row, so it marks the button kind, not the task.
			fightButton.setId(1010);
			// Unlike the challenge rows, the tag is the Task object itself, so the handler can
			// read any of its fields.
			fightButton.setTag(task);
			fightButton.setOnClickListener((OnClickListener) context);


			// Goodwill Icon
			final ImageView imgGoodwillIcon = (ImageView) row.findViewById(R.id.IconGoodwill);
			ViewHelper.setBackgroundImage(context, imgGoodwillIcon, "goodwill_icon_small.png");
			imgGoodwillIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewHelper.dpToPx(10, context),
					ViewHelper.dpToPx(12, context)));


			// Bounty Amount
			final TextView txtBountyAmount = (TextView) row.findViewById(R.id.txtBountyAmount);
			ViewHelper.setThemeTextColorTertiary(context, txtBountyAmount);
			// Dollar signs are stripped from the formatted amount, so the bounty sits next to the
			// goodwill icon as a bare number.
			txtBountyAmount.setText(GameUtils.formatMoney(task.getBountyAmount()).replace("$",""));


			// Date
			final TextView txtDate = (TextView) row.findViewById(R.id.txtDate);
			ViewHelper.setBrownThemeTextColor(context, txtDate);

			// Calendar.MONTH is zero-based, so 0 maps to January and 11 to December. Any other
			// value would leave month empty.
			final Calendar dueDate = task.getDueDate();
			String date = "";
			String month = "";
			switch (dueDate.get(Calendar.MONTH))
			{
				case 0:
					month = "January";
					break;
				case 1:
					month = "February";
					break;
				case 2:
					month = "March";
					break;
				case 3:
					month = "April";
					break;
				case 4:
					month = "May";
					break;
				case 5:
					month = "June";
					break;
				case 6:
					month = "July";
					break;
				case 7:
					month = "August";
					break;
				case 8:
					month = "September";
					break;
				case 9:
					month = "October";
					break;
				case 10:
					month = "November";
					break;
				case 11:
					month = "December";
					break;
			}
			final int day = dueDate.get(Calendar.DAY_OF_MONTH);
			// Single-digit days are zero-padded. For example, month 2 with day 7 gives "March 07,
			// ", and day 15 gives "March 15, ", before the year is appended.
			if (day < 10)
			{
				date = month + " 0" + day + ", ";
			}
			else
			{
				date = month + " " + day + ", ";
			}
			// The year is appended as a plain int with no grouping separator.
			txtDate.setText(date + dueDate.get(Calendar.YEAR));


			// Each row fills the width, wraps its height, and has a 10-pixel gap above it.
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 10, 0, 0);

			addView(row, layoutParams);
		}
	}
}
