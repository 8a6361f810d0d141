/*
 * Background thread that loads army stats via SelectNationToFight.loadArmyStats, then posts
 * statsUpdater to refreshHandler unless the activity is exiting, paused or has a reload pending.
 */
package com.zenlenix.fantasywarrior.activities;

final class SelectNationWaitThread extends Thread {
    final SelectNationToFight activity;

    SelectNationWaitThread(SelectNationToFight selectNationToFight) {
        this.activity = selectNationToFight;
    }

    @Override
    public final void run() {
        // An exception from loading or posting is swallowed, leaving the screen without an update.
        try {
            SelectNationToFight.loadArmyStats(this.activity);
            if (!this.activity.exiting && !this.activity.paused && !this.activity.reloadPending) {
                this.activity.refreshHandler.post(this.activity.statsUpdater);
            }
        } catch (Exception unused) {
        }
    }
}
