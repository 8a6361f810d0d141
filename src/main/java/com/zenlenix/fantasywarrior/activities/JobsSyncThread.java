package com.zenlenix.fantasywarrior.activities;

final class JobsSyncThread extends Thread {
    final Jobs jobs;

    JobsSyncThread(final Jobs jobs) {
        super();
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.loadWeapons(this.jobs);

        if (!this.jobs.exiting && !this.jobs.paused && !this.jobs.reloadOnRestart) {
            // statsRunnable goes to jobHandler only if the screen is still active.
            this.jobs.jobHandler.post(this.jobs.statsRunnable);
        }
    }
}
