/*
 * Dialog click handler that finishes the JoinCountry activity for any button pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class JoinCountryDismissListener implements DialogInterface.OnClickListener {
    final JoinCountryPopulateRunnable populateTask;

    JoinCountryDismissListener(final JoinCountryPopulateRunnable populateTask) {
        this.populateTask = populateTask;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The activity is reached through the populate task's owner field rather than held
        // directly.
        this.populateTask.owner.finish();
    }
}
