/*
 * Runnable that, when run, calls CreateArmy.showCreateResult on the CreateArmy given at
 * construction.
 */
package com.zenlenix.fantasywarrior.activities;

final class ArmyRefreshTask implements Runnable
{    final CreateArmy army;

    ArmyRefreshTask(CreateArmy createArmy) {
        this.army=createArmy;
    }

    @Override
    public final void run() {
        CreateArmy.showCreateResult(army);
    }
}
