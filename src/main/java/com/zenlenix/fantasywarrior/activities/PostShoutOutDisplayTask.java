package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — shows the shout-out screen on the thread it is posted to.
 */
final class PostShoutOutDisplayTask implements Runnable {

    final PostShoutOut postShoutOut;

    PostShoutOutDisplayTask(PostShoutOut postShoutOut) {
        this.postShoutOut = postShoutOut;
    }

    @Override
    public final void run() {
        // This task makes no state checks; the posting handler decides the thread showSendResult
        // runs on.
        PostShoutOut.showSendResult(postShoutOut);
    }
}
