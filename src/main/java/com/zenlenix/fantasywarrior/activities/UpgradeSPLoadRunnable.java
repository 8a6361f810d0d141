/*
 * Runnable wrapper that calls UpgradeSP.showLoadResult on the captured UpgradeSP activity each
 * time it is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class UpgradeSPLoadRunnable implements Runnable {
    final UpgradeSP activity;

    UpgradeSPLoadRunnable(UpgradeSP upgradeSP) {
        this.activity = upgradeSP;
    }

    @Override
    public final void run() {
        UpgradeSP.showLoadResult(this.activity);
    }
}
