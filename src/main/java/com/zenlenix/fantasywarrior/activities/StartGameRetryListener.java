/*
 * Dialog button handler that calls closeActivity on the captured StartGame activity, whatever
 * button index is passed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class StartGameRetryListener implements DialogInterface.OnClickListener {
    final StartGame activity;

    StartGameRetryListener(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.closeActivity();
    }
}
