package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Jobs.onLevelUpSynced whenever it is run.
 */
final class JobsSyncRunnable implements Runnable {
    final Jobs jobs;

    JobsSyncRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.onLevelUpSynced(this.jobs);
    }
}
