/*
 * Dialog click handler that finishes the JoinArmy activity whichever button is pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class JoinArmyExitListener implements DialogInterface.OnClickListener {
    final JoinArmy joinArmy;

    JoinArmyExitListener(final JoinArmy joinArmy) {
        this.joinArmy = joinArmy;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.joinArmy.finish();
    }
}
