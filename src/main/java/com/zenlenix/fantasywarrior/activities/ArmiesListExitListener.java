/*
 * Dialog click handler that, for any button, starts the DashBoard activity from the ArmiesList
 * screen and then finishes that screen.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class ArmiesListExitListener implements DialogInterface.OnClickListener {
    final ArmiesList list;

    ArmiesListExitListener(final ArmiesList list) {
        this.list = list;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.list.startActivity(new Intent(this.list, DashBoard.class));
        this.list.finish();
    }
}
