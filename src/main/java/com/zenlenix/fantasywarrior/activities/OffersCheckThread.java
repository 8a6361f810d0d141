package com.zenlenix.fantasywarrior.activities;

import com.app.state.ClientEndpoints;
import com.app.state.GameState;
import com.app.state.TimeField;

final class OffersCheckThread extends Thread {
    final Offers offers;

    OffersCheckThread(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        if (!offers.exiting && !offers.paused && !offers.needsReload)
            offers.updateHandler.post(offers.showResultRunnable);
        // Waits one second only when both minutes and seconds remaining read zero.
        // minutesTimerActive is set afterwards on every path, even if interrupted.
        if (ClientEndpoints.PowerUps.remainingTime(TimeField.MINUTES) == 0) {
            if (ClientEndpoints.PowerUps.remainingTime(TimeField.SECONDS) == 0) {
                // timer reads exactly zero: pause a second first
                try{
                    sleep(1000);
                }catch(InterruptedException e){}
            }
        }
        GameState.minutesTimerActive = true;
    }
}
