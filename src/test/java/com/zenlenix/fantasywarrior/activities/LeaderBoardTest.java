/*
 * Opens each leaderboard screen over GameRun's server and reads its rows back from the views.
 * LeaderBoard is reached by DashBoard's btnLeaderBoard and switches boards by tab, and
 * ArmyLeaderBoard is reached by btnArmyLeaderBoard. HaloweenLeaderBoard is opened by an Intent to
 * its class once the dashboard settles. Failures come from StubReplies serving a reply with an
 * Exception element for the board's endpoint. The waits poll fields the screens fill
 * (purchasedRespectList, loadFailed, jobsLeaders, itemLeaders) or dialog state, because results
 * arrive after the opening call returns.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.dialogMessage;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.zenlenix.fantasywarrior.R;

/** The leaderboards: LeaderBoard (btnLeaderBoard), ArmyLeaderBoard (btnArmyLeaderBoard), HaloweenLeaderBoard. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

	/**
	 * Served instead of a board's normal reply to make that board's load fail.
	 */
	private static final String FAILURE = "<Response><Exception>Server busy</Exception></Response>";

	@After
	public void stopServer() {
		GameRun.stopServer();
		StubReplies.reset();
	}

	/** The board's rows as "rank name stat" lines. */
	private static String rows(LeaderBoard board) {
		// Rows are the direct children of PlayersList, each read through its lblRank,
		// txtPlayerName and txtStats views; an empty list yields "".
		LinearLayout list = (LinearLayout) board.findViewById(R.id.PlayersList);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			out.append(text(row, R.id.lblRank)).append(' ').append(text(row, R.id.txtPlayerName)).append(' ')
					.append(text(row, R.id.txtStats)).append('\n');
		}
		return out.toString();
	}

	private static LeaderBoard openLeaderBoard() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnLeaderBoard).performClick();
		LeaderBoard board = (LeaderBoard) GameRun.next(dash);
		// Either field ends the wait, purchasedRespectList on a good load and loadFailed on a bad
		// one, so the helper serves both kinds of test.
		GameRun.waitFor(() -> board.purchasedRespectList != null || board.loadFailed);
		return board;
	}

	@Test
	public void leaderBoardShowsThePurchasedRespectBoardAndThePlayersStats() throws Exception {
		LeaderBoard board = openLeaderBoard();
		assertEquals(board.getString(R.string.msg_honorable_mention), text(board, R.id.TabMessageTextView));
		// One line per row, as rank, name and stat: Rival with 90 first and Raider with 9 second
		// on the purchased-respect board.
		assertEquals("1 Rival 90\n2 Raider 9\n", rows(board));
		// The second row, the last of two, has its Sprator separator INVISIBLE.
		assertEquals(View.INVISIBLE, ((LinearLayout) board.findViewById(R.id.PlayersList)).getChildAt(1)
				.findViewById(R.id.Sprator).getVisibility());
		// Cash of 1000 is shown with a grouping comma.
		assertEquals("1,000", text(board, R.id.txtCash));
		assertEquals("1", text(board, R.id.txtLevel));
	}

	@Test
	public void eachTabLoadsItsOwnBoard() throws Exception {
		LeaderBoard board = openLeaderBoard();
		// The three arrays line up by index, so tab i must show title i and board i; the stats
		// fall by 10 per tab, from 80/8 down to 50/5.
		int[] tabs = { R.id.tabWinlossboard, R.id.tabRecruitboard, R.id.tabStagecompletionboard, R.id.tabBountkillerboard };
		int[] titles = { R.string.msg_best_win, R.string.msg_social_butterfly, R.string.msg_overall_best,
				R.string.msg_bounty_hunter };
		String[] boards = { "1 Rival 80\n2 Raider 8\n", "1 Rival 70\n2 Raider 7\n", "1 Rival 60\n2 Raider 6\n",
				"1 Rival 50\n2 Raider 5\n" };
		for (int i = 0; i < tabs.length; i++) {
			board.findViewById(tabs[i]).performClick();
			// Every board here has two rows, so the wait is for the list to hold two children.
			GameRun.waitFor(() -> ((LinearLayout) board.findViewById(R.id.PlayersList)).getChildCount() == 2);
			assertEquals(board.getString(titles[i]), text(board, R.id.TabMessageTextView));
			assertEquals(boards[i], rows(board));
		}
	}

	@Test
	public void failedBoardIsAskedForAgainAndALoadedOneIsKept() throws Exception {
		StubReplies.serve("LeadersBoard.aspx", FAILURE);
		LeaderBoard board = openLeaderBoard();
		// With the purchased-respect load failed, the list stays empty.
		assertEquals("", rows(board));

		// Resetting restores the normal replies, so tapping the same tab asks for the board again
		// and now gets rows.
		StubReplies.reset();
		board.findViewById(R.id.tabPurchasedrespectpointsboard).performClick();
		GameRun.waitFor(() -> board.purchasedRespectList != null);
		assertEquals("1 Rival 90\n2 Raider 9\n", rows(board));

		// The win/loss board is made to fail next. Tapping back to purchased respect then shows
		// its rows with no wait while failures are still served, so they come from the list
		// already held.
		StubReplies.serve("LeadersBoard.aspx", FAILURE);
		board.findViewById(R.id.tabWinlossboard).performClick();
		// The title change shows the win/loss tab has taken over before its empty list is read.
		GameRun.waitFor(() -> text(board, R.id.TabMessageTextView).equals(board.getString(R.string.msg_best_win)));
		assertEquals("", rows(board));
		board.findViewById(R.id.tabPurchasedrespectpointsboard).performClick();
		assertEquals("1 Rival 90\n2 Raider 9\n", rows(board));
	}

	private static ArmyLeaderBoard openArmyLeaderBoard() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnArmyLeaderBoard).performClick();
		ArmyLeaderBoard board = (ArmyLeaderBoard) GameRun.next(dash);
		// The board's own loading dialog is a ProgressDialog; its result is another dialog or the rows.
		GameRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				|| !text(board, R.id.TextViewName1).equals(""));
		return board;
	}

	@Test
	public void armyLeaderBoardShowsTheNationArmies() throws Exception {
		ArmyLeaderBoard board = openArmyLeaderBoard();
		assertEquals("USA", text(board, R.id.TextViewName1));
		assertEquals("12", text(board, R.id.TextViewMembers1));
		// Points keep their fraction as "310.5", and row 1's flag background comes from the usa
		// drawable.
		assertEquals("310.5", text(board, R.id.TextViewPoints1));
		assertEquals(R.drawable.usa, shadowOf(board.findViewById(R.id.ImageViewFlage1).getBackground()).getCreatedFromResId());
		// Row 4 holds China with 6 members, against USA's 12 in row 1.
		assertEquals("China", text(board, R.id.TextViewName4));
		assertEquals("6", text(board, R.id.TextViewMembers4));
	}

	@Test
	public void armyLeaderBoardFailureShowsItsMessage() throws Exception {
		StubReplies.serve("armyLeaderBoard.aspx", FAILURE);
		ArmyLeaderBoard board = openArmyLeaderBoard();
		// A failed army board reply ends in the msg_load_lb_failed dialog.
		assertEquals(board.getString(R.string.msg_load_lb_failed), dialogMessage());
	}

	/** Nothing opens the seasonal board; it is opened by its class once the player is signed in. */
	private static HaloweenLeaderBoard openHaloweenLeaderBoard() throws Exception {
		// The dashboard is settled only so a signed-in player exists; its return value is not
		// needed.
		GameRun.settledDashBoard();
		HaloweenLeaderBoard board = (HaloweenLeaderBoard) GameRun.open(
				new Intent(RuntimeEnvironment.getApplication(), HaloweenLeaderBoard.class));
		// The loading dialog closing marks the first board's load, whether it succeeded or failed.
		GameRun.waitFor(() -> !board.loadingDialog.isShowing());
		return board;
	}

	@Test
	public void haloweenBoardShowsTheCashJobsAndItemsLeaders() throws Exception {
		HaloweenLeaderBoard board = openHaloweenLeaderBoard();
		// Leaders fill numbered slots: Rival and Raider take 01 and 02, later slots show "---" as
		// the name, and an empty stat shows "--", as in slot 10.
		assertEquals("Rival", text(board, R.id.txtPlayerName01));
		assertEquals("1500.5", text(board, R.id.txtStats01));
		assertEquals("Raider", text(board, R.id.txtPlayerName02));
		assertEquals("---", text(board, R.id.txtPlayerName03));
		assertEquals("--", text(board, R.id.txtStats10));

		// Each tab fetches its own list; waiting on both the field and a stat value makes sure the
		// views were redrawn from the new list, not just that the list arrived.
		board.findViewById(R.id.tabJobsDone).performClick();
		GameRun.waitFor(() -> board.jobsLeaders != null && text(board, R.id.txtStats01).equals("40"));
		assertEquals("40", text(board, R.id.txtStats01));
		board.findViewById(R.id.tabSpecialItems).performClick();
		GameRun.waitFor(() -> board.itemLeaders != null && text(board, R.id.txtStats02).equals("3"));
		assertEquals("3", text(board, R.id.txtStats02));
	}

	@Test
	public void haloweenBoardFailureShowsItsMessage() throws Exception {
		// The seasonal board reads LeadersBoard.aspx too, so failing that endpoint fails this
		// board.
		StubReplies.serve("LeadersBoard.aspx", FAILURE);
		HaloweenLeaderBoard board = openHaloweenLeaderBoard();
		// The failure dialog is awaited on its own, after the loading dialog has closed.
		GameRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(board.getString(R.string.msg_load_lb_failed), dialogMessage());
		// A failed load leaves slot 01 at its "---" placeholder.
		assertEquals("---", text(board, R.id.txtPlayerName01));
	}
}
