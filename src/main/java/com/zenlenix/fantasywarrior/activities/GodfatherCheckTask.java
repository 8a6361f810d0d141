package com.zenlenix.fantasywarrior.activities;

final class GodfatherCheckTask
    implements Runnable
{

    GodfatherCheckTask(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void run()
    {
        try
        {
            // Any exception from showing the page is swallowed and never escapes this task.
            Godfather.showGodfatherPage(godfather);
        }
        catch(Exception exception) { }
    }

    final Godfather godfather;
}
