/*
 * Tests the Invitations screen opened from DashBoard, against a stub reply holding one invitation
 * from Rival. That invitation's row has an accept button with id 1020 and a reject button with id
 * 1010. openInvitations waits for the row to appear, and clickAndWait waits after each press until
 * the screen's actionInProgress flag drops. Each test checks that the list ends empty; the single
 * actions also check that the button is gone, and the all-at-once buttons check their message.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenlenix.fantasywarrior.R;

/** Invitations, opened with DashBoard's Invitations button: accept or reject one or all. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	private static Invitations openInvitations() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnInvitations).performClick();
		Invitations invitations = (Invitations) GameRun.next(dash);
		// The row is built only after the list loads, so its accept button appearing shows that
		// loading is done.
		GameRun.waitFor(() -> invitations.findViewById(1020) != null);
		return invitations;
	}

	private static void clickAndWait(Invitations invitations, int id) throws InterruptedException {
		invitations.findViewById(id).performClick();
		// The request runs in the background, and the flag is cleared when it ends.
		GameRun.waitFor(() -> !invitations.actionInProgress);
	}

	@Test
	public void invitationsShowTheInvitorAndAcceptOneRemovesIt() throws Exception {
		Invitations invitations = openInvitations();
		ArrayList<View> shown = new ArrayList<>();
		// Exactly one view in the list carries the invitor's name.
		invitations.findViewById(R.id.Invitations_List).findViewsWithText(shown, "Rival", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());

		clickAndWait(invitations, 1020);
		assertEquals(0, invitations.invitations.size());
		// Accepting removes both the entry and its row.
		assertNull(invitations.findViewById(1020));
	}

	@Test
	public void rejectOneRemovesIt() throws Exception {
		Invitations invitations = openInvitations();
		clickAndWait(invitations, 1010);

		assertEquals(0, invitations.invitations.size());
		assertNull(invitations.findViewById(1010));
	}

	@Test
	public void acceptAllSaysSo() throws Exception {
		Invitations invitations = openInvitations();
		clickAndWait(invitations, R.id.btnAcceptAll);
		// The message is read only after the request has finished, so it is the final dialog.
		assertEquals(invitations.getString(R.string.msg_invitation_allaccepted), dialogMessage());
		assertEquals(0, invitations.invitations.size());
	}

	@Test
	public void rejectAllSaysSo() throws Exception {
		Invitations invitations = openInvitations();
		clickAndWait(invitations, R.id.btnRejectAll);
		assertEquals(invitations.getString(R.string.msg_invitation_allrejected), dialogMessage());
		assertEquals(0, invitations.invitations.size());
	}
}
