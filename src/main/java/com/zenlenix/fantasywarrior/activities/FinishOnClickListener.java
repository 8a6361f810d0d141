/*
 * Dialog button handler that finishes the SelectNationToFight activity reached through the owning
 * task's selectNationToFight field, whichever button index is passed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SelectNationToFightUpdateTask host;

    FinishOnClickListener(SelectNationToFightUpdateTask host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.host.selectNationToFight.finish();
    }
}
