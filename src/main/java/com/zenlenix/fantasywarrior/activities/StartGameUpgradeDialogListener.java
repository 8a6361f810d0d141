/*
 * Dialog button handler that opens the URI in GameState.blankFour when the first login result
 * entry is "upgrade", then calls closeActivity in every case.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.state.GameState;

final class StartGameUpgradeDialogListener implements DialogInterface.OnClickListener {
    final StartGame activity;

    StartGameUpgradeDialogListener(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The null check guards loginResult. A failed launch is swallowed and the code goes on to
        // closeActivity.
        if (this.activity.loginResult != null && this.activity.loginResult[0].equals("upgrade")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(GameState.blankFour));
                this.activity.startActivity(intent);
                this.activity.finish();
            } catch (Exception unused) {
            }
        }
        // Runs even after a successful launch and finish.
        this.activity.closeActivity();
    }
}
