/*
 * Finishes the FreeGifts activity when any dialog button is clicked; its body matches
 * FreeGiftsCloseListener line for line.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FreeGiftsDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    FreeGiftsDismissListener(FreeGifts freegifts)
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
