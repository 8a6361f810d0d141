package com.zenlenix.fantasywarrior.activities;

final class InvitationsRefreshRunnable implements Runnable {
    final Invitations invitations;

    InvitationsRefreshRunnable(final Invitations invitations) {
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        // Runs updateTimers and then updateCurrentStats, in that order, on each run.
        this.invitations.updateTimers();
        this.invitations.updateCurrentStats();
    }
}
