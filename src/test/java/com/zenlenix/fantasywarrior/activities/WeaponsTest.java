package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static com.zenlenix.fantasywarrior.activities.GameRun.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** Weapons (DashBoard btnWeapons): the item lists, buying and selling through ItemDialog. */
@RunWith(RobolectricTestRunner.class)
public class WeaponsTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	/**
	 * Jobs first: it loads the player's items, which Weapons then splits by type. Opened first,
	 * Weapons parses the list itself and needs the game name (GameState.blankEight) for its
	 * "consumable" group, so it stops there while that field is blank.
	 */
	static Weapons openWeapons() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnJobs).performClick();
		Jobs jobs = (Jobs) GameRun.next(dash);
		GameRun.waitFor(() -> GameState.profile.getInventory() != null);
		jobs.findViewById(R.id.btnBack).performClick();
		dash.findViewById(R.id.btnWeapons).performClick();
		Weapons weapons = (Weapons) GameRun.next(dash);
		GameRun.waitFor(() -> ((ViewGroup) weapons.findViewById(R.id.Weapons_List)).getChildCount() > 0);
		return weapons;
	}

	/** Taps an item, picks a count and a button in ItemDialog, and hands the answer back. */
	static ItemDialog trade(Weapons weapons, int rowId, int countPosition, int button) throws Exception {
		Thread.sleep(601);
		weapons.findViewById(rowId).performClick();
		Intent started = shadowOf(weapons).getNextStartedActivityForResult().intent;
		ItemDialog dialog = (ItemDialog) GameRun.open(started);
		((Spinner) dialog.findViewById(R.id.spnItemsCount)).setSelection(countPosition);
		dialog.findViewById(button).performClick();
		shadowOf(weapons).receiveResult(started, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		return dialog;
	}

	@Test
	public void buyingAndSellingAWeaponChangesCountAndCash() throws Exception {
		Weapons weapons = openWeapons();
		assertEquals("Sword", text(weapons.findViewById(1001), R.id.txtWeaponName));
		assertEquals("300", text(weapons.findViewById(1001), R.id.txtWeaponPrice));

		ItemDialog dialog = trade(weapons, 1001, 0, R.id.btnBuy);
		assertEquals("Sword", text(dialog, R.id.txtWeaponName));
		GameRun.waitFor(() -> "1".equals(text(weapons, 1051)));
		assertEquals("700", text(weapons, R.id.txtCash));

		trade(weapons, 1001, 0, R.id.btnSell);
		GameRun.waitFor(() -> "0".equals(text(weapons, 1051)));
		assertEquals("850", text(weapons, R.id.txtCash));
	}

	@Test
	public void tradesTheCodeRefusesShowItsMessages() throws Exception {
		Weapons weapons = openWeapons();
		trade(weapons, 1001, 1, R.id.btnBuy); // 5 swords at 300 with 1,000 cash
		assertEquals(weapons.getString(R.string.msg_insufficient_cash_weapons), waitForDialog(null));

		trade(weapons, 1001, 0, R.id.btnSell);
		assertEquals(weapons.getString(R.string.msg_not_own_weapons), waitForDialog(null));

		trade(weapons, 1003, 0, R.id.btnBuy); // the Horse's upkeep of 10 against an income of 0
		assertEquals(weapons.getString(R.string.msg_insufficient_income, "$10"), waitForDialog(null));
		assertEquals("1,000", text(weapons, R.id.txtCash));
	}

	@Test
	public void itemsThePlayerCannotBuyHereAreLockedOrExplained() throws Exception {
		Weapons weapons = openWeapons();
		ViewGroup axe = (ViewGroup) weapons.findViewById(1057).getParent().getParent().getParent();
		assertEquals("7", axe.getTag().toString());

		assertEquals("War Axe", text(axe, R.id.txtWeaponName));
		assertEquals("Required Level 5", text(axe, R.id.txtWeaponPrice));
		assertFalse(axe.isClickable());

		weapons.findViewById(1004).performClick(); // the Amulet, a special item
		assertEquals(weapons.getString(R.string.msg_onclick_special_item), ShadowToast.getTextOfLatestToast());
	}
}
