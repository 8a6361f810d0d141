package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Jobs.access$2400 whenever it is run.
 */
final class JobsLoadRunnable implements Runnable {
    final Jobs jobs;

    JobsLoadRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.access$2400(this.jobs);
    }
}
