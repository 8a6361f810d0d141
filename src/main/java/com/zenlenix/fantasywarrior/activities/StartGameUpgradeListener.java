/*
 * Dialog button handler that opens the URI held in GameState.blankFour with an ACTION_VIEW intent
 * and then finishes the StartGame activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.state.GameState;

final class StartGameUpgradeListener implements DialogInterface.OnClickListener {
    final StartGame activity;

    StartGameUpgradeListener(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // If parsing or starting the activity throws, the exception is dropped and the activity is
        // not finished.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(GameState.blankFour));
            this.activity.startActivity(intent);
            this.activity.finish();
        } catch (Exception unused) {
        }
    }
}
