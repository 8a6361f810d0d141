/*
 * Opens MyWall from DashBoard and checks the private messages fetched into its messages list, then
 * opens PostMessage from a row's reply button. The wall's redraw is never posted, so openReply
 * runs refreshMessagesTask itself to make the rows and their reply view exist before tapping.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.dialogMessage;
import static com.zenlenix.fantasywarrior.activities.GameRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.app.model.Endpoint;
import com.zenlenix.fantasywarrior.R;

/**
 * MyWall (DashBoard's My Wall button) and PostMessage, its reply. The wall's worker stops in
 * NewsStore while GameState.blankEight (the local database's name) is blank, before it posts its
 * redraw; the reply test runs that redraw step itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWallTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	private static MyWall openWall() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnMyWall).performClick();
		MyWall wall = (MyWall) GameRun.next(dash);
		// A non-empty messages list marks the fetch done, though no rows are drawn yet.
		GameRun.waitFor(() -> wall.messages.size() != 0);
		return wall;
	}

	private static PostMessage openReply() throws Exception {
		MyWall wall = openWall();
		wall.refreshMessagesTask.run();
		// View 2020 exists only after the redraw above; the Intent it starts is caught, then
		// opened by hand.
		wall.findViewById(2020).performClick();
		Intent reply = nextStarted(wall);
		assertEquals(2L, reply.getLongExtra("GANGMEMBER_ID", 0));
		return (PostMessage) GameRun.open(reply);
	}

	@Test
	public void wallFetchesThePrivateMessages() throws Exception {
		MyWall wall = openWall();

		Endpoint message = (Endpoint) wall.messages.get(0);
		assertEquals("Rival", message.getSenderName());
		assertEquals("Greetings, warrior!", message.getText());
	}

	@Test
	public void replySendsTheMessageAndCloses() throws Exception {
		PostMessage post = openReply();
		((EditText) post.findViewById(R.id.Message)).setText("See you on the field");
		post.findViewById(R.id.btnPost).performClick();
		// The wait ends when the screen finishes, and a toast rather than a dialog reports the
		// success.
		GameRun.waitFor(post::isFinishing);

		assertTrue(post.isFinishing());
		assertEquals(post.getString(R.string.msg_sent_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyReplyAsksForAMessage() throws Exception {
		PostMessage post = openReply();
		((EditText) post.findViewById(R.id.Message)).setText("   ");
		post.findViewById(R.id.btnPost).performClick();

		assertEquals(post.getString(R.string.msg_enter_message), dialogMessage());
	}
}
