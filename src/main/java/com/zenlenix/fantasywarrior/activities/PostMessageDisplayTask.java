package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — shows the message screen on the thread it is posted to.
 */
final class PostMessageDisplayTask implements Runnable {

    final PostMessage postMessage;

    PostMessageDisplayTask(PostMessage postMessage) {
        this.postMessage = postMessage;
    }

    @Override
    public final void run() {
        // This task adds no lifecycle checks; the handler that posts it decides when and where
        // onSendFinished runs.
        PostMessage.onSendFinished(postMessage);
    }
}
