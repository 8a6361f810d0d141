package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that sends the given shout-out text and then posts the
 * update task, unless the activity is exiting, paused or due for a reload.
 */
final class PostShoutOutArmySendThread extends Thread {

    final PostShoutOutArmy postShoutOutArmy;
    private final String text;

    PostShoutOutArmySendThread(PostShoutOutArmy postShoutOutArmy, String text) {
        super();
        this.postShoutOutArmy = postShoutOutArmy;
        this.text = text;
    }

    @Override
    public final void run() {
        PostShoutOutArmy.sendShoutOut(postShoutOutArmy, text);

        // The flags are read after sendShoutOut returns, so a send that outlasts the activity
        // still finishes but its update task is never posted.
        if (!postShoutOutArmy.exitRequested && !postShoutOutArmy.paused
                && !postShoutOutArmy.needsReload) {
            postShoutOutArmy.secondaryHandler.post(postShoutOutArmy.updateTask);
        }
    }
}
