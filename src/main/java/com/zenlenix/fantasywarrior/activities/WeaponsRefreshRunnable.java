package com.zenlenix.fantasywarrior.activities;

final class WeaponsRefreshRunnable implements Runnable {
    final Weapons activity;

    WeaponsRefreshRunnable(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        // Timer texts are refreshed before the current stats on every run.
        Weapons.refreshTimerTexts(this.activity);
        Weapons.refreshCurrentStats(this.activity);
    }
}
