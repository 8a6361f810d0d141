/*
 * Runnable that calls GameUtils.getCounters and discards its return value; any exception thrown is
 * caught and ignored, so run itself never throws.
 */
package com.zenlenix.fantasywarrior.activities;

import com.app.state.GameUtils;

final class GangInfoCacheFlusher
    implements Runnable
{

    GangInfoCacheFlusher(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        try
        {
            GameUtils.getCounters();
        }
        catch(Exception exception) { }
    }

    final GangInfoDialog gangInfoDialog;
}
