/*
 * Closes the Godfather screen from a dialog: it stops and clears the offer timer, marks the screen
 * for refresh and finishes the activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class GodfatherExitListener
    implements android.content.DialogInterface.OnClickListener
{

    GodfatherExitListener(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            // Cancel may throw, for instance on a null timer; the exception is swallowed so the
            // cleanup and finish below still run.
            godfather.offerTimer.cancel();
        }
        catch(Exception exception) { }
        Godfather.clearOfferTimer(godfather);
        Godfather.markNeedsRefresh(godfather);
        godfather.finish();
    }

    final Godfather godfather;
}
