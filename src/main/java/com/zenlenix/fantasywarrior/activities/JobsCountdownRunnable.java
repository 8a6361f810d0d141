package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Jobs.access$3000 whenever it is run.
 */
final class JobsCountdownRunnable implements Runnable {
    final Jobs jobs;

    JobsCountdownRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.access$3000(this.jobs);
    }
}
