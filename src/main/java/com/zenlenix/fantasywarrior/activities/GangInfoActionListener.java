/*
 * Connects a dialog button to the account reset flow of GangInfoDialog; the dialog and button
 * arguments are not read, so one instance can serve any button.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Calls GangInfoDialog.startResetAccount, whichever button was pressed.
 */
final class GangInfoActionListener
    implements android.content.DialogInterface.OnClickListener
{

    GangInfoActionListener(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        GangInfoDialog.startResetAccount(gangInfoDialog);
    }

    final GangInfoDialog gangInfoDialog;
}
