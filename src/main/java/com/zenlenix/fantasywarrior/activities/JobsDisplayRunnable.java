/*
 * Runnable wrapper that calls populateJobsList on the Jobs screen whenever it is run.
 */
package com.zenlenix.fantasywarrior.activities;

final class JobsDisplayRunnable implements Runnable {
    final Jobs jobs;

    JobsDisplayRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        this.jobs.populateJobsList();
    }
}
