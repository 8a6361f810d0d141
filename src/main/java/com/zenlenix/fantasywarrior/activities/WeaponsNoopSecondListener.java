/*
 * Dialog button handler whose onClick body is empty; pressing this button runs no Weapons code.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class WeaponsNoopSecondListener implements DialogInterface.OnClickListener {
    final Weapons activity;

    WeaponsNoopSecondListener(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
