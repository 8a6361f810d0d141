/*
 * Ticker loop that posts refreshTask to the activity's handler about once per second until the
 * thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class UpgradeSPTickerRunnable implements Runnable {
    final UpgradeSP activity;

    UpgradeSPTickerRunnable(UpgradeSP upgradeSP) {
        this.activity = upgradeSP;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.activity.handler.post(this.activity.refreshTask);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException unused) {
                // Setting the flag again makes the loop condition fail, which ends the ticker.
                Thread.currentThread().interrupt();
            }
        }
    }
}
