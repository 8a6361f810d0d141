/*
 * Runnable wrapper that calls loadWeaponList on the captured Weapons activity each time it runs.
 */
package com.zenlenix.fantasywarrior.activities;

final class WeaponsStopRunnable implements Runnable {
    final Weapons activity;

    WeaponsStopRunnable(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        this.activity.loadWeaponList();
    }
}
