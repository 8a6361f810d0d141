package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps FreeGifts.showSendResult as a Runnable so it can be posted to a Handler.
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
        FreeGifts.showSendResult(freeGifts);
    }

    final FreeGifts freeGifts;
}
