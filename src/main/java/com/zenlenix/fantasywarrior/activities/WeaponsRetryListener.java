/*
 * Dialog button handler that calls syncThenNavigate on the captured Weapons activity, whichever
 * button index is passed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class WeaponsRetryListener implements DialogInterface.OnClickListener {
    final Weapons activity;

    WeaponsRetryListener(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.syncThenNavigate();
    }
}
