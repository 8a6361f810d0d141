package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that sends the given text and then posts the toast task,
 * unless the activity is exiting, paused or stopped.
 */
final class RecruitSendThread extends Thread {

    final Recruit recruit;
    private final String text;

    RecruitSendThread(Recruit recruit, String text) {
        super();
        this.recruit = recruit;
        this.text = text;
    }

    @Override
    public final void run() {
        Recruit.submitRecruit(recruit, text);

        // Checked after submitRecruit returns; the message is always sent, and only the toast is
        // dropped when any of the flags is set.
        if (!recruit.exiting && !recruit.paused && !recruit.stopped) {
            recruit.dialogCountdownHandler.post(recruit.toastRunnable);
        }
    }
}
