/*
 * TimerTask created by HitlistLoader: it posts attackRunnable to attackHandler, then cancels
 * refreshTimer and clears the field, so later scheduled runs do not happen.
 */
package com.zenlenix.fantasywarrior.activities;

import java.util.TimerTask;

final class HitlistTimerTask extends TimerTask
{

    HitlistTimerTask(HitlistLoader hitlistloader)
    {
        timerThread = hitlistloader;
    }

    @Override
    public final void run()
    {
        timerThread.hitlist.attackHandler.post(timerThread.hitlist.attackRunnable);
        try
        {
            // Exceptions from cancel, such as a null field, are ignored.
            timerThread.hitlist.refreshTimer.cancel();
        }
        catch(Exception exception) { }
        timerThread.hitlist.refreshTimer = null;
    }

    final HitlistLoader timerThread;
}
