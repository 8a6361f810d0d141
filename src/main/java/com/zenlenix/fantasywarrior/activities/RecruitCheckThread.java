package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that checks the request and then posts the toast task,
 * unless the activity is exiting, paused or stopped.
 */
final class RecruitCheckThread extends Thread {

    final Recruit recruit;

    RecruitCheckThread(Recruit recruit) {
        super();
        this.recruit = recruit;
    }

    @Override
    public final void run() {
        Recruit.loadRecruitInfo(recruit);

        // Same gating as RecruitSendThread: the check always runs, and the toast is posted only if
        // no flag is set.
        if (!recruit.exiting && !recruit.paused && !recruit.stopped) {
            recruit.dialogCountdownHandler.post(recruit.toastRunnable);
        }
    }
}
