/*
 * Covers the Recruit screen reached from LeaderBoard's gang box. It tests the followed-gang view,
 * following by friend code and its input checks, and server refusals set up through StubReplies.
 * It also covers email invites, the Facebook post and the Twitter PIN flow through TweetOnTwitter.
 * A test that overrides a page must do so before openRecruit, because opening the screen already
 * fetches getrecruit. The @After hook stops the server and resets StubReplies, so the next test
 * sees the default pages.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.dialogMessage;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** Recruit (the gang box of a stats bar): follow by friend code, invite by email, Facebook, Twitter. */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

	@After
	public void stopServer() {
		// StubReplies.reset clears the system property that pointed the server at a changed copy
		// of its pages.
		GameRun.stopServer();
		StubReplies.reset();
	}

	/** DashBoard → LeaderBoard → its stats bar's gang box → Recruit, with getrecruit answered. */
	private static Recruit openRecruit() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnLeaderBoard).performClick();
		LeaderBoard board = (LeaderBoard) GameRun.next(dash);
		board.findViewById(R.id.GangBox).performClick();
		Recruit recruit = (Recruit) GameRun.next(board);
		// Returning only after the progress dialog closes means the getrecruit reply has already
		// chosen which layout is visible.
		GameRun.waitFor(() -> !recruit.progressDialog.isShowing());
		return recruit;
	}

	/**
	 * Sets the friend code and presses submit. The caller reads the outcome from a dialog or a
	 * label, and waits where the server is involved.
	 */
	private static void submitCode(Recruit recruit, String code) {
		((EditText) recruit.findViewById(R.id.RecruiterFriendCode)).setText(code);
		recruit.findViewById(R.id.SubmitRecruit).performClick();
	}

	/**
	 * With the default getrecruit reply the player already follows a gang. So AlreadyRecruited
	 * shows, the form layout is gone and the gang size reads 1.
	 */
	@Test
	public void gangBoxOpensRecruitShowingTheFollowedGang() throws Exception {
		Recruit recruit = openRecruit();
		assertEquals(View.VISIBLE, recruit.findViewById(R.id.AlreadyRecruited).getVisibility());
		assertEquals(View.GONE, recruit.findViewById(R.id.NeedToRecruitLayout).getVisibility());
		assertEquals("You are following Recruit", text(recruit, R.id.textViewMessage));
		assertEquals("1", text(recruit, R.id.GangSizeTextView));
	}

	/**
	 * The follow goes through the server, so the test waits for the message to name the new
	 * recruiter. The gang size is then 2 in both the profile and txtGangSize, one more than the 1
	 * shown on opening.
	 */
	@Test
	public void friendCodeFollowsTheRecruiterAndGrowsTheGang() throws Exception {
		Recruit recruit = openRecruit();
		submitCode(recruit, "Captain");
		GameRun.waitFor(() -> text(recruit, R.id.textViewMessage).equals("You are following Captain"));

		assertEquals("You are following Captain", text(recruit, R.id.textViewMessage));
		assertEquals(2, GameState.profile.getGangSize());
		assertEquals("2", text(recruit, R.id.txtGangSize));
	}

	/**
	 * An empty code and a code holding '<' both get the friend-code error. The player's own code
	 * gets the already-exists message. The gang size stays 1 after all three.
	 */
	@Test
	public void badFriendCodesGetTheirMessagesWithoutASend() throws Exception {
		Recruit recruit = openRecruit();
		submitCode(recruit, "");
		assertEquals(recruit.getString(R.string.msg_friendcode_error), dialogMessage());
		submitCode(recruit, "a<b");
		assertEquals(recruit.getString(R.string.msg_friendcode_error), dialogMessage());
		submitCode(recruit, GameState.profile.getFriendCode());
		assertEquals(recruit.getString(R.string.fcode_already_exits), dialogMessage());
		assertEquals(1, GameState.profile.getGangSize());
	}

	@Test
	public void refusedRecruitShowsTheServersReasonAndTheForm() throws Exception {
		// serve replaces the whole getrecruit page before Recruit opens. The failure reason
		// therefore appears as a dialog, and the form layout is shown in place of the followed
		// view.
		StubReplies.serve("getrecruit.aspx", "<Response><recruit><status>failure</status>"
				+ "<reason>No recruiter yet</reason></recruit></Response>");
		Recruit recruit = openRecruit();
		assertEquals("No recruiter yet", dialogMessage());
		assertEquals(View.VISIBLE, recruit.findViewById(R.id.NeedToRecruitLayout).getVisibility());
		assertEquals(View.GONE, recruit.findViewById(R.id.AlreadyRecruited).getVisibility());
	}

	@Test
	public void emailInviteSendsAFollowRequest() throws Exception {
		Recruit recruit = openRecruit();
		// tabRecruit switches to FollowLayout. A valid address sends the request, and the success
		// message is read once the progress dialog closes.
		recruit.findViewById(R.id.tabRecruit).performClick();
		assertEquals(View.VISIBLE, recruit.findViewById(R.id.FollowLayout).getVisibility());
		((EditText) recruit.findViewById(R.id.editEmail)).setText("friend@example.com");
		recruit.findViewById(R.id.btn_submit_email).performClick();
		GameRun.waitFor(() -> !recruit.progressDialog.isShowing());
		assertEquals(recruit.getString(R.string.msg_email_request), dialogMessage());
	}

	@Test
	public void emailInviteChecksTheAddressAndShowsARefusal() throws Exception {
		// The reply keeps the ${emailId} placeholder, and the last assertion shows it comes back
		// filled with the submitted address. Before that, an empty field and an address with no
		// domain each get their own message.
		StubReplies.serve("followRequest.aspx", "<Response><followRequest><status>failure</status>"
				+ "<reason>${emailId} is already invited</reason></followRequest></Response>");
		Recruit recruit = openRecruit();
		recruit.findViewById(R.id.tabRecruit).performClick();
		recruit.findViewById(R.id.btn_submit_email).performClick();
		assertEquals(recruit.getString(R.string.msg_enter_email), dialogMessage());
		((EditText) recruit.findViewById(R.id.editEmail)).setText("friend@");
		recruit.findViewById(R.id.btn_submit_email).performClick();
		assertEquals(recruit.getString(R.string.msg_email_error), dialogMessage());

		((EditText) recruit.findViewById(R.id.editEmail)).setText("friend@example.com");
		recruit.findViewById(R.id.btn_submit_email).performClick();
		GameRun.waitFor(() -> !recruit.progressDialog.isShowing());
		assertEquals("friend@example.com is already invited", dialogMessage());
	}

	/**
	 * One click is enough here: a toast confirms the wall post, Recruit finishes, and an access
	 * token is stored under fwaccess_token in the fwfacebook-credentials preferences.
	 */
	@Test
	public void facebookSignsInStoresTheSessionAndPostsToTheWall() throws Exception {
		Recruit recruit = openRecruit();
		recruit.findViewById(R.id.btnFacebook).performClick();

		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());
		assertTrue(recruit.isFinishing());
		assertTrue(recruit.getSharedPreferences("fwfacebook-credentials", Context.MODE_PRIVATE)
				.getString("fwaccess_token", null) != null);
	}

	@Test
	public void twitterButtonTweetsWithTheCodeFromTheAuthorizationPage() throws Exception {
		Recruit recruit = openRecruit();
		recruit.findViewById(R.id.btnTiwitter).performClick();
		TweetOnTwitter tweet = (TweetOnTwitter) GameRun.next(recruit);

		// Get Code starts an ACTION_VIEW intent whose decoded URL ends with the PIN. The test cuts
		// the PIN out, types it with a message, and then waits for the Tweet posted toast, since
		// the post completes after the click.
		tweet.findViewById(R.id.btnGetCode).performClick();
		Intent page = shadowOf(tweet).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// For a decoded URL ending in "Your PIN: 1234", the greedy pattern removes everything up
		// to and including that prefix and leaves 1234.
		String pin = Uri.decode(page.getData().toString()).replaceAll(".*Your PIN: ", "");
		((EditText) tweet.findViewById(R.id.txtCode)).setText(pin);
		((EditText) tweet.findViewById(R.id.txtMessage)).setText("Join my army!");
		tweet.findViewById(R.id.btnTweet).performClick();
		GameRun.waitFor(() -> "Tweet posted".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("Tweet posted", ShadowToast.getTextOfLatestToast());
		assertTrue(tweet.isFinishing());
	}

	@Test
	public void tweetNeedsTheRightCode() throws Exception {
		Recruit recruit = openRecruit();
		recruit.findViewById(R.id.btnTiwitter).performClick();
		TweetOnTwitter tweet = (TweetOnTwitter) GameRun.next(recruit);

		tweet.findViewById(R.id.btnTweet).performClick();
		assertEquals("Must get code first", ShadowToast.getTextOfLatestToast());
		tweet.findViewById(R.id.btnGetCode).performClick();
		((EditText) tweet.findViewById(R.id.txtCode)).setText("wrong");
		tweet.findViewById(R.id.btnTweet).performClick();
		assertEquals("Must enter correct code", ShadowToast.getTextOfLatestToast());
		assertNull(tweet.token);
		assertTrue(!tweet.isFinishing());
	}
}
