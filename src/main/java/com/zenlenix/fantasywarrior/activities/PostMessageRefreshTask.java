package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — runs the two periodic update steps of {@link PostMessage}.
 */
final class PostMessageRefreshTask implements Runnable {

    final PostMessage postMessage;

    PostMessageRefreshTask(PostMessage postMessage) {
        this.postMessage = postMessage;
    }

    @Override
    public final void run() {
        // updateTimers always runs before updateCurrentStats, both on the thread of the handler that
        // posted this task.
        PostMessage.updateTimers(postMessage);
        PostMessage.updateCurrentStats(postMessage);
    }
}
