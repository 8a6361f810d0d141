/*
 * Dialog click listener whose onClick is empty, so a click runs no code of its own, whatever
 * button index arrives.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class PropertiesNoopClickListener implements DialogInterface.OnClickListener {

    final Properties properties;

    PropertiesNoopClickListener(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }

}
