/*
 * Thread that sends the new gang name through changeGangName, then posts energyRefresher to
 * uiHandler only while the screen is not exiting, paused or flagged for refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class GodfatherLoader extends Thread
{

    GodfatherLoader(Godfather godfather, String s)
    {
        this.godfather = godfather;
        name = s;
    }

    @Override
    public final void run()
    {
        Godfather.changeGangName(godfather, name);
        if(!godfather.exiting && !godfather.paused && !godfather.needsRefresh)
        {
            godfather.uiHandler.post(godfather.energyRefresher);
            return;
        } else
        {
            return;
        }
    }

    final Godfather godfather;
    private final String name;
}
