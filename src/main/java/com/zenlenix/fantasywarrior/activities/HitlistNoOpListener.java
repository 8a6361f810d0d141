/*
 * Dialog click handler with an empty onClick, so a button given it triggers no app code when
 * pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class HitlistNoOpListener
    implements android.content.DialogInterface.OnClickListener
{

    HitlistNoOpListener(Hitlist hitlist1)
    {
        hitlist = hitlist1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final Hitlist hitlist;
}
