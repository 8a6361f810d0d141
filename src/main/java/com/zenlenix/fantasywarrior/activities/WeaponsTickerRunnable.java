/*
 * Ticker loop that posts timerUpdate to mainHandler about once a second until its thread is
 * interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class WeaponsTickerRunnable implements Runnable {
    final Weapons activity;

    WeaponsTickerRunnable(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.activity.mainHandler.post(this.activity.timerUpdate);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException unused) {
                // Setting the interrupt flag again ends the loop at the next check.
                Thread.currentThread().interrupt();
            }
        }
    }
}
