/*
 * Dialog handler for buying health: it opens InAppProduts with inAppFrom set to Hitlist and
 * records a Flurry event.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;

final class HitlistHealthBuyListener
    implements android.content.DialogInterface.OnClickListener
{

    HitlistHealthBuyListener(Hitlist hitlist1)
    {
        hitlist = hitlist1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(hitlist, InAppProduts.class);
        intent.putExtra("inAppFrom", "Hitlist");
        hitlist.startActivity(intent);
        // Event text is hitlistScreen, then ", Health, ", then pointsPurchaseYes; the stamina
        // listener differs only in the middle word.
        FlurryAgent.onEvent((new StringBuilder()).append(ScreenNames.hitlistScreen).append(", Health, ").append(ScreenNames.pointsPurchaseYes).toString());
    }

    final Hitlist hitlist;
}
