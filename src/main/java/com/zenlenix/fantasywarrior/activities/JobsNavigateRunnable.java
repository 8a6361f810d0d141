/*
 * Runnable wrapper that calls navigateToTarget on the Jobs screen whenever it is run.
 */
package com.zenlenix.fantasywarrior.activities;

final class JobsNavigateRunnable implements Runnable {
    final Jobs jobs;

    JobsNavigateRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        this.jobs.navigateToTarget();
    }
}
