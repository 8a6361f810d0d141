/*
 * Dialog click handler that finishes the captured StartGame activity; the dialog and the button
 * index are not used.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class StartGameCloseListener implements DialogInterface.OnClickListener {
    final StartGame activity;

    StartGameCloseListener(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
