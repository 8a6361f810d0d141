/*
 * Dialog button handler that finishes the captured StartGame activity, whatever button index the
 * dialog passes in.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class StartGameExitListener implements DialogInterface.OnClickListener {
    final StartGame activity;

    StartGameExitListener(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
