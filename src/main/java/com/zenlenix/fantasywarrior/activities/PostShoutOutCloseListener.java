/*
 * Dialog click listener that finishes the shout-out activity on any click, whichever dialog or
 * button index is passed in.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class PostShoutOutCloseListener implements DialogInterface.OnClickListener {

    final PostShoutOut postShoutOut;

    PostShoutOutCloseListener(PostShoutOut shoutOut) {
        postShoutOut = shoutOut;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        postShoutOut.finish();
    }

}
