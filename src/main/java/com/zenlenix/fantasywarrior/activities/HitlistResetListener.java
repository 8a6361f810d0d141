/*
 * Dialog handler that clears the attacking state and then the server-unreachable state of the
 * Hitlist screen, for any button index.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class HitlistResetListener
    implements android.content.DialogInterface.OnClickListener
{

    HitlistResetListener(Hitlist hitlist1)
    {
        hitlist = hitlist1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Hitlist.clearAttacking(hitlist);
        Hitlist.clearServerUnreachable(hitlist);
    }

    final Hitlist hitlist;
}
