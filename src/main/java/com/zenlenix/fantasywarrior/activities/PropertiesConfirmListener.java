/*
 * Dialog click listener that starts the Properties sync; the dialog and button index are ignored,
 * so every click it receives has the same effect.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class PropertiesConfirmListener implements DialogInterface.OnClickListener {

    final Properties properties;

    PropertiesConfirmListener(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        properties.startSync();
    }

}
