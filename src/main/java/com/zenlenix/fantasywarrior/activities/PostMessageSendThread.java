package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that sends the given text and then posts the follow-up
 * task to the UI handler.
 */
final class PostMessageSendThread extends Thread {

    final PostMessage postMessage;
    private final String text;

    PostMessageSendThread(PostMessage postMessage, String text) {
        super();
        this.postMessage = postMessage;
        this.text = text;
    }

    @Override
    public final void run() {
        // The send always runs to completion; the lifecycle flags below only decide whether the
        // dismiss task reaches the UI handler.
        PostMessage.sendMessage(postMessage, text);

        // Skip the UI update if the activity is finishing, paused or reloading.
        if (!postMessage.finishing && !postMessage.paused && !postMessage.reloadOnRestart) {
            postMessage.uiHandler.post(postMessage.dismissTask);
        }
    }
}
