/*
 * Thread that runs GangInfoDialog.requestResetAccount, then posts reloadRunnable to refreshHandler
 * unless the dialog has paused meanwhile, so the follow-up runs on the handler's thread.
 */
package com.zenlenix.fantasywarrior.activities;

final class GangInfoRefreshThread extends Thread
{

    GangInfoRefreshThread(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        GangInfoDialog.requestResetAccount(gangInfoDialog);
        if(!gangInfoDialog.paused)
            gangInfoDialog.refreshHandler.post(gangInfoDialog.reloadRunnable);
    }

    final GangInfoDialog gangInfoDialog;
}
