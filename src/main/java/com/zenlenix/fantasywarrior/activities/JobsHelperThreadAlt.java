package com.zenlenix.fantasywarrior.activities;

final class JobsHelperThreadAlt extends Thread {
    final Jobs jobs;

    JobsHelperThreadAlt(final Jobs jobs) {
        super();
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        this.jobs.syncStatsToServer();
        // timerRunnable is posted with no exiting or paused check.
        this.jobs.statusHandler.post(this.jobs.timerRunnable);
    }
}
