/*
 * Runnable wrapper that calls ShoutOut.showMessages on the captured ShoutOut activity each time it
 * is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class ShoutOutUpdateRunnable implements Runnable {
    final ShoutOut activity;

    ShoutOutUpdateRunnable(ShoutOut shoutOut) {
        this.activity = shoutOut;
    }

    @Override
    public final void run() {
        ShoutOut.showMessages(this.activity);
    }
}
