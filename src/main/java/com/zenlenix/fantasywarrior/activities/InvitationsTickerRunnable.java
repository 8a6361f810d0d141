/*
 * Until its thread is interrupted, posts updateTimesTask to the Invitations handler about once a
 * second.
 */
package com.zenlenix.fantasywarrior.activities;

final class InvitationsTickerRunnable implements Runnable {
    final Invitations invitations;

    InvitationsTickerRunnable(final Invitations invitations) {
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.invitations.handler.post(this.invitations.updateTimesTask);

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException igonre) {
                // Sleep clears the interrupt status when it throws; setting it again lets the
                // while check stop the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
