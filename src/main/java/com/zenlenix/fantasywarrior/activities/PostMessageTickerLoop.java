package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — posts the refresh task once a second until the thread is
 * interrupted.
 */
final class PostMessageTickerLoop implements Runnable {

    final PostMessage postMessage;

    PostMessageTickerLoop(PostMessage postMessage) {
        this.postMessage = postMessage;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            postMessage.mainHandler.post(postMessage.refreshTask);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // Catching InterruptedException clears the flag; restoring it makes the while test
                // fail, so the loop ends instead of ticking forever.
                Thread.currentThread().interrupt();
            }
        }
    }
}
