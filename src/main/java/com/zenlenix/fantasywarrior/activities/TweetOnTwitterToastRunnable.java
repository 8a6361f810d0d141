/*
 * Runnable that shows the captured message as a short toast on the TweetOnTwitter activity when it
 * runs.
 */
package com.zenlenix.fantasywarrior.activities;

import android.widget.Toast;

final class TweetOnTwitterToastRunnable implements Runnable {
    private final String message;
    final TweetOnTwitter activity;

    TweetOnTwitterToastRunnable(TweetOnTwitter tweetOnTwitter, String str) {
        this.activity = tweetOnTwitter;
        this.message = str;
    }

    @Override
    public final void run() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, this.message, 0).show();
    }
}
