/*
 * Background thread that runs ShoutOut.loadBountyAmount and then always posts
 * dialogDismissRunnable to secondaryHandler, with no lifecycle check before posting.
 */
package com.zenlenix.fantasywarrior.activities;

final class ShoutOutSaveThread extends Thread {
    final ShoutOut activity;

    ShoutOutSaveThread(ShoutOut shoutOut) {
        this.activity = shoutOut;
    }

    @Override
    public final void run() {
        ShoutOut.loadBountyAmount(this.activity);
        this.activity.secondaryHandler.post(this.activity.dialogDismissRunnable);
    }
}
