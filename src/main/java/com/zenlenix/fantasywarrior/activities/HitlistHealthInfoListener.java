/*
 * Dialog handler for declining the health purchase. It starts nothing and only logs hitlistScreen,
 * ", Health, " and pointsPurchaseNo as one Flurry event, the pair of the one in
 * HitlistHealthBuyListener.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;

final class HitlistHealthInfoListener
    implements android.content.DialogInterface.OnClickListener
{

    HitlistHealthInfoListener(Hitlist hitlist1)
    {
        hitlist = hitlist1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        FlurryAgent.onEvent((new StringBuilder()).append(ScreenNames.hitlistScreen).append(", Health, ").append(ScreenNames.pointsPurchaseNo).toString());
    }

    final Hitlist hitlist;
}
