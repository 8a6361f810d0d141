package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Jobs.access$2300 whenever it is run.
 */
final class JobsRefreshRunnableAlt implements Runnable {
    final Jobs jobs;

    JobsRefreshRunnableAlt(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.access$2300(this.jobs);
    }
}
