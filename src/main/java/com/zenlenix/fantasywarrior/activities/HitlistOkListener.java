package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler; every button calls Hitlist.availHealthOffer, and which is ignored.
 */
final class HitlistOkListener implements DialogInterface.OnClickListener {
    final Hitlist hitlist;

    HitlistOkListener(final Hitlist hitlist) {
        this.hitlist = hitlist;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Hitlist.availHealthOffer(this.hitlist);
    }
}
