/*
 * Worker thread that calls Invitations.performInvitationAction with the stored timestamp and flag,
 * then posts showInvitationsTask to refreshHandler if the screen is not finishing, paused or
 * awaiting refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class InvitationsTradeThread extends Thread {
    private final long timestamp;
    private final byte flag;
    final Invitations invitations;

    /**
     * timestamp and flag are stored unchanged and passed to performInvitationAction on this worker thread.
     */
    InvitationsTradeThread(final Invitations invitations, final long timestamp, final byte flag) {
        super();
        this.invitations = invitations;
        this.timestamp = timestamp;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.invitations.performInvitationAction(this.timestamp, this.flag);
        // The flags are read only after the action returns, so a screen paused during the call
        // gets no post.
        if (!(this.invitations.finishing | this.invitations.paused | this.invitations.needsRefresh)) {
            this.invitations.refreshHandler.post(this.invitations.showInvitationsTask);
        }
    }
}
