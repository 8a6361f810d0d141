package com.zenlenix.fantasywarrior.activities;

final class ShoutOutShowThread extends Thread {
    final ShoutOut activity;

    ShoutOutShowThread(ShoutOut shoutOut) {
        this.activity = shoutOut;
    }

    @Override
    public final void run() {
        ShoutOut.loadMessages(this.activity, true);
        // loadMessages(true) always runs. The UI post is skipped when exiting, paused or a reload
        // is pending.
        if (!this.activity.exiting && !this.activity.paused && !this.activity.needsReload) {
            this.activity.secondaryHandler.post(this.activity.messageUpdateRunnable);
        }
    }
}
