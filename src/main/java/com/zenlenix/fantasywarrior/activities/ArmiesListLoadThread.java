/*
 * Worker thread that runs ArmiesList.joinArmy off the UI thread, then posts loadTask to uiHandler
 * unless the screen was backed out, paused or stopped.
 */
package com.zenlenix.fantasywarrior.activities;

final class ArmiesListLoadThread extends Thread {
    final ArmiesList list;

    ArmiesListLoadThread(final ArmiesList list) {
        super();
        this.list = list;
    }

    @Override
    public final void run() {
        ArmiesList.joinArmy(this.list);
        if (!(this.list.backPressed | this.list.paused | this.list.stopped)) {
            this.list.uiHandler.post(this.list.loadTask);
        }
    }
}
