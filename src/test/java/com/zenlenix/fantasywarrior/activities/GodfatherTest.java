/*
 * Exercises the Godfather respect-point shop opened from DashBoard, and the gang-name dialog that
 * one of its offers starts. openGodfather clears the loaded item lists, opens the shop and waits
 * until both its name map and its offer list exist. offer and promotion then find rows by the
 * record in each view's tag: the offer's timestamp or the promotion's name. The player starts at
 * 20 respect points, and each test follows one path: a paid offer, the weapon offer, a promotion,
 * the gang-name change, the army offer, too few points, and a server that stops answering.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.clickPositive;
import static com.zenlenix.fantasywarrior.activities.GameRun.nextDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.tagged;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.model.ProgressRecord;
import com.app.model.Session;
import com.app.model.Transaction;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;

/** The godfather's respect-point shop (DashBoard btnGodfather) and its gang-name dialog. */
@RunWith(RobolectricTestRunner.class)
public class GodfatherTest {

	@After
	public void stopServer() {
		// Cleared so a message left behind by one test is not shown by the next.
		AppState.pendingMessage = "";
		GameRun.stopServer();
	}

	private static Godfather openGodfather() throws Exception {
		GameState.stats = null; // no item lists loaded yet, as on a fresh start
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnGodfather).performClick();
		Godfather godfather = (Godfather) GameRun.next(dash);
		// The list is filled after the shop starts, so the test waits for at least one row before
		// any offer is looked up.
		GameRun.waitFor(() -> godfather.itemsByName != null && godfather.findViewById(R.id.Godfather_List) != null
				&& ((android.view.ViewGroup) godfather.findViewById(R.id.Godfather_List)).getChildCount() > 0);
		return godfather;
	}

	private static View offer(Godfather godfather, long offerId) {
		// Offers carry a Transaction tag whose timestamp serves as the offer id the tests use: 2,
		// 3, 9 and 10.
		return tagged(godfather.findViewById(R.id.Root_Godfather),
				t -> t instanceof Transaction && ((Transaction) t).getTimestamp() == offerId);
	}

	@Test
	public void showsTheServersOffersAndRespectPoints() throws Exception {
		Godfather godfather = openGodfather();
		// This is the starting balance that every test below counts down from.
		assertEquals("20", text(godfather, R.id.txtRewardPoints));
		assertEquals("Axe", text(godfather, R.id.txtWeaponName));
		assertEquals("10", text(godfather, R.id.txtWeaponPoints));
		// Offer 2 is found by its tag, and its message is read from inside that row.
		assertEquals("Gold for your treasury", text(offer(godfather, 2), R.id.txtMsg));
	}

	@Test
	public void anOfferIsAvailedAndChargesItsRespectPoints() throws Exception {
		Godfather godfather = openGodfather();
		// Offer 2 costs 5 points, so 20 drops to 15, and cash then shows 6,000.
		String message = nextDialog(() -> offer(godfather, 2).performClick());
		assertEquals(godfather.getString(R.string.msg_avail_gf_offer_cash_success), message);
		assertEquals("15", text(godfather, R.id.txtRewardPoints));
		assertEquals("6,000", text(godfather, R.id.txtCash));
	}

	@Test
	public void theWeaponOfferAddsTheWeaponToTheSpecialItems() throws Exception {
		Godfather godfather = openGodfather();
		// The weapon offer sits in its own WeaponStats view rather than in the offer list.
		String message = nextDialog(() -> godfather.findViewById(R.id.WeaponStats).performClick());
		assertEquals(godfather.getString(R.string.msg_avail_gf_offer_weapon_success), message);
		// Because the stats were cleared on opening, the Axe is the first special item, with count
		// 1.
		Session axe = (Session) GameState.stats.get("special").get(0);
		assertEquals("Axe", axe.getName());
		assertEquals(1, axe.getItemCount());
		// The weapon costs 10 points: 20 - 10 = 10.
		assertEquals("10", text(godfather, R.id.txtRewardPoints));
	}

	private static View promotion(Godfather godfather, String name) {
		// Promotions are tagged with a ProgressRecord and looked up by name within
		// Promotions_List.
		return tagged(godfather.findViewById(R.id.Promotions_List),
				t -> t instanceof ProgressRecord && name.equals(((ProgressRecord) t).getName()));
	}

	@Test
	public void aPromotionalItemIsAvailed() throws Exception {
		Godfather godfather = openGodfather();
		View spear = promotion(godfather, "Spear");
		String message = nextDialog(() -> spear.performClick());
		assertEquals(godfather.getString(R.string.msg_avail_gf_promotionalItem_success), message);
		// The Spear costs 8 points: 20 - 8 = 12.
		assertEquals("12", text(godfather, R.id.txtRewardPoints));
	}

	@Test
	public void aNewGangNameIsAskedForAndSent() throws Exception {
		Godfather godfather = openGodfather();
		// Offer 9 starts GangNameDialog, prefilled with the current name.
		offer(godfather, 9).performClick();
		// Peeked rather than taken, so the request stays on record and can carry the dialog's
		// result back below.
		Intent request = shadowOf(godfather).peekNextStartedActivity();
		GangNameDialog dialog = (GangNameDialog) GameRun.next(godfather);
		assertEquals("Warrior", text(dialog, R.id.editGangName));
		((EditText) dialog.findViewById(R.id.editGangName)).setText("Hero");
		dialog.findViewById(R.id.btnOk).performClick();
		assertTrue(dialog.isFinishing());
		// The dialog's own result code and intent are delivered to Godfather, which then sends the
		// new name and reports the outcome.
		String message = nextDialog(() -> shadowOf(godfather).receiveResult(request,
				shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent()));
		assertEquals(godfather.getString(R.string.msg_avail_gf_offer_changegangname_success), message);
		// The profile takes the new name and 5 points are charged: 20 - 5 = 15.
		assertEquals("Hero", GameState.profile.getName());
		assertEquals("15", text(godfather, R.id.txtRewardPoints));
	}

	@Test
	public void gangNameDialogChecksTheName() throws Exception {
		Godfather godfather = openGodfather();
		offer(godfather, 9).performClick();
		GangNameDialog dialog = (GangNameDialog) GameRun.next(godfather);
		EditText name = (EditText) dialog.findViewById(R.id.editGangName);
		View ok = dialog.findViewById(R.id.btnOk);
		// The checks run in this order: empty, the same as the current name, "Big Hero", and a
		// 21-letter name; each gives its own message.
		name.setText("");
		assertEquals(dialog.getString(R.string.msg_enter_name), nextDialog(ok::performClick));
		name.setText("Warrior");
		assertEquals(dialog.getString(R.string.name_already_exits), nextDialog(ok::performClick));
		name.setText("Big Hero");
		assertEquals(dialog.getString(R.string.msg_name_error), nextDialog(ok::performClick));
		name.setText("ABCDEFGHIJKLMNOPQRSTU");
		assertEquals(dialog.getString(R.string.msg_name_larger), nextDialog(ok::performClick));
		dialog.findViewById(R.id.btnCancel).performClick();
		// Cancel puts action 2 into the result intent.
		assertEquals(2, shadowOf(dialog).getResultIntent().getIntExtra("action", 0));
	}

	@Test
	public void theArmyOfferOpensCreateArmyWithItsCost() throws Exception {
		Godfather godfather = openGodfather();
		// Offer 10 starts CreateArmy with its cost of 10 in reqdRP and closes the shop.
		offer(godfather, 10).performClick();
		Intent started = shadowOf(godfather).getNextStartedActivity();
		assertEquals(CreateArmy.class.getName(), started.getComponent().getClassName());
		assertEquals(10, started.getIntExtra("reqdRP", 0));
		assertTrue(godfather.isFinishing());
	}

	@Test
	public void tooFewRespectPointsOffersToBuySome() throws Exception {
		Godfather godfather = openGodfather();
		// The Helmet needs more than the 20 points held, so the shop offers to buy points instead.
		String message = nextDialog(() -> promotion(godfather, "Helmet").performClick());
		assertEquals(godfather.getString(R.string.msg_buy_respectpoints), message);
		// Accepting opens the pack list; choosing pack 1050 closes both the pack list and the
		// shop.
		clickPositive();
		InAppProduts packs = (InAppProduts) GameRun.next(godfather);
		packs.findViewById(1050).performClick();
		assertTrue(packs.isFinishing());
		assertTrue(godfather.isFinishing());
	}

	@Test
	public void anOfferTheServerDoesNotAnswerGivesTheFailureMessage() throws Exception {
		Godfather godfather = openGodfather();
		// The server is stopped after the shop has loaded, so only the offer request fails.
		GameRun.stopServer();
		String message = nextDialog(() -> offer(godfather, 3).performClick());
		assertEquals(godfather.getString(R.string.msg_avail_gf_offer_fail), message);
		// A failed offer leaves the 20 points untouched.
		assertEquals("20", text(godfather, R.id.txtRewardPoints));
	}

	@Test
	public void anOfferTheServerDoesNotAnswerAfterOneWentThroughIsNotApplied() throws Exception {
		Godfather godfather = openGodfather();
		nextDialog(() -> offer(godfather, 2).performClick());
		// After offer 2 went through at 15 points, the failed offer 3 must not charge on top of
		// it.
		GameRun.stopServer();
		String message = nextDialog(() -> offer(godfather, 3).performClick());
		assertEquals(godfather.getString(R.string.msg_avail_gf_offer_fail), message);
		assertEquals("15", text(godfather, R.id.txtRewardPoints));
	}
}
