/*
 * Shows the current stage's story and title from GameState. When the start button is pressed, it
 * shows a non-cancelable spinner and starts LoadMissionThread. That thread reads dialogMode,
 * context and missionStarted from this dialog, then posts dismissTask through handler to close the
 * spinner on the UI thread.
 */
package com.zenlenix.fantasywarrior.rows;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;

/**
 * Mission story popup to confirm player mission.
 * 
 */
public final class MissionDialog extends Dialog implements View.OnClickListener {
    /**
     * Tells LoadMissionThread which screen opened the dialog, and is passed on to ConfirmDialog.
     */
    int dialogMode;
    ProgressDialog progressDialog;
    Context context;

    /**
     * Set by LoadMissionThread from the parsed server response and read there right after.
     */
    boolean missionStarted = false;
    final Handler handler = new Handler();

    final Runnable dismissTask = new DismissProgressTask(this);

    public MissionDialog(final Context context, final int dialogMode) {
        super(context, R.style.full_screen_dialog);
        this.dialogMode = dialogMode;
        this.context = context;
        setContentView(R.layout.custom_dialog_box);
        // Back cannot close the dialog; onKeyDown decides what back does.
        setCancelable(false);
        final TextView txtStory = (TextView) findViewById(R.id.txtMissionStory);
        // Appending through StringBuilder shows a null story as the text "null".
        txtStory.setText(new StringBuilder().append(
                GameState.stageCompletion.getStageStory()).toString());

        final TextView txtNext = (TextView) findViewById(R.id.txtNextMission);
        txtNext.setText(new StringBuilder().append(
                GameState.stageCompletion.getStageTitle()).toString());

        final Button btnStart = (Button) findViewById(R.id.btnStartMission);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btnStartMission) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading Mission...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The spinner is assigned before the thread starts, so DismissProgressTask finds it
            // non-null.
            new LoadMissionThread(this).start();
        }
    }

    /**
     * Back key opens the confirm dialog while AppState.isPaused is set.
     * 
     * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumes back only while AppState.isPaused is set; otherwise default handling runs,
        // which does not close this non-cancelable dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && AppState.isPaused) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(context,
                    dialogMode);
            confirmDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
