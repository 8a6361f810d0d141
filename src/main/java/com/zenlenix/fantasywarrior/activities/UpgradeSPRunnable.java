package com.zenlenix.fantasywarrior.activities;

final class UpgradeSPRunnable implements Runnable {
    final UpgradeSP activity;

    UpgradeSPRunnable(UpgradeSP upgradeSP) {
        this.activity = upgradeSP;
    }

    @Override
    public final void run() {
        // The timer texts are updated before the current stats on each run.
        UpgradeSP.updateTimerTexts(this.activity);
        UpgradeSP.updateCurrentStats(this.activity);
    }
}
