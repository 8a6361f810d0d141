package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Invitations.onActionCompleted whenever it is run.
 */
final class InvitationsSyncRunnable implements Runnable {
    final Invitations invitations;

    InvitationsSyncRunnable(final Invitations invitations) {
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        this.invitations.onActionCompleted();
    }
}
