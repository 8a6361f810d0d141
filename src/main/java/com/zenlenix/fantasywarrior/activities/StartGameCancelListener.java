/*
 * Dialog button handler that finishes the captured StartGame activity, whichever dialog and button
 * index triggered it.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class StartGameCancelListener implements DialogInterface.OnClickListener {
    final StartGame activity;

    StartGameCancelListener(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
