package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class HitlistCancelListener implements DialogInterface.OnClickListener {
    final Hitlist hitlist;

    HitlistCancelListener(final Hitlist hitlist) {
        this.hitlist = hitlist;
    }

    /**
     * The which argument is ignored; every click runs Hitlist.availStaminaOffer the same way.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Hitlist.availStaminaOffer(this.hitlist);
    }
}
