/*
 * Exercises MyGang's watch list, opened from DashBoard's My Gang button: its rows, adding by
 * friend code, removal, and the row actions. The Intents those actions start are captured with
 * nextStarted instead of run. The transfer tests open TransferRespectPoints from the row's
 * transfer action and check refused and accepted amounts against GameState.profile's respect
 * points. Rows are reached by view id 14010, which the helpers treat as the first watched gang's
 * row.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.assertDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.dialogMessage;
import static com.zenlenix.fantasywarrior.activities.GameRun.nextStarted;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.model.CharacterStats;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** MyGang, the watch list (DashBoard's My Gang button), and TransferRespectPoints from its actions. */
@RunWith(RobolectricTestRunner.class)
public class MyGangTest {

	@After
	public void stopServer() {
		// Only the server is stopped, since no StubReplies are changed in these tests.
		GameRun.stopServer();
	}

	private static MyGang openMyGang() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnMyGang).performClick();
		MyGang gang = (MyGang) GameRun.next(dash);
		// View 14010 appears once the watch list is drawn, so waiting on it marks the load as
		// done.
		GameRun.waitFor(() -> gang.findViewById(14010) != null);
		return gang;
	}

	/** Opens the action panel of the first watched gang and taps one of its buttons. */
	private static Intent act(MyGang gang, int button) throws InterruptedException {
		// Each call taps the row first to open its panel, then taps the button, and returns the
		// Intent the button started.
		gang.findViewById(14010).performClick();
		gang.findViewById(button).performClick();
		return nextStarted(gang);
	}

	private static TransferRespectPoints openTransfer() throws Exception {
		MyGang gang = openMyGang();
		Intent transfer = act(gang, R.id.btnTransferRespectPoint);
		// The transfer is aimed at gang member 2, the same id the message action carries.
		assertEquals(2L, transfer.getLongExtra("targetId", 0));
		return (TransferRespectPoints) GameRun.open(transfer);
	}

	/**
	 * Types the amount and taps Transfer; callers check the dialog that follows.
	 */
	private static void transfer(TransferRespectPoints screen, String amount) {
		((EditText) screen.findViewById(R.id.edtRespectPoint)).setText(amount);
		screen.findViewById(R.id.btnTransfer).performClick();
	}

	@Test
	public void watchListShowsTheWatchedGangs() throws Exception {
		MyGang gang = openMyGang();

		assertEquals("Rival", text(gang, R.id.txtName));
		// With one gang listed, the empty-list info is hidden.
		assertEquals(View.GONE, gang.findViewById(R.id.WatchListInfo).getVisibility());
	}

	@Test
	public void gangIsAddedByFriendCodeAndAnEmptyCodeIsRefused() throws Exception {
		MyGang gang = openMyGang();
		// btnAddToWL opens the add panel; tapping add while the code field is still empty gives
		// the friend-code error.
		gang.findViewById(R.id.btnAddToWL).performClick();
		gang.findViewById(R.id.btnAddByFC).performClick();
		assertEquals(gang.getString(R.string.msg_friendcode_error), dialogMessage());

		((EditText) gang.findViewById(R.id.edtFriendCode_WL)).setText("Pal");
		gang.findViewById(R.id.btnAddByFC).performClick();
		assertDialog(gang.getString(R.string.txt_addtowatchlist_success));
		// The new gang goes in second place, after the one already listed.
		assertEquals("Pal", ((CharacterStats) GameState.gangMembers.get(1)).getName());
		// A successful add hides the add panel again.
		assertEquals(View.GONE, gang.findViewById(R.id.AddView).getVisibility());
	}

	@Test
	public void actionsOpenDetailsMessageFightAndHitlist() throws Exception {
		MyGang gang = openMyGang();
		assertEquals(GangInfoDialog.class.getName(), act(gang, R.id.btnDetails_WL).getComponent().getClassName());
		assertEquals(2L, act(gang, R.id.btnMessage_WL).getLongExtra("GANGMEMBER_ID", 0));

		Intent fight = act(gang, R.id.btnFight_WL);
		// The fight Intent carries action 4 and the hitlist Intent action 1, both as bytes, and
		// "MyGang" names where the fight started.
		assertEquals(4, fight.getByteExtra("action", (byte) 0));
		assertEquals("MyGang", fight.getStringExtra("fightFrom"));
		// The fight's activity result is handed back by hand with request code 2001 before the
		// next action is tapped.
		gang.onActivityResult(2001, 0, null);

		Intent hitlist = act(gang, R.id.btnAddToHitlist_WL);
		assertEquals(1, hitlist.getByteExtra("action", (byte) 0));
		// The hitlist Intent carries a 1000.0 bounty, compared exactly.
		assertEquals(1000.0, hitlist.getDoubleExtra("bountyAmount", 0), 0.0);
	}

	@Test
	public void removedGangLeavesTheList() throws Exception {
		MyGang gang = openMyGang();
		gang.findViewById(14010).performClick();
		gang.findViewById(R.id.btnRemove_WL).performClick();
		// Removing the only gang takes view 14010 away, which ends the wait.
		GameRun.waitFor(() -> gang.findViewById(14010) == null);

		assertEquals(0, GameState.gangMembers.size());
		assertEquals(View.VISIBLE, gang.findViewById(R.id.WatchListInfo).getVisibility());
	}

	@Test
	public void respectPointsAreTransferred() throws Exception {
		TransferRespectPoints screen = openTransfer();
		// Points are set after the screen opens, so the check starts from 10 whatever the login
		// gave.
		GameState.profile.setRespectPoints(10);
		transfer(screen, "4");
		assertDialog(screen.getString(R.string.msg_sent_success));
		// Sending 4 of 10 leaves 6.
		assertEquals(6, GameState.profile.getRespectPoints());
	}

	@Test
	public void emptyOrTooLargeAmountIsRefused() throws Exception {
		TransferRespectPoints screen = openTransfer();
		// An empty field gives the invalid-amount message.
		transfer(screen, "");
		assertEquals(screen.getString(R.string.msg_invalid_amount), dialogMessage());

		// No points are set here, so 5 is more than the login's respect points and the
		// insufficient-points message follows.
		transfer(screen, "5");
		assertEquals(screen.getString(R.string.msg_insufficient_respectpoints), dialogMessage());
	}
}
