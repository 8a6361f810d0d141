/*
 * Sends the create-army request on a worker thread, then posts stateRunnable to army.handler
 * unless back was pressed or the screen was paused or stopped.
 */
package com.zenlenix.fantasywarrior.activities;

final class DelayedPostThread extends Thread {
    final CreateArmy army;

    DelayedPostThread(CreateArmy createArmy) {
        this.army=createArmy;
    }

    @Override
    public final void run() {
        CreateArmy.sendCreateArmyRequest(army);

        if(!army.backPressed&&!army.paused&&!army.stopped)
            army.handler.post(army.stateRunnable);
    }
}
