/*
 * Ticker loop that posts timeUpdater to the activity's handler about once a second until its
 * thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class SelectNationRefreshRunnable implements Runnable {
    final SelectNationToFight activity;

    SelectNationRefreshRunnable(SelectNationToFight selectNationToFight) {
        this.activity = selectNationToFight;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.activity.handler.post(this.activity.timeUpdater);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException unused) {
                // Sleep clears the interrupt flag when it throws, so it is set again here; that
                // makes the while condition false and ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
