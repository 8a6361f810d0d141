package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Jobs.refreshStatsBarLocked whenever it is run.
 */
final class JobsRefreshRunnableAlt implements Runnable {
    final Jobs jobs;

    JobsRefreshRunnableAlt(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.refreshStatsBarLocked(this.jobs);
    }
}
