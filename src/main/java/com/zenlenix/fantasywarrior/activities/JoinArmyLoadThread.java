/*
 * Worker thread that sends the join request via JoinArmy.sendJoinRequest, then posts
 * joinResultRunnable to uiHandler unless the screen was backed out, paused or flagged to refresh
 * on restart.
 */
package com.zenlenix.fantasywarrior.activities;

final class JoinArmyLoadThread extends Thread {
    final JoinArmy joinArmy;

    JoinArmyLoadThread(final JoinArmy joinArmy) {
        super();
        this.joinArmy = joinArmy;
    }

    @Override
    public final void run() {
        JoinArmy.sendJoinRequest(this.joinArmy);

        if (!(this.joinArmy.backPressed | this.joinArmy.paused | this.joinArmy.refreshOnRestart)) {
            this.joinArmy.uiHandler.post(this.joinArmy.joinResultRunnable);
        }
    }
}
