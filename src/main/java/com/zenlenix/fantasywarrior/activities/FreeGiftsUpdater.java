package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps FreeGifts.updatePlayer as a Runnable so it can be posted to a Handler.
 */
final class FreeGiftsUpdater
    implements Runnable
{

    FreeGiftsUpdater(FreeGifts freegifts)
    {
        freeGifts = freegifts;
    }

    @Override
    public final void run()
    {
        FreeGifts.updatePlayer(freeGifts);
    }

    final FreeGifts freeGifts;
}
