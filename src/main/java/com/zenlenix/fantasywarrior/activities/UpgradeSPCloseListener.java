/*
 * Dialog button handler that clears the game lists through the static UpgradeSP.clearGameLists and
 * then finishes the captured UpgradeSP activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class UpgradeSPCloseListener implements DialogInterface.OnClickListener {
    final UpgradeSP activity;

    UpgradeSPCloseListener(UpgradeSP upgradeSP) {
        this.activity = upgradeSP;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UpgradeSP upgradeSP = this.activity;
        UpgradeSP.clearGameLists();
        this.activity.finish();
    }
}
