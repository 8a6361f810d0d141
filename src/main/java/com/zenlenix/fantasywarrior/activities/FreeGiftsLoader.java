package com.zenlenix.fantasywarrior.activities;

import com.app.model.Slot;

/**
 * Sends the gift off the UI thread, then posts the refresh back through the handler.
 */
final class FreeGiftsLoader extends Thread
{

    FreeGiftsLoader(FreeGifts freegifts, Slot slot)
    {
        freeGifts = freegifts;
        data = slot;
    }

    @Override
    public final void run()
    {
        FreeGifts.sendGift(freeGifts, data);
        // onDestroy interrupts the send; the result then has no screen to show on.
        if (!isInterrupted())
            freeGifts.handler.post(freeGifts.refreshRunnable);
    }

    final FreeGifts freeGifts;
    private final Slot data;
}
