/*
 * Thread whose only work is posting downloadPrompt to energyHandler; any exception from the post
 * is swallowed.
 */
package com.zenlenix.fantasywarrior.activities;

final class WeaponsPostThread extends Thread {
    final Weapons activity;

    WeaponsPostThread(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        try {
            this.activity.energyHandler.post(this.activity.downloadPrompt);
        } catch (Exception unused) {
        }
    }
}
