package com.zenlenix.fantasywarrior.activities;

import com.app.model.Invoice;
import com.app.state.TimerState;
import com.app.state.GameState;
import com.app.state.TimeField;

final class JobsLoadItemThread extends Thread {
    private final Invoice item;
    final Jobs owner;

    JobsLoadItemThread(final Jobs owner, final Invoice item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        // performJob completes before any refresher is posted or the timer flag is set.
        Jobs.performJob(this.owner, this.item);

        if (!this.owner.exiting && !this.owner.paused && !this.owner.reloadOnRestart) {
            this.owner.updateHandler.post(this.owner.jobResultRunnable);
        }

        if (TimerState.minutesTimer.getUnit(TimeField.MINUTES) == 0
                && TimerState.minutesTimer.getUnit(TimeField.SECONDS) == 0) {
            // Pause briefly when the remaining time is exactly zero
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException igonre) {
            }
        }

        // Set on every run, after the optional one-second wait, whether or not jobResultRunnable
        // was posted.
        GameState.minutesTimerActive = true;
    }
}
