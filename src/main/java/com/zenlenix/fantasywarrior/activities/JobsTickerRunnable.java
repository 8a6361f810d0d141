/*
 * Until its thread is interrupted, posts refreshRunnable to mainHandler about once a second.
 */
package com.zenlenix.fantasywarrior.activities;

final class JobsTickerRunnable implements Runnable {
    final Jobs jobs;

    JobsTickerRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.jobs.mainHandler.post(this.jobs.refreshRunnable);

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException igonre) {
                // The throwing sleep clears the interrupt status; restoring it here is what ends
                // the while loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
