package com.zenlenix.fantasywarrior.activities;

final class WeaponsDismissAndResetRunnable implements Runnable {
    final Weapons activity;

    WeaponsDismissAndResetRunnable(Weapons weapons) {
        this.activity = weapons;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception unused) {
        }
        // returnToStartGame runs whether the dialog was null, was dismissed, or dismiss threw.
        this.activity.returnToStartGame();
    }
}
