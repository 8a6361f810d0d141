/*
 * Shows a full-screen message dialog with a story text, a heading line and a single OK button that
 * dismisses it. It reuses the mission dialog layout and relabels its start button as OK.
 * Background images are loaded by file name. The title bar, story box and button are sized in dp,
 * so they scale with screen density.
 */
package com.zenlenix.fantasywarrior.rows;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

/**
 * Helper info dialog with one ok button.
 * 
 */
public final class InfoDialog extends Dialog implements View.OnClickListener {

    public InfoDialog(final Context context, final String story, final String next) {
        super(context, R.style.full_screen_dialog);
        // Same layout as MissionDialog, so the view ids below are the mission ones.
        setContentView(R.layout.custom_dialog_box);
        final TextView txtStory = (TextView) findViewById(R.id.txtMissionStory);
        txtStory.setText(story);

        final TextView txtNext = (TextView) findViewById(R.id.txtNextMission);
        txtNext.setText(next);

        // The layout's start-mission button serves as the OK button here.
        final Button btnStart = (Button) findViewById(R.id.btnStartMission);
        ((Button) findViewById(R.id.btnStartMission)).setText(context
                .getString(R.string.txt_ok));
        btnStart.setOnClickListener(this);

        ViewHelper.setBackgroundImage(context, findViewById(R.id.layout_root),
                "mission_dialog_bg.png");

        ViewHelper.setBackgroundImage(context, findViewById(R.id.titleLayout),
                "dialoge_title_bg.png");

        ViewHelper.setBackgroundImage(context, findViewById(R.id.missionStoryLayout),
                "story_bg.png");

        ViewHelper.setPressedBackground(context, findViewById(R.id.btnStartMission),
                "smallup.png", "smallpress.png");

        ViewHelper.setRelativeLayoutParams(findViewById(R.id.titleLayout),
                ViewHelper.dpToPx(199, context), ViewHelper.dpToPx(34, context),
                11, -1,
                0, 0);

        // Story box is 400 by 173 dp, pinned to the bottom-left of its parent; the new params
        // replace any rules set in the XML.
        View layoutOuterStory = findViewById(R.id.missionStoryLayout);
        RelativeLayout.LayoutParams paramsSideLayout = new RelativeLayout.LayoutParams(
                ViewHelper.dpToPx(400, context), ViewHelper.dpToPx(173, context));

        paramsSideLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsSideLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        layoutOuterStory.setLayoutParams(paramsSideLayout);

        View btnOk = findViewById(R.id.btnStartMission);

        // OK button is 107 by 40 dp, bottom-centered, with a 10 dp top margin.
        RelativeLayout.LayoutParams params_buttons = new RelativeLayout.LayoutParams(
                ViewHelper.dpToPx(107, context), ViewHelper.dpToPx(40, context));

        params_buttons.setMargins(0, ViewHelper.dpToPx(10, context), 0, 0);
        params_buttons.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_buttons.addRule(RelativeLayout.CENTER_HORIZONTAL);

        btnOk.setLayoutParams(params_buttons);

    }

    @Override
    public void onClick(final View view) {
        // The id check makes any other view wired to this listener do nothing.
        if (view.getId() == R.id.btnStartMission) {
            dismiss();
        }
    }
}
