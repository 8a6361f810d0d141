/*
 * Drives JoinCountry through GameRun's launched app and server, reaching it two ways. In the
 * first, the login reply is rewritten to carry armyId 0, so StartGame's next screen is
 * JoinCountry. In the second, JoinCountry is opened from a settled DashBoard with the offer
 * extras. Each test waits for a radio button's tag to read "Active" before tapping, then confirms
 * the dialogs and checks GameState.profile's report and whether the activity is finishing.
 * StubReplies rewrites outlast a test, so the @After step resets them as well as stopping the
 * server.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.assertDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.clickPositive;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** A new player's nation: JoinCountry after a login whose player has no army, and the Godfather's army-change offer. */
@RunWith(RobolectricTestRunner.class)
public class JoinCountryTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
		// Resetting here keeps one test's rewritten login or join reply from reaching the next
		// test.
		StubReplies.reset();
	}

	/** Login with armyId 0: StartGame routes the player to JoinCountry, which lists the nations. */
	private static JoinCountry newPlayersJoinCountry() throws Exception {
		// The regex matches any digit run inside armyId, so whatever id the login reply holds
		// becomes 0; the change has to come before startServer for the login to see it.
		StubReplies.change("login.aspx", "<armyId>\\d+</armyId>", "<armyId>0</armyId>");
		GameRun.startServer();
		JoinCountry join = (JoinCountry) GameRun.next(GameRun.launch());
		// The China button's "Active" tag marks the nations as loaded; tapping before that could
		// find the buttons not yet set up.
		GameRun.waitFor(() -> "Active".equals(join.findViewById(R.id.rdbChina).getTag()));
		return join;
	}

	@Test
	public void aNewPlayerJoinsANationAndGoesToTheMap() throws Exception {
		JoinCountry join = newPlayersJoinCountry();
		assertEquals("Cash bonus for recruits", text(join, R.id.txtIncentGermany));
		assertEquals("Soldiers for recruits", text(join, R.id.txtIncentUK));
		assertEquals("Honor points for recruits", text(join, R.id.txtIncentUSA));
		assertEquals("Cash and soldiers for recruits", text(join, R.id.txtIncentChina));

		// Tapping a nation opens a confirmation titled with the join-country string; clickPositive
		// accepts it and sends the join.
		join.findViewById(R.id.rdbUSA).performClick();
		assertEquals(join.getString(R.string.dialog_title_join_country),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		clickPositive();
		assertDialog("You have successfully joined USA Army");
		// Joining USA gives report id 3, while the UK join further down gives 2.
		assertEquals(3, GameState.profile.getReport().getId());

		// Dismissing the success dialog is what starts NationsMap with showIntro true and finishes
		// JoinCountry.
		clickPositive();
		Intent map = shadowOf(join).getNextStartedActivity();
		assertEquals(NationsMap.class.getName(), map.getComponent().getClassName());
		assertTrue(map.getBooleanExtra("showIntro", false));
		assertTrue(join.isFinishing());
	}

	@Test
	public void aRefusedJoinShowsTheReasonAndKeepsThePlayerWithoutArmy() throws Exception {
		// Swapping the success status and empty reason makes the join reply a failure, and its
		// reason text becomes the dialog message.
		StubReplies.change("joinArmy.aspx", "<status>success</status><reason></reason>",
				"<status>failure</status><reason>The army is full</reason>");
		JoinCountry join = newPlayersJoinCountry();
		join.findViewById(R.id.rdbGermany).performClick();
		clickPositive();
		assertDialog("The army is full");
		// A refused join leaves the report null and the screen open, so the player can pick again.
		assertNull(GameState.profile.getReport());
		assertFalse(join.isFinishing());
	}

	@Test
	public void theArmyChangeOfferJoinsAnotherNationForRespectPoints() throws Exception {
		// With 50 respect points and reqdRP 20, the offer join should leave 50 - 20 = 30, as
		// checked below.
		StubReplies.change("login.aspx", "<respectPoints>\\d+</respectPoints>", "<respectPoints>50</respectPoints>");
		DashBoard dash = GameRun.settledDashBoard();
		// Nothing in the code starts the offer join; its extras (offer, offerId, reqdRP) show how.
		JoinCountry join = (JoinCountry) GameRun.open(new Intent(dash, JoinCountry.class)
				.putExtra("offer", "yes").putExtra("offerId", "11").putExtra("reqdRP", 20));
		GameRun.waitFor(() -> "Active".equals(join.findViewById(R.id.rdbUSA).getTag()));
		// Germany is checked but disabled, so it cannot be picked again.
		RadioButton current = (RadioButton) join.findViewById(R.id.rdbGermany);
		assertTrue(current.isChecked());
		assertFalse(current.isEnabled());

		join.findViewById(R.id.rdbBritin).performClick();
		clickPositive();
		assertDialog("You have successfully joined UK Army");
		assertEquals(2, GameState.profile.getReport().getId());
		assertEquals(30, GameState.profile.getRespectPoints());

		clickPositive();
		// In the offer flow, dismissing the success dialog only finishes the screen; unlike the
		// recruit path, no map is started.
		assertNull(shadowOf(join).getNextStartedActivity());
		assertTrue(join.isFinishing());
	}
}
