/*
 * Dialog handler: a won bounty refreshes the hitlist, and a level change sends the user to the
 * UpgradeSP screen instead.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class HitlistUpgradeListener
    implements android.content.DialogInterface.OnClickListener
{

    HitlistUpgradeListener(Hitlist hitlist1)
    {
        hitlist = hitlist1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(hitlist.bountyWon)
            hitlist.refreshHitlist();
        // Level change path: clear the flag, stop the countdown, flag refresh, finish, then open
        // UpgradeSP with loadFromServer false. Any exception silently stops the remaining steps.
        if(hitlist.levelChanged)
            try
            {
                Hitlist.clearLevelChanged(hitlist);
                try
                {
                    // A failing cancel is ignored so the screen still leaves.
                    hitlist.countdownTimer.cancel();
                }
                catch(Exception exception) { }
                Hitlist.setNeedsRefresh(hitlist);
                hitlist.finish();
                Intent intent = new Intent(hitlist, UpgradeSP.class);
                intent.putExtra("loadFromServer", false);
                hitlist.startActivity(intent);
            }
            catch(Exception exception1) { }
    }

    final Hitlist hitlist;
}
