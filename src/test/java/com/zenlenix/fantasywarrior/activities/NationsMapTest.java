/*
 * Covers NationsMap, opened by DashBoard's btnRecruit or by Fight when a stage is complete, and
 * SelectNationToFight, opened from the map's fight or defend buttons. Tests wait for warStatus or
 * armyStats, fields the screens fill from the server, before reading text views.
 * GameState.stageCompletion is static, so @After clears the pending-mission test's value for later
 * tests.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static com.zenlenix.fantasywarrior.activities.GameRun.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.app.model.Session2;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.rows.MissionDialog;

import com.zenlenix.fantasywarrior.R;

/** NationsMap (btnRecruit on DashBoard) and SelectNationToFight (its fight/defend buttons). */
@RunWith(RobolectricTestRunner.class)
public class NationsMapTest {

	@After
	public void stopServer() {
		// stageCompletion is shared static state, so leaving it set would carry one test's
		// completed stage into the next.
		GameState.stageCompletion = null;
		GameRun.stopServer();
	}

	static NationsMap openMap() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnRecruit).performClick();
		return (NationsMap) GameRun.next(dash);
	}

	@Test
	public void mapShowsTheWarStatusAndANationsStats() throws Exception {
		NationsMap map = openMap();
		GameRun.waitFor(() -> map.warStatus != null);

		// The winning and losing lines pair a nation with a signed score: Germany at 10, UK at
		// -10.
		assertEquals("Germany 10", text(map, R.id.txtWinningText));
		assertEquals("UK -10", text(map, R.id.txtLoosingText));
		assertEquals(View.VISIBLE, map.findViewById(R.id.imgPointer1).getVisibility());
		// Tapping a flag shows the nation panel, named for that flag.
		map.findViewById(R.id.flgUK).performClick();
		assertEquals(View.VISIBLE, map.findViewById(R.id.LinearLayout15).getVisibility());
		assertEquals("UK", text(map, R.id.txtNationName));
		// Without a mission, "do it" just closes the map.
		map.findViewById(R.id.btnDoIt).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void fightOrDefendOffersTheNationsAndOpensFightAgainstTheChosenOne() throws Exception {
		NationsMap map = openMap();
		map.findViewById(R.id.btnIwillFight).performClick();
		SelectNationToFight select = (SelectNationToFight) GameRun.next(map);
		GameRun.waitFor(() -> select.armyStats != null);

		// The player's nation name would come from GameState.cache, which nothing fills.
		assertTrue(text(select, R.id.txtLoosing).startsWith("UK has captured 35% of "));
		// Only the text around the player's nation name is checked: UK's 35% and USA's 20%.
		assertTrue(text(select, R.id.txtWinning).endsWith(" has captured 20% of USA. Join battle against USA."));
		assertEquals(View.VISIBLE, select.findViewById(R.id.winnerLayout).getVisibility());

		select.findViewById(R.id.btnGoDefend).performClick();
		Intent fight = shadowOf(select).getNextStartedActivity();
		assertEquals(Fight.class.getName(), fight.getComponent().getClassName());
		// btnGoDefend starts Fight with nationId 2.
		assertEquals(2, fight.getIntExtra("nationId", 0));
	}

	@Test
	public void unreachableServerShowsTheNationsError() throws Exception {
		NationsMap map = openMap();
		GameRun.waitFor(() -> map.warStatus != null);
		// The server is stopped only after the map has loaded, so just the nation list request
		// fails.
		GameRun.stopServer();
		// The dialog shown before is kept so waitForDialog can tell the new error dialog apart
		// from it.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		map.findViewById(R.id.btnIwillDefend).performClick();
		SelectNationToFight select = (SelectNationToFight) GameRun.next(map);

		assertEquals(select.getString(R.string.msg_load_nation_to_fight), waitForDialog(before));
		// with no nations loaded, fighting opens nothing
		select.findViewById(R.id.btn_Go_Fight).performClick();
		assertEquals(null, shadowOf(select).getNextStartedActivity());
	}

	@Test
	public void pendingMissionOpensTheMapAndItsDialogStartsTheMission() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		// What the login and fight parsers set for a completed stage (read only under GameState's
		// blank game name).
		GameState.stageCompletion = new Session2();
		// The stage is marked completed with a title and story; the map then shows the story as
		// its task.
		GameState.stageCompletion.setStageCompleted(true);
		GameState.stageCompletion.setStageTitle("Stage 2");
		GameState.stageCompletion.setStageStory("Take the bridge.");
		dash.findViewById(R.id.btnFight).performClick();
		Fight fight = (Fight) GameRun.next(dash);
		// DashBoard's fight button leads to Fight, which goes straight on to NationsMap for the
		// completed stage.
		NationsMap map = (NationsMap) GameRun.next(fight);

		assertEquals("Take the bridge.", text(map, R.id.txtTask));
		map.findViewById(R.id.btnDoIt).performClick();
		// With a mission pending, "do it" opens a MissionDialog instead of closing the map.
		MissionDialog mission = (MissionDialog) ShadowDialog.getLatestDialog();
		mission.findViewById(R.id.btnStartMission).performClick();
		GameRun.waitFor(map::isFinishing);
		assertTrue(map.isFinishing());
		// Starting the mission clears the completed flag and closes the map.
		assertFalse(GameState.stageCompletion.isStageCompleted());
	}
}
