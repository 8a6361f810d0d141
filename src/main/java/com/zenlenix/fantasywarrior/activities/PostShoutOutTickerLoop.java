package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — posts the poll action once a second until the thread is
 * interrupted.
 */
final class PostShoutOutTickerLoop implements Runnable {

    final PostShoutOut postShoutOut;

    PostShoutOutTickerLoop(PostShoutOut postShoutOut) {
        this.postShoutOut = postShoutOut;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            postShoutOut.handler.post(postShoutOut.pollRunnable);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // Setting the interrupt flag again after a cut-short sleep makes the loop test
                // fail; without it the ticker would never stop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
