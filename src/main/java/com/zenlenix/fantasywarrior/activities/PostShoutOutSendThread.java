/*
 * Background thread that sends the shout-out text, then posts refreshRunnable to secondHandler
 * only when the activity is not exiting, not paused and not flagged for refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class PostShoutOutSendThread extends Thread {

    final PostShoutOut postShoutOut;
    private final String text;

    PostShoutOutSendThread(PostShoutOut postShoutOut,
            String heading) {
        super();
        this.postShoutOut = postShoutOut;
        text = heading;
    }

    @Override
    public final void run() {
        PostShoutOut.sendShoutOut(postShoutOut, text);
        // The flags are read after the send returns, so the send always completes and only the
        // refresh is dropped.
        if (postShoutOut.exitRequested || postShoutOut.paused
                || postShoutOut.needsRefresh) {
            // skip the UI update
        } else {
            postShoutOut.secondHandler.post(postShoutOut.refreshRunnable);
        }
    }

}
