package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Calls Jobs.clearBusy for any button; JobsCancelListenerAlt does the same.
 */
final class JobsCancelListener implements DialogInterface.OnClickListener {
    final Jobs jobs;

    JobsCancelListener(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Jobs.clearBusy(this.jobs);
    }
}
