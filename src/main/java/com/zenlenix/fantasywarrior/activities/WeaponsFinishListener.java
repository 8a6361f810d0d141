/*
 * Dialog button handler that finishes the captured Weapons activity, whichever button was pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class WeaponsFinishListener implements DialogInterface.OnClickListener {
    final Weapons activity;

    WeaponsFinishListener(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
