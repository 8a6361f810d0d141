package com.zenlenix.fantasywarrior.activities;

/**
 * Posts the stats refresh to Fight's UI handler about once a second until the thread is
 * interrupted.
 */
final class FightLoaderRunnable implements Runnable
{    final Fight fight;

    FightLoaderRunnable(Fight fightRef) {
        this.fight=fightRef;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            fight.uiHandler.post(fight.statsRunnable);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // Sleep clears the interrupt flag when it throws, so it is set again here.
                Thread.currentThread().interrupt();
            }
        }
    }
}
