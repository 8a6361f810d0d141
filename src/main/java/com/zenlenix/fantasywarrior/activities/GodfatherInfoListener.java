/*
 * Dialog handler for the negative purchase answer: it only logs one Flurry event built from
 * godFatherScreen, a space and pointsPurchaseNo. No activity is started.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;

final class GodfatherInfoListener
    implements android.content.DialogInterface.OnClickListener
{

    GodfatherInfoListener(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        FlurryAgent.onEvent((new StringBuilder()).append(ScreenNames.godFatherScreen).append(" ").append(ScreenNames.pointsPurchaseNo).toString());
    }

    final Godfather godfather;
}
