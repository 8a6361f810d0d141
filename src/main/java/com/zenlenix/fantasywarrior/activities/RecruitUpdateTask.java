package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — updates the request state on the thread it is posted to.
 */
final class RecruitUpdateTask implements Runnable {

    final Recruit recruit;

    RecruitUpdateTask(Recruit recruit) {
        this.recruit = recruit;
    }

    @Override
    public final void run() {
        // Does no checks of its own; callers choose the handler and the timing.
        Recruit.showFollowRequestResult(recruit);
    }
}
