package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — shows the pending message on the thread it is posted to.
 */
final class RecruitDisplayTask implements Runnable {

    final Recruit recruit;

    RecruitDisplayTask(Recruit recruit) {
        this.recruit = recruit;
    }

    @Override
    public final void run() {
        // No lifecycle checks; the code that posts this task decides when the pending message
        // shows.
        Recruit.showRecruitInfo(recruit);
    }
}
