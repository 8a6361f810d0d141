package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that sends the entered e-mail address as a follow request and then posts
 * the dialog task, unless the activity is exiting.
 */
final class RecruitMessageThread extends Thread {

    final Recruit recruit;
    private final String text;

    RecruitMessageThread(Recruit recruit, String text) {
        super();
        this.recruit = recruit;
        this.text = text;
    }

    @Override
    public final void run() {
        Recruit.sendFollowRequest(recruit, text);
        // Only exiting is checked here, unlike the send and check threads, so the dialog is still
        // posted while paused or stopped.
        if (!recruit.exiting) {
            recruit.dialogCountdownHandler.post(recruit.dialogRunnable);
        }
    }
}
