/*
 * Dialog button handler that calls openMarketPage on the captured Weapons activity, ignoring the
 * dialog and the button index.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class WeaponsDialogListener implements DialogInterface.OnClickListener {
    final Weapons activity;

    WeaponsDialogListener(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.openMarketPage();
    }
}
