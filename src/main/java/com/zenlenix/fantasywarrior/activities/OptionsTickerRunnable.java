/*
 * Loop for a background thread that posts statsUpdateRunnable to uiHandler about once a second
 * until the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class OptionsTickerRunnable implements Runnable {
    final Options options;

    OptionsTickerRunnable(Options target){
        options = target;
    }

    @Override
    public void run() {
        while( !Thread.currentThread().isInterrupted()){
            options.uiHandler.post(options.statsUpdateRunnable);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag makes the while test false, which ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
