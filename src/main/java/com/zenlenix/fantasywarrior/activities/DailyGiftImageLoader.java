package com.zenlenix.fantasywarrior.activities;

import com.game.parser.DrawableLoader;
import com.zenlenix.fantasywarrior.R;

/**
 * Loads the gift's image off the UI thread, then sets it as the gift view's background unless the
 * screen is being left.
 */
final class DailyGiftImageLoader extends Thread
{

    DailyGiftImageLoader(DailyGift dailyGift, String s)
    {
        this.dailyGift = dailyGift;
        path = s;
    }

    @Override
    public final void run()
    {
        try
        {
            // Stored before posting so the posted task can read it. A failed load posts nothing.
            DailyGift.cachedDrawable = DrawableLoader.loadDrawable(path);
            if(!dailyGift.leaving)
                dailyGift.handler.post(new Runnable() {
                    public void run() {
                        dailyGift.findViewById(R.id.imgGift).setBackgroundDrawable(DailyGift.cachedDrawable);
                    }
                });
        }
        catch(Exception exception) { }
    }

    final DailyGift dailyGift;
    private final String path;
}
