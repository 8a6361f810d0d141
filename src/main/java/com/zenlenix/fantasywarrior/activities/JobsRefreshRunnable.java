package com.zenlenix.fantasywarrior.activities;

final class JobsRefreshRunnable implements Runnable {
    final Jobs jobs;

    JobsRefreshRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        // Runs updateTimerLabels and then updateCurrentStats on each call.
        Jobs.updateTimerLabels(this.jobs);
        Jobs.updateCurrentStats(this.jobs);
    }
}
