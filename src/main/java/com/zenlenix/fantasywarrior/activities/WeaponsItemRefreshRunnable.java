/*
 * Runnable that passes the activity's pendingItem, read at run time, to Weapons.showTradeResult.
 */
package com.zenlenix.fantasywarrior.activities;

final class WeaponsItemRefreshRunnable implements Runnable {
    final Weapons activity;

    WeaponsItemRefreshRunnable(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        Weapons.showTradeResult(this.activity, this.activity.pendingItem);
    }
}
