/*
 * Dialog click listener that saves the current player to the data file through EncryptedStorage,
 * passing the Properties activity, then clears the rate-us flag.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;

final class PropertiesResetListener implements DialogInterface.OnClickListener {

    final Properties properties;

    PropertiesResetListener(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        EncryptedStorage.saveDataFile(properties, GameState.player);
        // The flag is cleared only after saveDataFile returns.
        GameState.rateUsShown = false;
    }

}
