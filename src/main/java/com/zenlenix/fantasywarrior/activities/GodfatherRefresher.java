package com.zenlenix.fantasywarrior.activities;

final class GodfatherRefresher
    implements Runnable
{

    GodfatherRefresher(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void run()
    {
        // Weapons are refreshed before energy, both on the posting thread.
        Godfather.refreshWeapons(godfather);
        Godfather.refreshEnergy(godfather);
    }

    final Godfather godfather;
}
