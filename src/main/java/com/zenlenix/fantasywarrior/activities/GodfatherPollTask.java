package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps showOffers as a Runnable so it can be posted.
 */
final class GodfatherPollTask
    implements Runnable
{

    GodfatherPollTask(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void run()
    {
        Godfather.showOffers(godfather);
    }

    final Godfather godfather;
}
