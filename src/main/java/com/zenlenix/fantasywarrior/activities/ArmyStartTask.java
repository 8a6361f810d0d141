package com.zenlenix.fantasywarrior.activities;

final class ArmyStartTask implements Runnable
{    final CreateArmy army;

    ArmyStartTask(CreateArmy createArmy) {
        this.army=createArmy;
    }

    /**
     * Runs updateCurrentStats before updateTimers, both on the same CreateArmy.
     */
    @Override
    public final void run() {
        CreateArmy.updateCurrentStats(army);
        CreateArmy.updateTimers(army);
    }
}
