/*
 * Reports the result of a wall post for Recruit with a toast, then finishes the activity in each
 * of the four callbacks.
 */
package com.zenlenix.fantasywarrior.activities;

import android.os.Bundle;

import com.zenlenix.events.ConfigException;
import com.zenlenix.events.EventListener;
import com.zenlenix.events.GameException;

final class RecruitFacebookWallListener implements EventListener {

    final Recruit recruit;

    RecruitFacebookWallListener(Recruit recruit) {
        this.recruit = recruit;
    }

    @Override
    public final void onReady() {
        Recruit.showToast(recruit, "Wall post cancelled!");
        recruit.finish();
    }

    @Override
    public final void onData(Bundle paramBundle) {
        // A post_id in the result bundle means the post went through; without one, the outcome
        // gets the same cancellation toast as onReady.
        String str = paramBundle.getString("post_id");
        if (str != null) {
            Recruit.showToast(recruit, "Message posted to your facebook wall!");
        }else{
            Recruit.showToast(recruit, "Wall post cancelled!");
        }
        recruit.finish();
    }

    @Override
    public final void onError(GameException paramGameException) {
        Recruit.showToast(recruit, "Failed to post to wall!");
        // Both failure callbacks also print the exception's stack trace before finishing.
        paramGameException.printStackTrace();
        recruit.finish();
    }

    @Override
    public final void onFault(ConfigException paramConfigException) {
        Recruit.showToast(recruit, "Failed to post to wall!");
        paramConfigException.printStackTrace();
        recruit.finish();
     }

}
