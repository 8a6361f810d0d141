/*
 * Runnable for a dedicated thread that drives periodic GangInfoDialog updates through
 * toastHandler; the updates run on that handler's thread, not on this one.
 */
package com.zenlenix.fantasywarrior.activities;

final class GangInfoTicker
    implements Runnable
{

    GangInfoTicker(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        // Posts updateRunnable1 about once a second until this thread is interrupted.
        while(!Thread.currentThread().isInterrupted()) 
        {
            gangInfoDialog.toastHandler.post(gangInfoDialog.updateRunnable1);
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                // Sleep clears the interrupt flag when it throws, so it is set again here;
                // otherwise the loop test would not see it and the ticker would keep running.
                Thread.currentThread().interrupt();
            }
        }
    }

    final GangInfoDialog gangInfoDialog;
}
