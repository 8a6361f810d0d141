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
            // Any exception from the status check is swallowed and never escapes this task.
            Godfather.checkStatus(godfather);
        }
        catch(Exception exception) { }
    }

    final Godfather godfather;
}
