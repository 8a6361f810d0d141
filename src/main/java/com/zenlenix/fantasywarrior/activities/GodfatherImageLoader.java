/*
 * Thread that loads the drawable at the given path into weaponDrawable, then posts weaponRefresher
 * to uiHandler when the screen is not exiting, paused or awaiting refresh. Load failures are
 * swallowed, so nothing is posted then.
 */
package com.zenlenix.fantasywarrior.activities;

import com.game.parser.DrawableLoader;

final class GodfatherImageLoader extends Thread
{

    GodfatherImageLoader(Godfather godfather, String s)
    {
        this.godfather = godfather;
        path = s;
    }

    @Override
    public final void run()
    {
        try
        {
            godfather.weaponDrawable = DrawableLoader.loadDrawable(path);
            if(!godfather.exiting && !godfather.paused && !godfather.needsRefresh)
                godfather.uiHandler.post(godfather.weaponRefresher);
        }
        catch(Exception exception) { }
    }

    final Godfather godfather;
    private final String path;
}
