package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Closes the host's activity whichever dialog button was pressed.
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final FinishDialogHost host;

    FinishOnClickListener(FinishDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.host.activity.finish();
    }
}
