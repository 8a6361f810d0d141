/*
 * Loop for a background thread that posts gangRefreshTask to mainHandler about once a second until
 * the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangTickerRunnable implements Runnable {
    final MyGang gang;

    MyGangTickerRunnable(MyGang target){
        gang = target;
    }

    @Override
    public void run() {

        while( !Thread.currentThread().isInterrupted()){
            gang.mainHandler.post(gang.gangRefreshTask);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag makes the while test false, which ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
