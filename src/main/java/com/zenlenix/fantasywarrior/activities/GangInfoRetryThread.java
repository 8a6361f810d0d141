/*
 * Thread that runs fetchWeaponsList for the dialog and, unless it has paused since, posts
 * refreshRunnable to uiHandler to act on the result.
 */
package com.zenlenix.fantasywarrior.activities;

final class GangInfoRetryThread extends Thread
{

    GangInfoRetryThread(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        GangInfoDialog.fetchWeaponsList(gangInfoDialog);
        if(!gangInfoDialog.paused)
            gangInfoDialog.uiHandler.post(gangInfoDialog.refreshRunnable);
    }

    final GangInfoDialog gangInfoDialog;
}
