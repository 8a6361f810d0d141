/*
 * Runnable wrapper that calls navigateToDestination on the captured Weapons activity whenever it
 * is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class WeaponsHideRunnable implements Runnable {
    final Weapons activity;

    WeaponsHideRunnable(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        this.activity.navigateToDestination();
    }
}
