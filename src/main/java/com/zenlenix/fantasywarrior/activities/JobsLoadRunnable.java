package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Jobs.showJobResult whenever it is run.
 */
final class JobsLoadRunnable implements Runnable {
    final Jobs jobs;

    JobsLoadRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.showJobResult(this.jobs);
    }
}
