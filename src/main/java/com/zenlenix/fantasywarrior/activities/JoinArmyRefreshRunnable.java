package com.zenlenix.fantasywarrior.activities;

final class JoinArmyRefreshRunnable implements Runnable {
    final JoinArmy joinArmy;

    JoinArmyRefreshRunnable(final JoinArmy joinArmy) {
        this.joinArmy = joinArmy;
    }

    @Override
    public final void run() {
        // Runs access$1600 and then access$1700 on each call.
        JoinArmy.access$1600(this.joinArmy);
        JoinArmy.access$1700(this.joinArmy);
    }
}
