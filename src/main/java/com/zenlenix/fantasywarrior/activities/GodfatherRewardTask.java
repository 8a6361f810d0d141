package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps showOfferResult as a Runnable so it can be posted.
 */
final class GodfatherRewardTask
    implements Runnable
{

    GodfatherRewardTask(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void run()
    {
        Godfather.showOfferResult(godfather);
    }

    final Godfather godfather;
}
