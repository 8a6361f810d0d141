package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps showWeaponImage as a Runnable so it can be posted.
 */
final class GodfatherSyncTask
    implements Runnable
{

    GodfatherSyncTask(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void run()
    {
        Godfather.showWeaponImage(godfather);
    }

    final Godfather godfather;
}
