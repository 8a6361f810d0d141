/*
 * Exercises the dialogs from rows: the tutorial's InfoDialog, which explains a screen as it opens;
 * the ConfirmDialog that the back key brings up in the tutorial; and the MissionDialog that
 * DashBoard shows for a completed stage. tutorialDashBoard logs in and turns tutorial mode on
 * before DashBoard is created. shown finds the newest showing dialog of a given class. tearDown
 * clears the static state the tests set.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.app.model.Session2;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.rows.ConfirmDialog;
import com.zenlenix.fantasywarrior.rows.InfoDialog;
import com.zenlenix.fantasywarrior.rows.MissionDialog;

/** The dialogs in rows: the tutorial's InfoDialog, the exit ConfirmDialog and the MissionDialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@After
	public void tearDown() {
		GameRun.stopServer();
		AppState.isPaused = false;
		AppState.index = 0;
		// The mission test sets this shared field, which would otherwise be seen by later tests.
		GameState.stageCompletion = null;
	}

	/** DashBoard with the tutorial on, as the login reply's isTutorialMode sets it. */
	static DashBoard tutorialDashBoard() throws Exception {
		GameRun.startServer();
		// The intent for DashBoard is taken without opening it, so that tutorial mode can be set
		// first.
		android.content.Intent started = GameRun.nextStarted(GameRun.launch());
		GameState.profile.setTutorialMode(true);
		// DashBoard is created only now, so it reads tutorial mode as on from the start.
		return (DashBoard) GameRun.open(started);
	}

	static <T extends Dialog> T shown(Class<T> type) {
		// Keeps the last matching dialog in show order; get throws if no dialog of that type was
		// shown.
		return type.cast(ShadowDialog.getShownDialogs().stream().filter(type::isInstance).reduce((a, b) -> b).get());
	}

	@Test
	public void tutorialInfoShowsOnOpeningAScreenAndOkClosesIt() throws Exception {
		DashBoard dash = tutorialDashBoard();
		dash.findViewById(R.id.btnJobs).performClick();
		Jobs jobs = (Jobs) GameRun.next(dash);

		InfoDialog info = shown(InfoDialog.class);
		// The dialog's text lives under its content view, not the activity's window.
		assertEquals(jobs.getString(R.string.msg_jobs_info), text(info.findViewById(android.R.id.content), R.id.txtMissionStory));
		info.findViewById(R.id.btnStartMission).performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void backInTheTutorialAsksBeforeLeavingAndCancelStays() throws Exception {
		DashBoard dash = tutorialDashBoard();
		dash.findViewById(R.id.btnJobs).performClick();
		Jobs jobs = (Jobs) GameRun.next(dash);

		// true means Jobs consumed the back key instead of closing.
		assertTrue(jobs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm instanceof ConfirmDialog);
		assertEquals(jobs.getString(R.string.msg_exit_game), shadowOf(confirm).getMessage().toString());
		// The negative button cancels, so Jobs must stay open.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameRun.waitFor(() -> !confirm.isShowing());

		assertFalse(confirm.isShowing());
		assertFalse(jobs.isFinishing());
	}

	@Test
	public void aPendingMissionInTheTutorialIsStartedFromTheDashBoardDialog() throws Exception {
		// What the login parser sets for a completed stage (read only under GameState's blank
		// game name).
		GameState.stageCompletion = new Session2();
		GameState.stageCompletion.setStageCompleted(true);
		GameState.stageCompletion.setStageTitle("Stage 2");
		GameState.stageCompletion.setStageStory("Hold the pass.");
		// DashBoard sees the completed stage as it opens and shows the MissionDialog.
		tutorialDashBoard();
		MissionDialog mission = shown(MissionDialog.class);
		assertEquals("Hold the pass.", text(mission.findViewById(android.R.id.content), R.id.txtMissionStory));

		mission.findViewById(R.id.btnStartMission).performClick();
		GameRun.waitFor(() -> !mission.isShowing());

		assertFalse(mission.isShowing());
		// Starting the mission clears the completed flag, so the dialog is not offered again.
		assertFalse(GameState.stageCompletion.isStageCompleted());
	}
}
