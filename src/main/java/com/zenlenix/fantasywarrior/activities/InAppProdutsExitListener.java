/*
 * Dialog click handler that finishes the InAppProduts activity whichever button was pressed,
 * without starting any other activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class InAppProdutsExitListener implements DialogInterface.OnClickListener {
    final InAppProduts exitActivity;

    InAppProdutsExitListener(final InAppProduts exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public final void onClick(DialogInterface alert, int whichButton) {
        exitActivity.finish();
    }
}
