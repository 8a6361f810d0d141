package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Invitations.onInvitationsLoaded whenever it is run.
 */
final class InvitationsUpdateRunnable implements Runnable {
    final Invitations invitations;

    InvitationsUpdateRunnable(final Invitations invitations) {
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        this.invitations.onInvitationsLoaded();
    }
}
