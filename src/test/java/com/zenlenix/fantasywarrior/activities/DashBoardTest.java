/*
 * Checks DashBoard, the screen reached after login: the stats bar filled from the login reply, the
 * updateTimer service that ticks its timers, and the syncs of a finished player that run before a
 * section opens or after one returns. Tests change the replies of GameServerStub through
 * StubReplies before logging in, and they drive clicks and activity results by hand. tearDown
 * resets the replies and the static AppState and GameState flags the tests touch, so the next test
 * starts from their defaults.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.app.state.GameState;
import com.google.android.gcm.GCMRegistrar;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.services.updateTimer;

/** The hub after login (DashBoard): the stats bar and its timers, the sections, the tutorial, GCM. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

	@After
	public void tearDown() {
		StubReplies.reset();
		AppState.isPaused = false;
		AppState.index = 0;
		GameState.recordsNotSynced = false;
		GameRun.stopServer();
	}

	@Test
	public void statsBarShowsTheLoginValuesAndTheTimersTick() throws Exception {
		GameRun.startServer();
		// Login now reports 15 of 20 energy. With energy below its maximum, the energy line shows
		// a countdown, while full health shows the plain label asserted below.
		StubReplies.change("login.aspx", Pattern.quote("<currentEnergy>20<"), "<currentEnergy>15<");
		DashBoard dash = GameRun.dashBoard();
		assertEquals("1,000", text(dash, R.id.txtCash));
		assertEquals("15", text(dash, R.id.txtCurrentEnergy));
		assertEquals("/20", text(dash, R.id.txtMaxEnergy));
		assertEquals("100", text(dash, R.id.txtCurrentHealth));
		assertEquals("/100", text(dash, R.id.txtMaxHealth));
		assertEquals("10", text(dash, R.id.txtCurrentStamina));
		assertEquals("/10", text(dash, R.id.txtMaxStamina));
		assertEquals("(0/18)", text(dash, R.id.txtExpPoints));

		// DashBoard starts updateTimer as it opens. Robolectric only records the start, so the
		// service is built and created here to make the timers tick.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(updateTimer.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(updateTimer.class, service).create();
		GameRun.waitFor(() -> text(dash, R.id.txtEnergyTime).contains(":"));
		String first = text(dash, R.id.txtEnergyTime);
		// A second, different value proves the countdown ticks rather than being drawn once.
		GameRun.waitFor(() -> !text(dash, R.id.txtEnergyTime).equals(first));
		assertTrue(first.matches("\\d\\d:\\d\\d"));
		assertFalse(first.equals(text(dash, R.id.txtEnergyTime)));
		assertEquals("Health", text(dash, R.id.txtHealthTime));

		dash.finish();
		// finish only marks the activity as finishing, so onDestroy is run explicitly to check
		// that it stops the service.
		new android.app.Instrumentation().callActivityOnDestroy(dash);
		assertEquals(updateTimer.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aFinishedPlayerIsSyncedBeforeTheArmyLeaderBoardOpens() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		// A finished player is one DashBoard must sync before moving on.
		GameState.player.finish();

		dash.findViewById(R.id.btnArmyLeaderBoard).performClick();
		// The progress dialog is up at once, before the sync's reply arrives.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Activity board = GameRun.next(dash);

		assertEquals(ArmyLeaderBoard.class, board.getClass());
		assertFalse(progress.isShowing());
		// The sync clears the finished state before the board opens.
		assertFalse(GameState.player.isFinished());
	}

	@Test
	public void returningFromASectionSyncsThePlayer() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnJobs).performClick();
		Intent jobs = shadowOf(dash).getNextStartedActivity();
		GameState.player.finish();

		// Delivering the result runs DashBoard's onActivityResult, which starts the sync.
		shadowOf(dash).receiveResult(jobs, Activity.RESULT_OK, null);
		GameRun.waitFor(() -> !dash.syncing && !GameState.player.isFinished());

		assertFalse(GameState.player.isFinished());
		// The sync opens no screen by itself.
		assertNull(shadowOf(dash).getNextStartedActivity());
	}

	@Test
	public void aSyncTheServerRejectsSendsThePlayerBackToTheStart() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		// The sync reply now reports failure.
		StubReplies.change("gw_syncRequest.aspx", Pattern.quote("<status>success</status><reason></reason>"),
				"<status>failure</status><reason>Records are not synced.</reason>");
		GameState.player.finish();

		dash.findViewById(R.id.btnBank).performClick();

		// A rejected sync goes to StartGame and finishes DashBoard instead of opening the Bank.
		assertEquals(StartGame.class, GameRun.next(dash).getClass());
		assertTrue(dash.isFinishing());
	}

	@Test
	public void theTutorialLetsOnlyTheArrowedButtonThrough() throws Exception {
		GameRun.startServer();
		// The login reply now turns tutorial mode on.
		StubReplies.change("login.aspx", Pattern.quote("${isTutorialMod:False}"), "True");
		DashBoard dash = GameRun.dashBoard();

		assertEquals(View.VISIBLE, dash.findViewById(R.id.ArrowJobs).getVisibility());

		dash.findViewById(R.id.btnBank).performClick();
		// In the tutorial, a button without the arrow starts no screen.
		assertNull(shadowOf(dash).getNextStartedActivity());
		dash.findViewById(R.id.btnJobs).performClick();
		assertEquals(Jobs.class, GameRun.next(dash).getClass());
		// Following the arrow hides it.
		assertEquals(View.GONE, dash.findViewById(R.id.ArrowJobs).getVisibility());
	}

	@Test
	public void gcmRegistersTheDeviceWhenItHasNoId() throws Exception {
		GameRun.settledDashBoard();
		assertTrue(AppState.isVisible);
		// A registration id stored for the device shows that registration ran when DashBoard
		// opened.
		assertTrue(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()).startsWith("YOUR_GCM_SENDER_ID:"));
	}
}
