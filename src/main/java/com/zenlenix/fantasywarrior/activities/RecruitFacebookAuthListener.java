/*
 * Handles the four outcomes of the Facebook authentication step for Recruit: cancellation and both
 * kinds of failure show a toast and finish the activity, while success keeps it open.
 */
package com.zenlenix.fantasywarrior.activities;

import android.os.Bundle;

import com.zenlenix.events.ConfigException;
import com.zenlenix.events.EventListener;
import com.zenlenix.events.GameException;

final class RecruitFacebookAuthListener implements EventListener {

    final Recruit recruit;

    RecruitFacebookAuthListener(Recruit recruit) {
        this.recruit = recruit;
    }

    @Override
    public final void onReady() {
        Recruit.showToast(recruit, "Authentication with Facebook cancelled!");
        recruit.finish();
    }

    @Override
    public final void onData(Bundle paramBundle) {
        // Credentials are saved before publishing, and the pending wall post is sent only when one
        // was set; this path does not finish the activity.
        recruit.saveFacebookCredentials(recruit.facebookSession);
        if (recruit.wallPostMessage != null) {
            recruit.publishFeedMessage(recruit.wallPostMessage);
        }
    }

    @Override
    public final void onError(GameException paramGameException) {
        Recruit.showToast(recruit, "Authentication with Facebook failed!");
        recruit.finish();
    }

    @Override
    public final void onFault(ConfigException paramConfigException) {
        Recruit.showToast(recruit, "Authentication with Facebook failed!");
        recruit.finish();
     }
}
