/*
 * Background thread that runs syncStatsToServer and then always posts statsUpdate to cashHandler,
 * with no lifecycle check.
 */
package com.zenlenix.fantasywarrior.activities;

final class WeaponsLoadThread extends Thread {
    final Weapons activity;

    WeaponsLoadThread(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        this.activity.syncStatsToServer();
        this.activity.cashHandler.post(this.activity.statsUpdate);
    }
}
