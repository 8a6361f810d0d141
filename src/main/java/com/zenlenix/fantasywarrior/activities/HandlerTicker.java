/*
 * Posts bank.updateStatsTask to bank.mainHandler about once a second until the running thread is
 * interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class HandlerTicker implements Runnable
{    final Bank bank;

    HandlerTicker(Bank bankRef) {
        this.bank=bankRef;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            bank.mainHandler.post(bank.updateStatsTask);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // Sets again the flag that sleep cleared, so the loop condition sees it and ends
                // the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
