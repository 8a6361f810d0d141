/*
 * Posts army.dismissRunnable to army.uiHandler about once a second until the running thread is
 * interrupted, the same loop as HandlerTicker.
 */
package com.zenlenix.fantasywarrior.activities;

final class SecondHandlerTicker implements Runnable
{    final CreateArmy army;

    SecondHandlerTicker(CreateArmy createArmy) {
        this.army=createArmy;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            army.uiHandler.post(army.dismissRunnable);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // Restores the interrupt status that sleep cleared, so the while check exits.
                Thread.currentThread().interrupt();
            }
        }
    }
}
