package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — runs the two periodic update steps of {@link PostShoutOut}.
 */
final class PostShoutOutRefreshTask implements Runnable {

    final PostShoutOut postShoutOut;

    PostShoutOutRefreshTask(PostShoutOut postShoutOut) {
        this.postShoutOut = postShoutOut;
    }

    @Override
    public final void run() {
        // updateTimerTexts runs before updateCurrentStats on every tick that posts this task.
        PostShoutOut.updateTimerTexts(postShoutOut);
        PostShoutOut.updateCurrentStats(postShoutOut);
    }
}
