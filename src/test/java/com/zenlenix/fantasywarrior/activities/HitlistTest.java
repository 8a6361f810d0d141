/*
 * Tests the Hitlist screen opened from DashBoard: its bounty rows, an attack on one of them, and
 * the stamina refill offered when the player has none. openHitlist waits for the entries to load,
 * and attackButton finds the row's attack button by id 1010 inside the list. The refill test sets
 * stamina and respect points on the shared GameState profile before attacking, then calls
 * Hitlist.availStaminaOffer directly.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static com.zenlenix.fantasywarrior.activities.GameRun.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;

/** Hitlist (btnHitlist on DashBoard): the bounties, an attack on one, and the refills. */
@RunWith(RobolectricTestRunner.class)
public class HitlistTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	static Hitlist openHitlist() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnHitlist).performClick();
		Hitlist hitlist = (Hitlist) GameRun.next(dash);
		// The bounties load after the screen starts; hitlistEntries stays null until then.
		GameRun.waitFor(() -> hitlist.hitlistEntries != null);
		return hitlist;
	}

	static View attackButton(Hitlist hitlist) {
		return hitlist.findViewById(R.id.Hitlist_List).findViewById(1010);
	}

	@Test
	public void hitlistShowsTheBounties() throws Exception {
		Hitlist hitlist = openHitlist();

		assertEquals("Raider", text(hitlist, R.id.txtFighterName));
		assertEquals("Rival", text(hitlist, R.id.txtPayerName));
		// The bounty is shown as formatted money without the dollar sign.
		assertEquals(GameUtils.formatMoney(500).replace("$", ""), text(hitlist, R.id.txtBountyAmount));
	}

	@Test
	public void attackOnABountyShowsTheOutcome() throws Exception {
		Hitlist hitlist = openHitlist();
		attackButton(hitlist).performClick();

		assertEquals(hitlist.getString(R.string.msg_attacked_won), waitForDialog(null));
		// A won attack raises experience to 2, shown as (2/18).
		assertEquals(2, GameState.profile.getLevelExp());
		assertEquals("(2/18)", text(hitlist, R.id.txtExpPoints));
	}

	@Test
	public void unreachableServerDuringAnAttackSaysSo() throws Exception {
		Hitlist hitlist = openHitlist();
		// The server is stopped after the list has loaded, so only the attack request fails.
		GameRun.stopServer();
		attackButton(hitlist).performClick();

		assertEquals(hitlist.getString(R.string.msg_unreachable_server), waitForDialog(null));
	}

	@Test
	public void noStaminaOffersTheRefillForFiveRespectPoints() throws Exception {
		Hitlist hitlist = openHitlist();
		GameState.profile.setCurrentStamina(0);
		// Four points is one short of the five-point refill.
		GameState.profile.setRespectPoints(4);
		attackButton(hitlist).performClick();

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The offer names the points held, here 4.
		assertEquals(hitlist.getString(R.string.msg_insufficient_stamina, 4), shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting with only 4 points leads to the buy-points prompt instead of a refill.
		assertEquals(hitlist.getString(R.string.msg_buy_respectpoints), waitForDialog(offer));

		GameState.profile.setRespectPoints(5);
		assertEquals(hitlist.getString(R.string.msg_avail_gf_offer_stamina_success),
				GameRun.nextDialog(() -> Hitlist.availStaminaOffer(hitlist)));
		assertEquals(GameState.profile.getMaxStamina(), GameState.profile.getCurrentStamina());
		assertEquals(0, GameState.profile.getRespectPoints());
	}
}
