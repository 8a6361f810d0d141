/*
 * Drives the gang profile screen and its skill-point screen under Robolectric, against stubbed
 * server replies that each test adjusts before the dashboard settles. openMyStats sets the
 * skill-point count in both the login and sync replies and raises defense strength, then opens the
 * profile from a settled DashBoard. openUpgrade builds on it by pressing the upgrade button, which
 * appears only when points are left. Tests check what the profile shows, how an account-reset
 * result reaches DashBoard, how a refused reset is reported, and how points are spent on screen
 * and then confirmed at the server.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.nextDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** The gang profile (DashBoard btnMyStats) and the skill-point screen it opens (btnUpgradeSP). */
@RunWith(RobolectricTestRunner.class)
public class GangInfoDialogTest {

	@After
	public void tearDown() {
		// Stub changes made by a test are undone before the server stops, so each test starts from
		// the unchanged replies.
		StubReplies.reset();
		GameRun.stopServer();
	}

	/**
	 * Set by each openMyStats call; the reset test reads it to reach the activity that started the
	 * profile.
	 */
	private DashBoard dash;

	private GangInfoDialog openMyStats(int skillPoints) throws Exception {
		// The same count goes into both the login and the sync reply, so a sync after login cannot
		// put the count back to zero.
		StubReplies.change("login.aspx", "<skillPoints>0<", "<skillPoints>" + skillPoints + "<");
		StubReplies.change("gw_syncRequest.aspx", "<skillPoints>0<", "<skillPoints>" + skillPoints + "<");
		// Defense starts at 12 instead of 10, so the upgrade test can tell a changed value apart:
		// 12 plus one point gives 13.
		StubReplies.change("login.aspx", "<defenseStrength>10<", "<defenseStrength>12<");
		dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnMyStats).performClick();
		return (GangInfoDialog) GameRun.next(dash);
	}

	@Test
	public void myStatsShowsTheGangAndKeepsLoadingUntilBothGridsAreIn() throws Exception {
		// Both lists get non-zero counts, two farms and three swords, yet the test expects exactly
		// one view in each grid.
		StubReplies.change("getPropertyInfo.aspx", "<name>Farm</name><propertyCount>0<", "<name>Farm</name><propertyCount>2<");
		StubReplies.change("getWeaponsList.aspx", "<name>Sword</name><itemCount>0<", "<name>Sword</name><itemCount>3<");
		GangInfoDialog gang = openMyStats(0);

		assertEquals("Warrior", text(gang, R.id.txtGangName));
		assertEquals("1", text(gang, R.id.txtLevel));
		assertEquals("Recruit", text(gang, R.id.ArmyRank));
		// With zero skill points the upgrade button is hidden; openUpgrade checks the opposite
		// case with points left.
		assertEquals(View.GONE, gang.findViewById(R.id.btnUpgradeSP).getVisibility());
		// The grids fill in the background, so their sizes are checked only once the loading
		// dialog is gone.
		GameRun.waitFor(() -> !gang.progressDialog.isShowing());
		assertEquals(1, gang.propertyViews.size());
		assertEquals(1, gang.weaponViews.size());
	}

	/** The reset itself ends in NewsStore.dropTables, whose database name is the blank GameState.blankEight. */
	@Test
	public void dashBoardOffersToQuitOnceTheAccountIsReset() throws Exception {
		openMyStats(0);
		// This is the intent DashBoard used to start the profile for a result; a result handed
		// back against it is handled by DashBoard as the profile's answer.
		Intent started = shadowOf(dash).peekNextStartedActivityForResult().intent;

		// RESULT_OK together with a true resetAccount extra is what makes DashBoard show the reset
		// message.
		String message = nextDialog(() -> shadowOf(dash).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("resetAccount", true)));
		assertEquals(dash.getString(R.string.msg_account_reset), message);
		// DashBoard only offers to quit here; the reset result alone does not finish the player.
		assertFalse(GameState.player.isFinished());
	}

	@Test
	public void aResetTheServerRefusesShowsItsReason() throws Exception {
		// Pattern.quote makes the reply fragment match literally when it is used as a regular
		// expression.
		StubReplies.change("resetAccount.aspx", Pattern.quote("<status>success</status><reason></reason>"),
				"<status>failure</status><reason>Reset is closed today.</reason>");
		GangInfoDialog gang = openMyStats(0);
		gang.findViewById(R.id.btnResetAccount).performClick();

		// Reset asks for confirmation first; pressing the positive button sends the request, and
		// the server's reason becomes the next dialog.
		String message = nextDialog(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		assertEquals("Reset is closed today.", message);
		// A refused reset leaves the profile screen open.
		assertFalse(gang.isFinishing());
	}

	private UpgradeSP openUpgrade(int skillPoints) throws Exception {
		GangInfoDialog gang = openMyStats(skillPoints);
		// With points to spend, the button must be visible before it can be pressed.
		assertEquals(View.VISIBLE, gang.findViewById(R.id.btnUpgradeSP).getVisibility());
		gang.findViewById(R.id.btnUpgradeSP).performClick();
		return (UpgradeSP) GameRun.next(gang);
	}

	@Test
	public void skillPointsAreSpentAtTheServerAndKeptByTheProfile() throws Exception {
		UpgradeSP sp = openUpgrade(3);
		assertEquals("3", text(sp, R.id.txtAvailable_SP));
		assertEquals("10", text(sp, R.id.txtAttack));
		assertEquals("12", text(sp, R.id.txtDefense));

		// Two single-point adds take the 3 available points down to 1.
		sp.findViewById(R.id.btnAddDefense).performClick();
		sp.findViewById(R.id.btnAddHealth).performClick();
		assertEquals("1", text(sp, R.id.txtAvailable_SP));
		assertEquals("110", text(sp, R.id.txtHealth));
		// Nothing is sent until Upgrade is pressed; the success message arrives as a dialog after
		// the server's reply.
		String message = nextDialog(() -> sp.findViewById(R.id.btnUpgrade).performClick());

		assertEquals(sp.getString(R.string.msg_upgrad_skills_success), message);
		// The profile holds the confirmed values: defense 12 + 1 = 13, skill points 3 - 2 = 1, and
		// max health now shows the raised 110.
		assertEquals(13, GameState.profile.getDefenseStrength());
		assertEquals(1, GameState.profile.getSkillPoints());
		assertEquals("/110", text(sp, R.id.txtMaxHealth));
	}

	@Test
	public void spendingMorePointsThanLeftGivesTheCodesMessages() throws Exception {
		UpgradeSP sp = openUpgrade(1);

		// Stamina needs two points, so with one point it is refused, while attack, a one-point
		// add, still goes through.
		assertEquals(sp.getString(R.string.msg_two_skillpoints_required), nextDialog(() -> sp.findViewById(R.id.btnAddStamina).performClick()));
		sp.findViewById(R.id.btnAddAttack).performClick();
		// With the single point spent, energy is refused too; only attack changed, from 10 to 11,
		// while energy stays at 20.
		assertEquals(sp.getString(R.string.msg_nomore_skillpoint), nextDialog(() -> sp.findViewById(R.id.btnAddEnergy).performClick()));
		assertEquals("11", text(sp, R.id.txtAttack));
		assertEquals("20", text(sp, R.id.txtEnergy));
	}
}
