/*
 * Background thread that fetches the weapons list and posts listUpdate to timerHandler only when
 * the activity is not exiting, paused or needing refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class WeaponsSyncThread extends Thread {
    final Weapons activity;

    WeaponsSyncThread(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        Weapons.fetchWeaponsList(this.activity);
        if (!this.activity.exiting && !this.activity.paused && !this.activity.needsRefresh) {
            this.activity.timerHandler.post(this.activity.listUpdate);
        }
    }
}
