/*
 * Background thread that runs saveSkillsAndExit and then posts closeTask to secondHandler only
 * while the activity is not exiting, paused or needing refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class UpgradeSPThread extends Thread {
    final UpgradeSP activity;

    UpgradeSPThread(UpgradeSP upgradeSP) {
        this.activity = upgradeSP;
    }

    @Override
    public final void run() {
        this.activity.saveSkillsAndExit();
        if (!this.activity.exiting && !this.activity.paused && !this.activity.needsRefresh) {
            this.activity.secondHandler.post(this.activity.closeTask);
        }
    }
}
