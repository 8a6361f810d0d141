/*
 * Runnable wrapper that calls UpgradeSP.showUpgradeResult on the captured UpgradeSP activity each
 * time it is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class UpgradeSPDisplayRunnable implements Runnable {
    final UpgradeSP activity;

    UpgradeSPDisplayRunnable(UpgradeSP upgradeSP) {
        this.activity = upgradeSP;
    }

    @Override
    public final void run() {
        UpgradeSP.showUpgradeResult(this.activity);
    }
}
