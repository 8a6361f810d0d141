/*
 * Builds a vertical list with one inflated row per CharacterStats entry, showing avatar, name,
 * level and gang size, plus a hit-list button and a fight button. Both buttons get fixed ids and
 * carry the fighter as their tag, so the context must be an OnClickListener that tells them apart
 * by id. During the paused tutorial step, the first row built also shows an animated arrow hint
 * and advances the tutorial index. While paused, the hit-list button gets no listener.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.CharacterStats;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.List;

public final class FighterListView extends LinearLayout {

	public FighterListView(Context context, List lsFighters) {
		super(context);

		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		// An empty list leaves the layout with no children.
		for (int temp = 0; temp < lsFighters.size(); temp++) {

			CharacterStats fighter = (CharacterStats) lsFighters.get(temp);

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout vw = (RelativeLayout) inflater.inflate(R.layout.fighter_row, null);

			ViewHelper.setBackgroundImage(context, vw, "fight_row_bg.png");
			ViewHelper.setLinearLayoutParams(vw, -1, ViewHelper.dpToPx(80, context), 1, ViewHelper.dpToPx(4, context), 0, ViewHelper.dpToPx(4, context), 0);

			// Tutorial hint: point at the fight button once.
			if (AppState.isPaused && AppState.index == 12) {
				// Moving the index past 12 stops later rows from matching the condition, so only
				// the first row built gets the arrow.
				AppState.index++;
				Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_right_left);
				// A 10-second cycle repeated without end, since -1 is Animation.INFINITE.
				shake.setDuration(10000);
				shake.setRepeatCount(-1);
				ImageView image = (ImageView) vw.findViewById(R.id.ArrowDoFight);
				image.setVisibility(View.VISIBLE);
				// ImageView.setAlpha(int) takes 0 to 255, so hintAlpha is read as an opacity
				// here.
				image.setAlpha(AppState.hintAlpha);
				image.startAnimation(shake);
			}

			ImageView img = (ImageView) vw.findViewById(R.id.imgAvatar);
			ViewHelper.setAvatarImage(img, fighter.getAvatarId());
			
			TextView txtFighterName = (TextView) vw.findViewById(R.id.txtFighterName);
			ViewHelper.setThemeTextColorTertiary(context, txtFighterName);
			txtFighterName.setText(fighter.getName());
			txtFighterName.setMaxLines(1);
			txtFighterName.setEllipsize(TextUtils.TruncateAt.END);

			TextView txtFighterLevel = (TextView) vw.findViewById(R.id.txtFighterLevel);
			ViewHelper.setBrownThemeTextColor(context, txtFighterLevel);
			txtFighterLevel.setText("Level " + fighter.getGangLevel());

			TextView txtFighterGangCount = (TextView) vw.findViewById(R.id.gangCount);
			ViewHelper.setBrownThemeTextColor(context, txtFighterGangCount);
			// Appending an empty string turns the size into text; if the size is an int,
			// setText(int) would look it up as a string resource id instead.
			txtFighterGangCount.setText(fighter.getGangSize() + "");

			Button b = (Button) vw.findViewById(R.id.btnAddHitlist);
			ViewHelper.setBackgroundImage(context, b, "smallup.png");
			ViewHelper.setLinearLayoutParams(b, ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context), -1, -1, 0, 0,0);
			// Ids 1010 and 1030 replace the layout ids so the context's click handler can tell the
			// hit-list and fight buttons apart, and the fighter in the tag tells it whom to act
			// on.
			b.setId(1010);
			b.setTag(fighter);
			// While the tutorial is paused, only the fight button responds.
			if (!AppState.isPaused)
				b.setOnClickListener((OnClickListener) context);

			b = (Button) vw.findViewById(R.id.btnFight);
			ViewHelper.setBackgroundImage(context, b, "smallup.png");
			ViewHelper.setLinearLayoutParams(b, ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context), -1, -1, 0, 0, 0);
			b.setId(1030);
			b.setTag(fighter);
			// The cast throws ClassCastException unless the host context implements
			// View.OnClickListener.
			b.setOnClickListener((OnClickListener) context);

			img = (ImageView) vw.findViewById(R.id.imageView3);
			ViewHelper.setBackgroundImage(context, img, "gang_icon.png");
			LayoutParams params = new LayoutParams(ViewHelper.dpToPx(21, context), ViewHelper.dpToPx(22, context));
			params.setMargins(ViewHelper.dpToPx(15, context), 0, 0, 0);
			img.setLayoutParams(params);
			
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Rows fill the width and sit 5 pixels apart; this margin is in raw pixels, unlike the
			// dp-converted sizes above.
			params2.setMargins(0, 5, 0, 0);
			this.addView(vw, params2);
		}
	}
}
