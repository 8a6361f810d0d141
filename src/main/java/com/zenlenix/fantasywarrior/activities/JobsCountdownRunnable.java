package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Jobs.showOfferResult whenever it is run.
 */
final class JobsCountdownRunnable implements Runnable {
    final Jobs jobs;

    JobsCountdownRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.showOfferResult(this.jobs);
    }
}
