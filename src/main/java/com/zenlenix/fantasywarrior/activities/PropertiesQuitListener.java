/*
 * Dialog click listener that finishes the Properties activity on any click and ignores the dialog
 * and button index; its behaviour matches PropertiesExitListener.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class PropertiesQuitListener implements DialogInterface.OnClickListener {

            final Properties properties;

            PropertiesQuitListener(Properties properties) {
                this.properties = properties;
            }

            @Override
            public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
                properties.finish();
            }

    }
