package com.zenlenix.fantasywarrior.activities;

final class ArmyStartTask implements Runnable
{    final CreateArmy army;

    ArmyStartTask(CreateArmy createArmy) {
        this.army=createArmy;
    }

    /**
     * Runs startTimer before scheduleTimeUpdate, both on the same CreateArmy.
     */
    @Override
    public final void run() {
        army.startTimer();
        army.scheduleTimeUpdate();
    }
}
