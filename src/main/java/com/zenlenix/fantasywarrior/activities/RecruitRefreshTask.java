package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — runs the two periodic update steps of {@link Recruit}.
 */
final class RecruitRefreshTask implements Runnable {

    final Recruit recruit;

    RecruitRefreshTask(Recruit recruit) {
        this.recruit = recruit;
    }

    @Override
    public final void run() {
        // The timer texts are updated before the current stats, on every tick that posts this
        // task.
        Recruit.updateTimerTexts(recruit);
        Recruit.updateCurrentStats(recruit);
    }
}
