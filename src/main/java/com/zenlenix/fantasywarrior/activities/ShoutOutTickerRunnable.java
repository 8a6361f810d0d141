/*
 * Ticker loop that posts statsUpdateRunnable to the activity's mainHandler roughly once per second
 * until the running thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class ShoutOutTickerRunnable implements Runnable {
    final ShoutOut activity;

    ShoutOutTickerRunnable(ShoutOut shoutOut) {
        this.activity = shoutOut;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.activity.mainHandler.post(this.activity.statsUpdateRunnable);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException unused) {
                // Setting the interrupt flag again makes the loop condition fail at the next
                // check, which stops the ticker.
                Thread.currentThread().interrupt();
            }
        }
    }
}
