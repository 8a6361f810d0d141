/*
 * Thread that runs fetchPropertyInfo for the dialog and, unless it has paused since, posts
 * updateRunnable to uiHandler to act on the result.
 */
package com.zenlenix.fantasywarrior.activities;

final class GangInfoSyncThread extends Thread
{

    GangInfoSyncThread(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        GangInfoDialog.fetchPropertyInfo(gangInfoDialog);
        if(!gangInfoDialog.paused)
            gangInfoDialog.uiHandler.post(gangInfoDialog.updateRunnable);
    }

    final GangInfoDialog gangInfoDialog;
}
