/*
 * Background thread that runs Weapons.completeTrade with the captured session and two integers,
 * then always posts tradeUpdate to timerHandler without checking the activity's state.
 */
package com.zenlenix.fantasywarrior.activities;

import com.app.model.Session;

final class WeaponsPurchaseThread extends Thread {
    private final int firstValue;
    private final Session session;
    private final int secondValue;
    final Weapons activity;

    WeaponsPurchaseThread(Weapons weapons, Session session, int i, int i2) {
        this.activity = weapons;
        this.session = session;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public final void run() {
        // The two integers are forwarded in constructor order.
        Weapons.completeTrade(this.activity, this.session, this.firstValue, this.secondValue);
        this.activity.timerHandler.post(this.activity.tradeUpdate);
    }
}
