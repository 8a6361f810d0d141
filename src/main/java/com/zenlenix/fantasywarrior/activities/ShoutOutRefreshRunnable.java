/*
 * Runnable that refreshes the ShoutOut screen by updating the timer texts first and the stat
 * values second each time it runs.
 */
package com.zenlenix.fantasywarrior.activities;

final class ShoutOutRefreshRunnable implements Runnable {
    final ShoutOut activity;

    ShoutOutRefreshRunnable(ShoutOut shoutOut) {
        this.activity = shoutOut;
    }

    @Override
    public final void run() {
        ShoutOut.updateTimerTexts(this.activity);
        ShoutOut.updateStatValues(this.activity);
    }
}
