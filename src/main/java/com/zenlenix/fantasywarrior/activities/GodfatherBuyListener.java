/*
 * Dialog handler for the purchase answer: it opens InAppProduts with an inAppFrom extra naming
 * Godfather, then logs a Flurry event.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;

final class GodfatherBuyListener
    implements android.content.DialogInterface.OnClickListener
{

    GodfatherBuyListener(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(godfather, InAppProduts.class);
        intent.putExtra("inAppFrom", "Godfather");
        godfather.startActivity(intent);
        // Event name is godFatherScreen, a space, then pointsPurchaseYes, matching the format of
        // the no-answer event in GodfatherInfoListener.
        FlurryAgent.onEvent((new StringBuilder()).append(ScreenNames.godFatherScreen).append(" ").append(ScreenNames.pointsPurchaseYes).toString());
    }

    final Godfather godfather;
}
