package com.zenlenix.fantasywarrior.activities;

final class JobsLoadThread extends Thread {
    final Jobs jobs;

    JobsLoadThread(final Jobs jobs) {
        super();
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.loadJobs(this.jobs);

        // jobsLoadedRunnable is skipped while exiting, paused or waiting to reload on restart.
        if (!this.jobs.exiting && !this.jobs.paused && !this.jobs.reloadOnRestart) {
            this.jobs.updateHandler.post(this.jobs.jobsLoadedRunnable);
        }
    }
}
