/*
 * Dialog button handler with an empty onClick, so this button starts no action in the Weapons
 * activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class WeaponsNoopListener implements DialogInterface.OnClickListener {
    final Weapons activity;

    WeaponsNoopListener(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
