/*
 * Loop for a background thread that posts refreshStatsRunnable to refreshHandler about once a
 * second until the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class OffersTickerRunnable implements Runnable {
    final Offers offers;

    OffersTickerRunnable(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        while( !Thread.currentThread().isInterrupted()){
            offers.refreshHandler.post(offers.refreshStatsRunnable);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag makes the while test false, which ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
