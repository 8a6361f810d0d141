package com.zenlenix.fantasywarrior.activities;

final class WeaponsDismissRunnable implements Runnable {
    final Weapons activity;

    WeaponsDismissRunnable(Weapons weapons) {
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
        // promptDownload runs whether the dialog was null, was dismissed, or its dismiss threw.
        Weapons.promptDownload(this.activity);
    }
}
