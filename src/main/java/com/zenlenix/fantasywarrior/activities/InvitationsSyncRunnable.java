package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Invitations.access$1900 whenever it is run.
 */
final class InvitationsSyncRunnable implements Runnable {
    final Invitations invitations;

    InvitationsSyncRunnable(final Invitations invitations) {
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        Invitations.access$1900(this.invitations);
    }
}
