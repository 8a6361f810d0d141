/*
 * Drives the army screens under Robolectric against the stub server, starting each test from a
 * settled DashBoard. After each test the server is stopped and StubReplies is reset, so a reply
 * changed in one test does not leak into the next.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.assertDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.clickPositive;
import static com.zenlenix.fantasywarrior.activities.GameRun.fill;
import static com.zenlenix.fantasywarrior.activities.GameRun.tagged;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.model.Report;
import com.app.model.Transaction;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** The armies: ArmiesList (join from the list), JoinArmy (join with the secret code), CreateArmy (Godfather's offer). */
@RunWith(RobolectricTestRunner.class)
public class ArmiesTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
		// Undoes StubReplies.change, which the Godfather test uses.
		StubReplies.reset();
	}

	/** Nothing in the code starts ArmiesList; it reads no extras and ends on DashBoard. */
	private static ArmiesList armiesList() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		ArmiesList list = (ArmiesList) GameRun.open(new Intent(dash, ArmiesList.class));
		// Waits until the row with view id 4 exists, which shows the list has loaded.
		GameRun.waitFor(() -> list.findViewById(4) != null);
		return list;
	}

	@Test
	public void armiesListShowsTheArmiesAndJoinsTheChosenOne() throws Exception {
		ArmiesList list = armiesList();
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.Army_List);
		// The stub reply lists four armies, and they are stored in GameState.achievements.
		assertEquals(4, GameState.achievements.size());
		// Rows use the army id as their view id and carry the army's Report as their tag; row 3 is
		// USA.
		assertEquals("USA", ((Report) rows.findViewById(3).getTag()).getName());

		// Clicking a row asks for confirmation; accepting it joins army 3 and sets it as the
		// profile's Report.
		rows.findViewById(3).performClick();
		assertDialog(list.getString(R.string.msg_confirm_army));
		clickPositive();
		assertDialog("you have sucessfully joined USA army");
		assertEquals(3, GameState.profile.getReport().getId());

		clickPositive();
		// Dismissing the success dialog opens DashBoard and finishes the list.
		assertEquals(DashBoard.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void joinArmyJoinsOnlyWithTheArmysSecretCode() throws Exception {
		ArmiesList list = armiesList();
		Report china = (Report) list.findViewById(4).getTag();
		// Nothing in the code starts JoinArmy; it takes one army (a Report, as the list rows carry) as "Army".
		JoinArmy join = (JoinArmy) GameRun.open(new Intent(list, JoinArmy.class).putExtra("Army", china));
		assertEquals("China", text(join, R.id.lblArmyName));

		// The lowercase "chn4" is rejected and "CHN4" is accepted, so the code must match case
		// exactly.
		fill(join.findViewById(android.R.id.content), R.id.edtArmySecretCode, "chn4");
		join.findViewById(R.id.btnConfirm).performClick();
		assertDialog("Invalid secret code for China");

		fill(join.findViewById(android.R.id.content), R.id.edtArmySecretCode, "CHN4");
		join.findViewById(R.id.btnConfirm).performClick();
		assertDialog("you have sucessfully joined China army");
		assertEquals(4, GameState.profile.getReport().getId());
		clickPositive();
		assertTrue(join.isFinishing());
	}

	/** The view on screen that carries the Godfather offer with this id. */
	private static View offer(View view, long offerId) {
		// Finds the offer by its tag: a Transaction whose timestamp equals the offer id.
		return tagged(view, t -> t instanceof Transaction && ((Transaction) t).getTimestamp() == offerId);
	}

	@Test
	public void theGodfathersOfferCreatesAnArmyForRespectPoints() throws Exception {
		// Rewrites any number in the Godfather reply so the player has 25 respect points.
		StubReplies.change("godfatherPage.aspx", "<respectPoints>\\d+</respectPoints>", "<respectPoints>25</respectPoints>");
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnGodfather).performClick();
		Godfather godfather = (Godfather) GameRun.next(dash);
		View root = godfather.findViewById(android.R.id.content);
		GameRun.waitFor(() -> offer(root, 10) != null);
		offer(root, 10).performClick();
		CreateArmy create = (CreateArmy) GameRun.next(godfather);
		View form = create.findViewById(android.R.id.content);

		fill(form, R.id.edtArmyName, "Iron Fist");
		fill(form, R.id.edtArmySecretCode, "IF1");
		create.findViewById(R.id.btnCreateArmy).performClick();
		// Terms are checked before the code length, so an unticked box is reported first even with
		// a 3-character code.
		assertDialog("Please accept Terms and Conditions before creating an Army");
		((CheckBox) create.findViewById(R.id.chkTerms)).setChecked(true);
		create.findViewById(R.id.btnCreateArmy).performClick();
		assertDialog("Secret code should be 4 characters");

		fill(form, R.id.edtArmySecretCode, "IF12");
		create.findViewById(R.id.btnCreateArmy).performClick();
		assertDialog("you have successfully created 'Iron Fist' army");
		// Offer 10 costs 10 respect points here: 25 - 10 = 15.
		assertEquals(15, GameState.profile.getRespectPoints());
		// The new army's secret code is stored on the profile's Report.
		assertEquals("IF12", GameState.profile.getReport().getCode());
		clickPositive();
		assertTrue(create.isFinishing());
	}
}
