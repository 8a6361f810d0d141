package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — shows the army shout-out screen on the thread it is
 * posted to.
 */
final class PostShoutOutArmyDisplayTask implements Runnable {

    final PostShoutOutArmy postShoutOutArmy;

    PostShoutOutArmyDisplayTask(PostShoutOutArmy postShoutOutArmy) {
        this.postShoutOutArmy = postShoutOutArmy;
    }

    @Override
    public final void run() {
        // No lifecycle checks here; the code that posts this task decides whether and where it
        // runs.
        PostShoutOutArmy.showSendResult(postShoutOutArmy);
    }
}
