/*
 * Worker thread that runs Invitations.loadInvitations, then posts updateStatsTask to
 * refreshHandler unless the screen is finishing, paused or marked as needing refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class InvitationsLoadThread extends Thread {
    final Invitations invitations;

    InvitationsLoadThread(final Invitations invitations) {
        super();
        this.invitations = invitations;
    }

    @Override
    public final void run() {
        this.invitations.loadInvitations();
        if (!(this.invitations.finishing | this.invitations.paused | this.invitations.needsRefresh)) {
            this.invitations.refreshHandler.post(this.invitations.updateStatsTask);
        }
    }
}
