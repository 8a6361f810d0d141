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
        // Current stats are refreshed before the timer texts, both on the posting thread.
        Godfather.updateCurrentStats(godfather);
        Godfather.updateTimerTexts(godfather);
    }

    final Godfather godfather;
}
