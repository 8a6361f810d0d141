/*
 * Dialog click listener that finishes the Properties activity on any click; it acts the same as
 * PropertiesQuitListener.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class PropertiesExitListener implements DialogInterface.OnClickListener {

    final Properties properties;

    PropertiesExitListener(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        properties.finish();
    }

}
