/*
 * Checks the launch path. A settled login fills GameState.profile and the DashBoard cash label. A
 * pending record saved during one run is read back by the next launch. A launch with no server
 * answering shows the unreachable-server dialog.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.model.Simulation;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** The program's start: the launcher signs in against the stand-in server and routes the player. */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	@Test
	public void loginOpensDashBoardWithThePlayersValues() throws Exception {
		DashBoard dashBoard = GameRun.settledDashBoard();

		assertEquals("Warrior", GameState.profile.getName());
		assertEquals("1,000", text(dashBoard, R.id.txtCash));
	}

	@Test
	public void thePendingRecordSavedInOneRunIsReadByTheNextStart() throws Exception {
		// Job 1002 leaves 250 cash once the player finishes. Stopping the server and putting a new
		// Simulation in GameState.player means the cash seen after relaunch must come from what
		// the first run saved.
		Jobs jobs = JobsTest.openJobs();
		JobsTest.tap(jobs, 1002);
		GameRun.waitFor(() -> GameState.player.isFinished());
		double pendingCash = GameState.player.getCash();
		GameRun.stopServer();
		GameState.player = new Simulation();

		GameRun.launch();
		GameRun.waitFor(() -> GameState.player.isFinished());

		assertTrue(GameState.player.isFinished());
		assertEquals(250, pendingCash, 0);
		assertEquals(pendingCash, GameState.player.getCash(), 0);
	}

	@Test
	public void unreachableServerShowsTheStartupError() throws Exception {
		// No startServer call comes before this launch, so the startup request gets no answer and
		// the error dialog is shown.
		Activity start = GameRun.launch();
		GameRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(start.getString(R.string.msg_unreachable_server),
				shadowOf(dialog).getMessage().toString());
	}
}
