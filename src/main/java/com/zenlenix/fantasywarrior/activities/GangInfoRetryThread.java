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
        GangInfoDialog.retrySync(gangInfoDialog);
        // Retry runs off the UI thread. The follow-up is posted only while not paused.
        if(!gangInfoDialog.paused)
            gangInfoDialog.handler.post(gangInfoDialog.retryRunnable);
    }

    final GangInfoDialog gangInfoDialog;
}
