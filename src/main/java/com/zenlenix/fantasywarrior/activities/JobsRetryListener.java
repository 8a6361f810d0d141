package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class JobsRetryListener implements DialogInterface.OnClickListener {
    final Jobs jobs;

    JobsRetryListener(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // setGodfatherTarget runs first, then syncBeforeNavigation, both on the thread delivering the
        // click.
        Jobs.setGodfatherTarget(this.jobs);
        this.jobs.syncBeforeNavigation();
    }
}
