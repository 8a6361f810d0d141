/*
 * Lets a dialog close the GangInfoDialog through its static closeDialog helper; because the button
 * index is ignored, it can be set as the handler for positive or negative buttons alike.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Confirm handler that forwards to GangInfoDialog.closeDialog, whatever button index arrives.
 */
final class GangInfoConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    GangInfoConfirmListener(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        GangInfoDialog.closeDialog(gangInfoDialog);
    }

    final GangInfoDialog gangInfoDialog;
}
