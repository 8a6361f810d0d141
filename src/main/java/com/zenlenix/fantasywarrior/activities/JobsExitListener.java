/*
 * Dialog click handler that finishes the Jobs screen for any button, first lowering the static
 * AppState.index by one when AppState.isPaused is true.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.zenlenix.fantasywarrior.preferences.AppState;

final class JobsExitListener implements DialogInterface.OnClickListener {
    final Jobs owner;

    JobsExitListener(final Jobs owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (AppState.isPaused) {
            AppState.index = AppState.index - 1;
        }
        this.owner.finish();
    }
}
