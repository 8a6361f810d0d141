package com.zenlenix.fantasywarrior.activities;

final class JobsHelperThread extends Thread {
    final Jobs jobs;

    JobsHelperThread(final Jobs jobs) {
        super();
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        this.jobs.syncStatsToServer();
        // levelUpRunnable is posted with no exiting or paused check.
        this.jobs.statusHandler.post(this.jobs.levelUpRunnable);
    }
}
