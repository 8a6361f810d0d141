/*
 * Dialog button listener that dismisses the clicked dialog and ignores any exception from doing
 * so; the CreateArmy it holds is not used here.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{    final CreateArmy army;

    DismissDialogListener(CreateArmy createArmy) {
        this.army=createArmy;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try	{
            dialog.dismiss();
        } catch (Exception ignored) {
			// ignored
		}
    }
}
