/*
 * Dialog button handler that saves GameState.player to the data file through EncryptedStorage and
 * then clears the rateUsShown flag.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;

final class WeaponsBuyListener implements DialogInterface.OnClickListener {
    final Weapons activity;

    WeaponsBuyListener(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EncryptedStorage.saveDataFile(this.activity, GameState.player);
        // Cleared only after the save call has returned.
        GameState.rateUsShown = false;
    }
}
