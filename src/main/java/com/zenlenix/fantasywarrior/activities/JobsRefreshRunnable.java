package com.zenlenix.fantasywarrior.activities;

final class JobsRefreshRunnable implements Runnable {
    final Jobs jobs;

    JobsRefreshRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        // Runs access$1500 and then access$1900 on each call.
        Jobs.access$1500(this.jobs);
        Jobs.access$1900(this.jobs);
    }
}
