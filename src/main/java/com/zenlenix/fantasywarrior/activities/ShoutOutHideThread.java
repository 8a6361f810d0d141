/*
 * Background thread that calls ShoutOut.loadMessages with false, then posts messageUpdateRunnable
 * to secondaryHandler only while the activity is not exiting, paused or awaiting reload.
 */
package com.zenlenix.fantasywarrior.activities;

final class ShoutOutHideThread extends Thread {
    final ShoutOut activity;

    ShoutOutHideThread(ShoutOut shoutOut) {
        this.activity = shoutOut;
    }

    @Override
    public final void run() {
        ShoutOut.loadMessages(this.activity, false);
        if (!this.activity.exiting && !this.activity.paused && !this.activity.needsReload) {
            this.activity.secondaryHandler.post(this.activity.messageUpdateRunnable);
        }
    }
}
