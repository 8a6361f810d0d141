package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls JoinArmy.showJoinResult whenever it is run.
 */
final class JoinArmyRunnable implements Runnable {
    final JoinArmy joinArmy;

    JoinArmyRunnable(final JoinArmy joinArmy) {
        this.joinArmy = joinArmy;
    }

    @Override
    public final void run() {
        JoinArmy.showJoinResult(this.joinArmy);
    }
}
