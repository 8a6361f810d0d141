package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — runs the two periodic update steps of
 * {@link PostShoutOutArmy}.
 */
final class PostShoutOutArmyRefreshTask implements Runnable {

    final PostShoutOutArmy postShoutOutArmy;

    PostShoutOutArmyRefreshTask(PostShoutOutArmy postShoutOutArmy) {
        this.postShoutOutArmy = postShoutOutArmy;
    }

    @Override
    public final void run() {
        // The timer texts are updated before the current stats, on every tick that posts this
        // task.
        PostShoutOutArmy.updateTimers(postShoutOutArmy);
        PostShoutOutArmy.updateStats(postShoutOutArmy);
    }
}
