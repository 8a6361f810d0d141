package com.zenlenix.fantasywarrior.activities;

final class InvitationsRefreshRunnable implements Runnable {
    final Invitations invitations;

    InvitationsRefreshRunnable(final Invitations invitations) {
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        // Runs access$1500 and then access$1700, in that order, on each run.
        Invitations.access$1500(this.invitations);
        Invitations.access$1700(this.invitations);
    }
}
