/*
 * Dialog click handler that, for any button, opens the address held in GameState.blankFour with an
 * ACTION_VIEW intent started from the ItemDialog.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.state.GameState;

final class ItemDialogStoreListener implements DialogInterface.OnClickListener {
    final ItemDialog owner;

    ItemDialogStoreListener(final ItemDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Any exception from parsing the address or starting the intent is caught and dropped, so
        // the click then does nothing.
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(GameState.blankFour));
            this.owner.startActivity(intent);
        } catch (Exception igonre) {
        }
    }
}
