/*
 * Runnable for a dedicated thread that posts statsRefresher to godfather.handler and then sleeps
 * one second, repeating until the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class GodfatherTicker
    implements Runnable
{

    GodfatherTicker(Godfather godfather)
    {
        this.godfather = godfather;
    }

    @Override
    public final void run()
    {
        while(!Thread.currentThread().isInterrupted()) 
        {
            godfather.handler.post(godfather.statsRefresher);
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                // Restores the flag that sleep cleared, so the loop test ends the ticker.
                Thread.currentThread().interrupt();
            }
        }
    }

    final Godfather godfather;
}
