/*
 * Worker thread that posts showResultRunnable when the offers screen is active, then sets
 * GameState.minutesTimerActive. If the minutes timer reads exactly zero, it sleeps about one
 * second before setting the flag.
 */
package com.zenlenix.fantasywarrior.activities;

import com.app.state.TimerState;
import com.app.state.GameState;
import com.app.state.TimeField;

final class OffersCheckThread extends Thread {
    final Offers offers;

    OffersCheckThread(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        // The post comes first, so the result is queued before any pause below.
        if (!offers.exiting && !offers.paused && !offers.needsReload)
            offers.updateHandler.post(offers.showResultRunnable);
        // Both units must be zero to pause; for example 0:05 or 1:00 skip the sleep.
        if (TimerState.minutesTimer.getUnit(TimeField.MINUTES) == 0) {
            if (TimerState.minutesTimer.getUnit(TimeField.SECONDS) == 0) {
                // timer reads exactly zero: pause a second first
                try{
                    sleep(1000);
                }catch(InterruptedException e){}
            }
        }
        // The flag is set on every run, whatever the screen state.
        GameState.minutesTimerActive = true;
    }
}
