/*
 * Builds a vertical list of wall message rows from Endpoint items, inflating mywall_row for each
 * and filling in the sender's avatar, name, message text, and reply and delete buttons. The row's
 * three background strips get their images and stacking rules in code, on top of the inflated
 * layout. Clicks go to the context, which must implement OnClickListener. The reply button carries
 * the sender id and the delete button the message id, both as Long tags. A more button with id
 * 2003 is appended only when GameState.mapOn is set.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.state.GameState;
import com.app.model.Endpoint;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.List;

public final class MyWallView extends LinearLayout {
	/**
	 * The list must hold Endpoint items. An empty list adds no rows, only the more button when
	 * GameState.mapOn is set.
	 */
	public MyWallView(final Context context, final List list) {
		super(context);

		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		/* Add the rows in reverse list order (last item first) */
		for (int i = list.size() - 1; i >= 0; i--) {
			// For a list [a, b, c] the rows appear top to bottom as c, b, a.
			final Endpoint msg = (Endpoint) list.get(i);

			// The inflated row has no parent yet, so the addView call at the end supplies its
			// LayoutParams.
			final RelativeLayout child = (RelativeLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.mywall_row,
					null);
			ViewHelper.setBackgroundImage(context, child.findViewById(R.id.topLayer), "bg_top.png");
			ViewHelper.setBackgroundImage(context, child.findViewById(R.id.middleLayer), "bg_middle.png");
			ViewHelper.setBackgroundImage(context, child.findViewById(R.id.bottomLayer), "bg_bottom.png");        
			
			View topLayer = (View)child.findViewById(R.id.topLayer);
				// The top and bottom strips are fixed at 6 dp and stretch to the row width; the
				// middle strip takes the height of its content.
				RelativeLayout.LayoutParams topLayoutParams = 
					new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, ViewHelper.dpToPx(6, context));
				topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				topLayer.setLayoutParams(topLayoutParams);

			View middleLayer = (View)child.findViewById(R.id.middleLayer);
				RelativeLayout.LayoutParams middleLayoutParams = 
					new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				// These BELOW rules refer to R.id.topLayer and R.id.middleLayer, so those two
				// views must keep their layout ids.
				middleLayoutParams.addRule(RelativeLayout.BELOW, R.id.topLayer);
				middleLayer.setLayoutParams(middleLayoutParams);
			
			
			View bottomLayer = (View)child.findViewById(R.id.bottomLayer);
				RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, ViewHelper.dpToPx(6, context));
				bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.middleLayer);
				bottomLayer.setLayoutParams(bottomLayoutParams);
			
			
			
			
			// Load the image into the image view
			final ImageView image = (ImageView) child.findViewById(R.id.AvatorImageView);
			ViewHelper.setAvatarImage(image, msg.getAvatarId());
			// Every avatar gets id 800, so this id does not identify the row.
			image.setId(800);

			final TextView txtTitle = (TextView) child.findViewById(R.id.txtTitle);
			ViewHelper.setThemeTextColorTertiary(context, txtTitle);
			// Applied after the theme helper, so this gold replaces any text color that call set.
			txtTitle.setTextColor(Color.rgb(225, 193, 30));
			txtTitle.setText(msg.getSenderName());
			txtTitle.setEllipsize(TextUtils.TruncateAt.END);

			final TextView txtDetail = (TextView) child.findViewById(R.id.txtDetail);
			ViewHelper.setBrownThemeTextColor(context, txtDetail);
			// The text is trimmed before display; a null text throws NullPointerException here.
			txtDetail.setText(msg.getText().trim());

			final Button btnReply = (Button) child.findViewById(R.id.btnReply);
			ViewHelper.setBackgroundImage(context, btnReply, "replyicon.png");
			ViewHelper.setLinearLayoutParams(btnReply, ViewHelper.dpToPx(33, context), ViewHelper.dpToPx(30, context),
					-1, ViewHelper.dpToPx(5, context), 0, 0, 0);
			btnReply.setId(2020);
			// Every row's reply button has id 2020 and every delete button id 3030, so the handler
			// reads the sender id or message id from the Long tag.
			btnReply.setTag(Long.valueOf(msg.getSenderId()));
			btnReply.setOnClickListener((OnClickListener) context);

			final Button btnDelete = (Button) child.findViewById(R.id.btnDelete);
			ViewHelper.setBackgroundImage(context, btnDelete, "delete_button.png");
			ViewHelper.setLinearLayoutParams(btnDelete, ViewHelper.dpToPx(33, context), ViewHelper.dpToPx(30, context),
					-1, ViewHelper.dpToPx(5, context), 0, 0, 0);
			btnDelete.setId(3030);
			btnDelete.setTag(Long.valueOf(msg.getMessageId()));
			btnDelete.setOnClickListener((OnClickListener) context);

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Margins are 5 dp on the sides, 10 dp above and 8 dp below each row.
			p.setMargins(ViewHelper.dpToPx(5, context), ViewHelper.dpToPx(10, context), ViewHelper.dpToPx(5, context), ViewHelper.dpToPx(8, context));
			
			this.addView(child, p);
		}

		/* Load More... */
		if (GameState.mapOn) {
			// The wrapper is wrap-content wide, so this view's CENTER_HORIZONTAL gravity centers
			// the more button.
			final LinearLayout linear = new LinearLayout(context);

			final Button more = new Button(context);
			more.setBackgroundResource(R.drawable.more_button);
			more.setId(2003);
			more.setOnClickListener((OnClickListener) context);

			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 2, 0, 8);

			linear.addView(more, lp);
			this.addView(linear, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
