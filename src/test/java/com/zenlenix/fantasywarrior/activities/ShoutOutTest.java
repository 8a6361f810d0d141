/*
 * Checks the shout-out board opened from DashBoard, posting a shout through PostShoutOut, the
 * repeat refusal, and PostShoutOutArmy opened directly. The board's rows are reached through the
 * numeric view ids 1950, 6060 and 6080, and the tests click them to start other screens. Posting
 * tests wait for the posting screen to finish before reading the success toast.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.dialogMessage;
import static com.zenlenix.fantasywarrior.activities.GameRun.nextStarted;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

/** ShoutOut (DashBoard's Shout Out button), PostShoutOut (its Shout button) and PostShoutOutArmy. */
@RunWith(RobolectricTestRunner.class)
public class ShoutOutTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	private static ShoutOut openBoard() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnShoutOut).performClick();
		ShoutOut board = (ShoutOut) GameRun.next(dash);
		// Returns only once the view with id 1950 is found, so the lookups that follow run on a
		// board that holds it.
		GameRun.waitFor(() -> board.findViewById(1950) != null);
		return board;
	}

	/**
	 * Each call opens a new PostShoutOut from the board's Shout button, types the text and presses
	 * send. The caller reads the result.
	 */
	private static PostShoutOut shout(ShoutOut board, String text) throws Exception {
		board.findViewById(R.id.btnShout).performClick();
		PostShoutOut post = (PostShoutOut) GameRun.next(board);
		((EditText) post.findViewById(R.id.Message_ShoutOut)).setText(text);
		post.findViewById(R.id.btn_ShoutOut).performClick();
		return post;
	}

	@Test
	public void boardShowsTheMessagesBelowTheAdminRow() throws Exception {
		ShoutOut board = openBoard();

		// Two messages arrive and the view with id 6080 is present. Climbing parents from 1950
		// stops at the first ancestor whose subtree holds txtDetail, which is the message row with
		// its sender and text.
		assertEquals(2, board.messages.size());
		assertTrue(board.findViewById(6080) != null);
		View row = board.findViewById(1950);
		while (row.findViewById(R.id.txtDetail) == null) {
			row = (View) row.getParent();
		}
		assertEquals("Rival", text(row, R.id.txtTitle));
		assertEquals("Ready for battle!", text(row, R.id.txtDetail));
	}

	@Test
	public void senderCanBeMessagedAndAddedToTheHitlist() throws Exception {
		ShoutOut board = openBoard();
		// Clicking 6060 opens a message screen for gang member 2. Clicking 1950 starts
		// FightActions with action 1 and a bounty of 1000.
		board.findViewById(6060).performClick();
		assertEquals(2L, nextStarted(board).getLongExtra("GANGMEMBER_ID", 0));

		board.findViewById(1950).performClick();
		Intent hitlist = nextStarted(board);
		assertEquals(FightActions.class.getName(), hitlist.getComponent().getClassName());
		assertEquals(1, hitlist.getByteExtra("action", (byte) 0));
		assertEquals(1000.0, hitlist.getDoubleExtra("bountyAmount", 0), 0.0);
	}

	@Test
	public void adminRowOpensTheRatingLinkOnce() throws Exception {
		ShoutOut board = openBoard();
		// Clicking 6080 starts an ACTION_VIEW link to the rating page, with the device id as
		// imeiNumber, and leaves ViewHelper.animationsEnabled false.
		board.findViewById(6080).performClick();

		Intent link = nextStarted(board);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("admin/rateup.aspx?imeiNumber=device-1"));
		assertFalse(ViewHelper.animationsEnabled);
	}

	@Test
	public void shoutIsPostedAndTheScreenCloses() throws Exception {
		PostShoutOut post = shout(openBoard(), "To arms, warriors");
		// The post completes after the click, so the test waits for the screen to finish before
		// checking the toast.
		GameRun.waitFor(post::isFinishing);

		assertTrue(post.isFinishing());
		assertEquals(post.getString(R.string.msg_sent_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shoutWithoutTextOrWithForbiddenCharactersIsRefused() throws Exception {
		ShoutOut board = openBoard();
		// A lone space counts as no message. For "a<b&c<", the refusal lists '<' once and then
		// '&', even though '<' occurs twice.
		PostShoutOut post = shout(board, " ");
		assertEquals(post.getString(R.string.msg_enter_message), dialogMessage());

		((EditText) post.findViewById(R.id.Message_ShoutOut)).setText("a<b&c<");
		post.findViewById(R.id.btn_ShoutOut).performClick();
		assertEquals(post.getString(R.string.msg_invalid_chars) + " < &", dialogMessage());
	}

	@Test
	public void theSameShoutIsRefusedAfterTwoRepeats() throws Exception {
		ShoutOut board = openBoard();
		// The first three identical shouts post and close. The fourth, which is the third repeat,
		// gets the already-posted message.
		for (int i = 0; i < 3; i++) {
			PostShoutOut post = shout(board, "Repeat guard check");
			GameRun.waitFor(post::isFinishing);
			assertTrue(post.isFinishing());
		}
		PostShoutOut post = shout(board, "Repeat guard check");

		assertEquals(post.getString(R.string.msg_already_posted), dialogMessage());
	}

	@Test
	public void armyShoutIsPostedOrRefusedForForbiddenCharacters() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		PostShoutOutArmy army = (PostShoutOutArmy) GameRun.open(new Intent(dash, PostShoutOutArmy.class));
		EditText text = army.findViewById(R.id.txtPostShoutOutArmy);
		// "100% ready" is refused as an invalid message, while plain text posts, finishes the
		// screen and shows the success toast.
		text.setText("100% ready");
		army.findViewById(R.id.btn_PostShoutOutArmy).performClick();
		assertEquals(army.getString(R.string.msg_invalid_message), dialogMessage());

		text.setText("Army, hold the line");
		army.findViewById(R.id.btn_PostShoutOutArmy).performClick();
		GameRun.waitFor(army::isFinishing);
		assertTrue(army.isFinishing());
		assertEquals(army.getString(R.string.msg_sent_success), ShadowToast.getTextOfLatestToast());
	}
}
