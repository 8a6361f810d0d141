/*
 * Opens FightResult straight from an intent carrying the figures of a won fight, then checks what
 * it shows, its bar chart and how OK closes it. openResult first logs in through settledDashBoard.
 * It passes the tutorial choice through AppState.isPaused, which the screen reads as it opens.
 * tearDown resets that flag and stops the server.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.rows.BarChartDialog;
import com.zenlenix.fantasywarrior.rows.InfoDialog;

/**
 * FightResult, opened the way FightActions opens it after a won fight (request 1901; the
 * program's own path stops before it on GameState's blank game name, see FightTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FightResultTest {

	@After
	public void tearDown() {
		AppState.isPaused = false;
		GameRun.stopServer();
	}

	static FightResult openResult(boolean tutorial) throws Exception {
		GameRun.settledDashBoard();
		// This flag set to true is what makes the screen open in tutorial mode, as the second
		// test's InfoDialog and tutorialMode show.
		AppState.isPaused = tutorial;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FightResult.class);
		intent.putExtra("myHealth", 5);
		intent.putExtra("enemyHealth", 12);
		intent.putExtra("experience", 2);
		intent.putExtra("cash", 150L);
		intent.putExtra("result", "won");
		intent.putExtra("extraInfo", "");
		intent.putExtra("powerboostattck", "true");
		intent.putExtra("gangName", "Warrior");
		intent.putExtra("targetName", "Rival");
		intent.putExtra("myConsumable", 30);
		intent.putExtra("targetConsumable", 10);
		return (FightResult) GameRun.open(intent);
	}

	@Test
	public void resultShowsTheOutcomeAndTheBarChartOfBothPlayers() throws Exception {
		FightResult result = openResult(false);

		assertEquals(View.VISIBLE, result.findViewById(R.id.ImageViewWon).getVisibility());
		assertEquals("+2", text(result, R.id.txtExperience));
		// The cash is shown formatted as money without its dollar sign.
		assertEquals(GameUtils.formatMoney(150).replace("$", ""), text(result, R.id.txtCash));
		assertEquals("Rival", text(result, R.id.lblHisName));
		// A won fight with the power boost offers the Godfather.
		assertEquals(View.VISIBLE, result.findViewById(R.id.btn_godfather).getVisibility());

		result.findViewById(R.id.btnBarChart).performClick();
		BarChartDialog chart = (BarChartDialog) ShadowDialog.getLatestDialog();
		assertTrue(chart.isShowing());
		// The chart draws into GraphLayout as a single child view.
		assertEquals(1, ((ViewGroup) chart.findViewById(R.id.GraphLayout)).getChildCount());

		result.findViewById(R.id.btnOk).performClick();
		assertTrue(result.isFinishing());
		// OK finishes with RESULT_OK for the screen that opened it.
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
	}

	@Test
	public void okInTheTutorialEndsTheTutorialAtTheServer() throws Exception {
		// A tutorial step is set so the test can see OK reset it to 0.
		AppState.index = 13;
		FightResult result = openResult(true);
		assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);

		result.findViewById(R.id.btnOk).performClick();
		// Ending the tutorial goes through the server first, so closing is awaited rather than
		// checked at once.
		GameRun.waitFor(result::isFinishing);
		assertTrue(result.tutorialMode);
		assertEquals(0, AppState.index);
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
	}
}
