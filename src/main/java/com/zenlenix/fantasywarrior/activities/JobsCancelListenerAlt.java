package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Identical to JobsCancelListener: every click calls Jobs.clearBusy, ignoring which.
 */
final class JobsCancelListenerAlt implements DialogInterface.OnClickListener {
    final Jobs jobs;

    JobsCancelListenerAlt(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Jobs.clearBusy(this.jobs);
    }
}
