package com.zenlenix.fantasywarrior.activities;

final class WeaponsLevelThread extends Thread {
    private final int level;
    final Weapons activity;

    WeaponsLevelThread(Weapons weapons, int i) {
        this.activity = weapons;
        this.level = i;
    }

    @Override
    public final void run() {
        try {
            Weapons weapons = this.activity;
            // logInvalidPurchase takes only the count. The time task is posted only when the activity is
            // not exiting, paused or refreshing, and exceptions are dropped.
            Weapons.logInvalidPurchase(this.level);
            if (!this.activity.exiting && !this.activity.paused && !this.activity.needsRefresh) {
                this.activity.statsHandler.post(this.activity.memoryAlert);
            }
        } catch (Exception unused) {
        }
    }
}
