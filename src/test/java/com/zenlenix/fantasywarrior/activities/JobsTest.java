/*
 * Tests the Jobs screen opened from DashBoard: doing a job, jobs that need items, running short of
 * energy, and an item the player gains from a job. openJobs waits until the job list has rows and
 * the profile inventory is loaded, and tap waits out the screen's one-second guard before each
 * press. Rows use 5000 plus the job number as their id, and item cells use 100000 plus item, job
 * and payout. Teardown resets stub changes and clears GameState.fights, so each test loads the
 * list afresh.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.clickPositive;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static com.zenlenix.fantasywarrior.activities.GameRun.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** Jobs (DashBoard btnJobs): the job list, doing a job, buying the items a job needs. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
		StubReplies.reset();
		GameState.fights = null; // the next test loads the job list afresh
	}

	static Jobs openJobs() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnJobs).performClick();
		Jobs jobs = (Jobs) GameRun.next(dash);
		// Waits for both the rows and the profile inventory before any job is done.
		GameRun.waitFor(() -> ((ViewGroup) jobs.findViewById(R.id.Jobs_List)).getChildCount() > 0
				&& GameState.profile.getInventory() != null);
		return jobs;
	}

	/** Taps a view after the screen's one-second tap guard has passed. */
	static void tap(Activity screen, int id) throws InterruptedException {
		// 1001 ms is just over the guard, so the press is not ignored.
		Thread.sleep(1001);
		screen.findViewById(id).performClick();
	}

	@Test
	public void doingAJobSpendsEnergyAndGivesCashAndExperience() throws Exception {
		Jobs jobs = openJobs();
		assertEquals("Guard the village gate", text(jobs.findViewById(5001), R.id.txtJobName));
		assertEquals("100", text(jobs, 3001));

		tap(jobs, 1002);
		// The job's result arrives in the background, so the cash text is polled until it changes.
		GameRun.waitFor(() -> "1,250".equals(text(jobs, R.id.txtCash)));

		assertEquals("1,250", text(jobs, R.id.txtCash));
		assertEquals("18", text(jobs, R.id.txtCurrentEnergy));
		assertEquals("(2/18)", text(jobs, R.id.txtExpPoints));
		assertTrue(GameState.player.isFinished());
	}

	@Test
	public void aJobThatNeedsThreeItemsShowsTheFirstTwo() throws Exception {
		String item = "<item><itemId>%d</itemId><name>Axe</name><itemCount>1</itemCount><attack>3</attack>"
				+ "<defense>1</defense><buyingAmount>300</buyingAmount><sellingAmount>150</sellingAmount>"
				+ "<upkeepAmount>0</upkeepAmount><type>0</type><levelRequired>1</levelRequired><imageUrl></imageUrl>"
				+ "<userWeaponCount>0</userWeaponCount><status>0</status></item>";
		// Two more Axe items, with ids 2 and 3, follow the existing item, so job 3 now needs three
		// items.
		StubReplies.change("getJobs.aspx", "</item></ItemsRequired>",
				"</item>" + String.format(item, 2) + String.format(item, 3) + "</ItemsRequired>");
		Jobs jobs = openJobs();
		assertEquals("Raid the bandit camp", text(jobs.findViewById(5003), R.id.txtJobName));
		// the Sword and the first Axe: 100000 + item + job 3 + 400
		assertEquals(View.VISIBLE, jobs.findViewById(100404).getVisibility());
		assertEquals(View.VISIBLE, jobs.findViewById(100405).getVisibility());
	}

	@Test
	public void tooLittleEnergyOffersTheRefill() throws Exception {
		Jobs jobs = openJobs();
		tap(jobs, 1005);

		// The refill message names the player's current respect points.
		assertEquals(jobs.getString(R.string.msg_refill_energy, GameState.profile.getRespectPoints()), waitForDialog(null));
	}

	@Test
	public void aJobThatNeedsAnItemOffersToBuyItThroughItemDialog() throws Exception {
		Jobs jobs = openJobs();
		tap(jobs, 1003);
		// Job 3 is refused until the player owns the Sword it needs.
		assertEquals(jobs.getString(R.string.msg_insufficient_weapon), waitForDialog(null));

		// the Sword cell of job 3 (payout 400): 100000 + item 1 + job 3 + 400
		tap(jobs, 100404);
		// The item cell starts ItemDialog for a result; the test opens that dialog itself from the
		// intent.
		Intent started = shadowOf(jobs).getNextStartedActivityForResult().intent;
		ItemDialog dialog = (ItemDialog) GameRun.open(started);
		assertEquals("Sword", text(dialog, R.id.txtWeaponName));
		assertEquals("1", text(dialog, R.id.txtcount));
		assertEquals("$300", text(dialog, R.id.txtCost));

		dialog.findViewById(R.id.btnBuyFromJob).performClick();
		// The dialog's result is fed back to Jobs, which buys the Sword; the $300 price leaves 700
		// cash.
		shadowOf(jobs).receiveResult(started, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		GameRun.waitFor(() -> "700".equals(text(jobs, R.id.txtCash)));
		assertEquals("700", text(jobs, R.id.txtCash));

		tap(jobs, 1003);
		GameRun.waitFor(() -> "1,100".equals(text(jobs, R.id.txtCash)));
		// With the Sword owned, job 3 pays 400: 700 + 400 = 1,100.
		assertEquals("1,100", text(jobs, R.id.txtCash));
	}

	@Test
	public void aDroppedItemCountsForTheJobsThatNeedIt() throws Exception {
		Jobs jobs = openJobs();
		// the player owns nothing yet: the dropped Sword is the first one
		GameState.profile.setInventory(new ArrayList());
		tap(jobs, 1004);

		// Job 4 drops a Sword, announced by name.
		assertEquals(jobs.getString(R.string.msg_weapon_gained, "Sword"), waitForDialog(null));
		clickPositive();
		// Forgets the dropped-Sword dialog so a later dialog lookup does not find it.
		ShadowAlertDialog.reset();
		tap(jobs, 1003);
		GameRun.waitFor(() -> "1,550".equals(text(jobs, R.id.txtCash)));
		// The dropped Sword now lets job 3 run, and cash ends at 1,550.
		assertEquals("1,550", text(jobs, R.id.txtCash));
	}
}
