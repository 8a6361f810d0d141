/*
 * Runnable wrapper that calls ShoutOut.openFightActions on the captured ShoutOut activity each
 * time it is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class ShoutOutReloadRunnable implements Runnable {
    final ShoutOut activity;

    ShoutOutReloadRunnable(ShoutOut shoutOut) {
        this.activity = shoutOut;
    }

    @Override
    public final void run() {
        ShoutOut.openFightActions(this.activity);
    }
}
