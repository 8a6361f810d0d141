package com.zenlenix.fantasywarrior.activities;

final class GangInfoRefresher
    implements Runnable
{

    GangInfoRefresher(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        // Members are refreshed before gang stats, both on the thread running this.
        GangInfoDialog.refreshMembers(gangInfoDialog);
        GangInfoDialog.refreshGangStats(gangInfoDialog);
    }

    final GangInfoDialog gangInfoDialog;
}
