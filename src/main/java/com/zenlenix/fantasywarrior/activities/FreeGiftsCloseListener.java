/*
 * Dialog click handler that finishes the FreeGifts activity it holds, ignoring both the dialog and
 * the button index passed in.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FreeGiftsCloseListener
    implements android.content.DialogInterface.OnClickListener
{

    FreeGiftsCloseListener(FreeGifts freegifts)
    {
        freeGifts = freegifts;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        freeGifts.finish();
    }

    final FreeGifts freeGifts;
}
