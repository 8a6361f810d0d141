/*
 * Holds only the Jobs reference given at construction and hands all click work to Jobs, so it
 * keeps no state of its own.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Same body as JobsRetryListener: setGodfatherTarget then syncBeforeNavigation for any button.
 */
final class JobsRetryListenerAlt implements DialogInterface.OnClickListener {
    final Jobs jobs;

    JobsRetryListenerAlt(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Jobs.setGodfatherTarget(this.jobs);
        this.jobs.syncBeforeNavigation();
    }
}
