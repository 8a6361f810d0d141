package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Invitations.access$1800 whenever it is run.
 */
final class InvitationsUpdateRunnable implements Runnable {
    final Invitations invitations;

    InvitationsUpdateRunnable(final Invitations invitations) {
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        Invitations.access$1800(this.invitations);
    }
}
