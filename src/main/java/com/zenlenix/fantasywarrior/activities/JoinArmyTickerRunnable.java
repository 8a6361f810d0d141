/*
 * Until its thread is interrupted, posts statsRunnable to refreshHandler about once a second.
 */
package com.zenlenix.fantasywarrior.activities;

final class JoinArmyTickerRunnable implements Runnable {
    final JoinArmy joinArmy;

    JoinArmyTickerRunnable(final JoinArmy joinArmy) {
        this.joinArmy = joinArmy;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.joinArmy.refreshHandler.post(this.joinArmy.statsRunnable);

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException igonre) {
                // Sleep clears the interrupt status when it throws; setting it again makes the
                // while check end the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
