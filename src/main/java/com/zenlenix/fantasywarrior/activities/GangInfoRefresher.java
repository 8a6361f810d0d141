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
        // Weapons are loaded before the medals are shown, both on the thread running this.
        GangInfoDialog.onWeaponsLoaded(gangInfoDialog);
        GangInfoDialog.showMedals(gangInfoDialog);
    }

    final GangInfoDialog gangInfoDialog;
}
