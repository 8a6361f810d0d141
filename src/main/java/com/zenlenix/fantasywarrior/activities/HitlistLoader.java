/*
 * Thread that performs an attack through Hitlist.attackTarget with the given delay. It then
 * arranges for attackRunnable to run on attackHandler, and finally sets both timer flags in
 * GameState to active.
 */
package com.zenlenix.fantasywarrior.activities;

import java.util.Timer;

import com.app.state.TimerState;
import com.app.state.GameState;
import com.app.state.TimeField;

final class HitlistLoader extends Thread
{

    HitlistLoader(Hitlist hitlist1, long l)
    {
        hitlist = hitlist1;
        delay = l;
    }

    @Override
    public final void run()
    {
        Hitlist.attackTarget(hitlist, delay);
        if(!hitlist.leaving && !hitlist.paused && !hitlist.needsRefresh)
        {
            hitlist.attackHandler.post(hitlist.attackRunnable);
        } else
        {
            // When the screen is leaving, paused or flagged, the post goes through a new Timer
            // instead; its task posts attackRunnable on the first run at delay 0 and then cancels
            // the timer, so the 400 ms repeat never fires.
            hitlist.refreshTimer = new Timer();
            hitlist.refreshTimer.scheduleAtFixedRate(new HitlistTimerTask(this), 0L, 400L);
        }
        // wait a second when a countdown has just run out before flagging it active again
        if(TimerState.hoursTimer.getUnit(TimeField.MINUTES) == 0 && TimerState.hoursTimer.getUnit(TimeField.SECONDS) == 0)
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception) { }
        GameState.hoursTimerActive = true;
        // Same one-second pause for secondsTimer; together the two sleeps add at most two seconds
        // before both flags are set.
        if(TimerState.secondsTimer.getUnit(TimeField.MINUTES) == 0 && TimerState.secondsTimer.getUnit(TimeField.SECONDS) == 0)
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception1) { }
        GameState.secondsTimerActive = true;
    }

    final Hitlist hitlist;
    private final long delay;
}
