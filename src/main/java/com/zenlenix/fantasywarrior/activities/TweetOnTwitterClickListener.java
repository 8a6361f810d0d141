/*
 * Click handler that first fetches a request token and then starts authorization, both through
 * static TweetOnTwitter methods on the captured activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.view.View;

final class TweetOnTwitterClickListener implements View.OnClickListener {
    final TweetOnTwitter activity;

    TweetOnTwitterClickListener(TweetOnTwitter tweetOnTwitter) {
        this.activity = tweetOnTwitter;
    }

    @Override
    public final void onClick(View view) {
        TweetOnTwitter.fetchRequestToken(this.activity);
        TweetOnTwitter.startAuthorization(this.activity);
    }
}
