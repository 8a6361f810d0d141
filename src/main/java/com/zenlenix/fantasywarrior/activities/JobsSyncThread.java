package com.zenlenix.fantasywarrior.activities;

final class JobsSyncThread extends Thread {
    final Jobs jobs;

    JobsSyncThread(final Jobs jobs) {
        super();
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.access$4700(this.jobs);

        if (!this.jobs.exiting && !this.jobs.paused && !this.jobs.reloadOnRestart) {
            // dismissRunnable goes to jobHandler only if the screen is still active.
            this.jobs.jobHandler.post(this.jobs.dismissRunnable);
        }
    }
}
