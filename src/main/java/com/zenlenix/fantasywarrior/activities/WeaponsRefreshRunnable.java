package com.zenlenix.fantasywarrior.activities;

final class WeaponsRefreshRunnable implements Runnable {
    final Weapons activity;

    WeaponsRefreshRunnable(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        // Cash values are refreshed before stats values on every run.
        Weapons.refreshCashValues(this.activity);
        Weapons.refreshStatsValues(this.activity);
    }
}
