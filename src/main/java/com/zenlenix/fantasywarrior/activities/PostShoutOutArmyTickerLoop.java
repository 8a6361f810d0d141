package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — posts the refresh task once a second until the thread is
 * interrupted.
 */
final class PostShoutOutArmyTickerLoop implements Runnable {

    final PostShoutOutArmy postShoutOutArmy;

    PostShoutOutArmyTickerLoop(PostShoutOutArmy postShoutOutArmy) {
        this.postShoutOutArmy = postShoutOutArmy;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            postShoutOutArmy.mainHandler.post(postShoutOutArmy.refreshTask);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // When sleep throws it clears the interrupt status; setting it again is what lets
                // the while test end the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
