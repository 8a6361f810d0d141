/*
 * Runnable that refreshes the JoinArmy screen's timers and current stats on whichever thread runs
 * it.
 */
package com.zenlenix.fantasywarrior.activities;

final class JoinArmyRefreshRunnable implements Runnable {
    final JoinArmy joinArmy;

    JoinArmyRefreshRunnable(final JoinArmy joinArmy) {
        this.joinArmy = joinArmy;
    }

    @Override
    public final void run() {
        // Runs refreshTimers and then refreshCurrentStats on each call.
        JoinArmy.refreshTimers(this.joinArmy);
        JoinArmy.refreshCurrentStats(this.joinArmy);
    }
}
