package com.zenlenix.fantasywarrior.activities;

final class UpgradeSPRunnable implements Runnable {
    final UpgradeSP activity;

    UpgradeSPRunnable(UpgradeSP upgradeSP) {
        this.activity = upgradeSP;
    }

    @Override
    public final void run() {
        // Points are synced before the level is refreshed on each run.
        UpgradeSP.syncPoints(this.activity);
        UpgradeSP.refreshLevel(this.activity);
    }
}
