/*
 * Dialog button listener that finishes the CreateArmy activity whichever button was clicked, since
 * which is never read.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener
{    final CreateArmy army;


    FinishActivityListener(CreateArmy createArmy) {
        this.army=createArmy;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        army.finish();
    }
}
