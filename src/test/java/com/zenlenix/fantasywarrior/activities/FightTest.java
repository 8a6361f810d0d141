/*
 * Checks the Fight screen opened from DashBoard and the FightActions screen it opens for each
 * action. openFight waits until the opponents are loaded and their map points built. row reaches
 * an opponent's list row. tapMarker shows the map and taps its centre. Each test then follows one
 * action through dialogs and the profile figures the server's answer sets. freshProcess clears
 * AppState.isRegistered before each test.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static com.zenlenix.fantasywarrior.activities.GameRun.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.state.GameState;
import com.app.state.GameUtils;
import com.google.android.maps.MapView;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;

/** Fight (btnFight on DashBoard): the opponents as list and map, and the actions it opens in FightActions. */
@RunWith(RobolectricTestRunner.class)
public class FightTest {

	@Before
	public void freshProcess() {
		// A new process starts with no FightActions open.
		AppState.isRegistered = false;
	}

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	static Fight openFight() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnFight).performClick();
		Fight fight = (Fight) GameRun.next(dash);
		// geoPoints is set once the opponents are loaded, so lists and markers are ready after
		// this wait.
		GameRun.waitFor(() -> fight.geoPoints != null);
		return fight;
	}

	/** The list row of the index-th opponent. */
	static View row(Fight fight, int index) {
		// The list's first child holds the rows, one per opponent, in the server's order.
		return ((ViewGroup) ((ViewGroup) fight.findViewById(R.id.Fight_List)).getChildAt(0)).getChildAt(index);
	}

	/** Opens the map and taps the marker in its middle, where the map is centred. */
	static void tapMarker(Fight fight) {
		fight.findViewById(R.id.btnMapView).performClick();
		// Running the looper lays the map out, so its width and height are known before the tap is
		// placed.
		shadowOf(Looper.getMainLooper()).idle();
		MapView map = (MapView) fight.findViewById(R.id.mapView);
		long t = SystemClock.uptimeMillis();
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 5;
		// A down and an up at the same time and place make a single tap.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void fightListsTheOpponentsAndMapsThoseWithALocation() throws Exception {
		Fight fight = openFight();

		assertEquals("Rival", text(row(fight, 0), R.id.txtFighterName));
		assertEquals("Level 2", text(row(fight, 1), R.id.txtFighterLevel));
		assertEquals("Brute", text(row(fight, 2), R.id.txtFighterName));
		// Rival and Brute stand at 0/0 (no location), so only Raider gets a marker.
		assertEquals(1, fight.geoPoints.size());
		// The map stays hidden until btnMapView is pressed.
		assertEquals(View.GONE, fight.findViewById(R.id.Map_View).getVisibility());
		tapMarker(fight);
		// Tapping the marker shows its opponent's row over the map.
		assertEquals(View.VISIBLE, fight.findViewById(R.id.FightRow).getVisibility());
		assertEquals("Raider", text(fight, R.id.txtGangName));
		assertEquals("2", text(fight, R.id.txtGangCount));
	}

	@Test
	public void unreachableServerShowsTheLoadingFailure() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnFight).performClick();
		// The intent is taken before the server stops, so the Fight screen itself opens and its
		// load fails.
		Intent started = GameRun.nextStarted(dash);
		GameRun.stopServer();
		Fight fight = (Fight) GameRun.open(started);

		// A null before accepts the first message dialog shown.
		assertEquals(fight.getString(R.string.msg_loading_failure), waitForDialog(null));
	}

	@Test
	public void addToHitlistConfirmsTheBountyAndTakesTheServersCash() throws Exception {
		Fight fight = openFight();
		// Row 1 is Raider, the opponent named in the confirmation below.
		row(fight, 1).findViewById(1010).performClick();
		FightActions actions = (FightActions) GameRun.next(fight);

		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(actions.getString(R.string.msg_add_to_hitlist, "Raider", GameUtils.formatMoney(500.0)),
				shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(actions.getString(R.string.msg_added_to_hitlist, "Raider"), waitForDialog(confirm));
		// After the bounty of 500, the profile holds the cash of 500 that the server answers.
		assertEquals(500.0, GameState.profile.getCash(), 0.0);
	}

	@Test
	public void punchFromTheMapPunchesTheMarkedOpponent() throws Exception {
		Fight fight = openFight();
		tapMarker(fight);
		fight.findViewById(R.id.btnPunch).performClick();
		FightActions actions = (FightActions) GameRun.next(fight);

		// 3 is Raider's id, the opponent of the tapped marker.
		assertEquals(3L, actions.getIntent().getLongExtra("targetId", 0));
		assertEquals(actions.getString(R.string.msg_punched, "Raider"), waitForDialog(null));
	}

	@Test
	public void fightAppliesTheServersResultThenStopsOnTheBlankGameName() throws Exception {
		Fight fight = openFight();
		row(fight, 0).findViewById(1030).performClick();

		// doFights' reply is applied (2 experience, a kill), but showing it needs targetAvatarId,
		// which the parser reads only under GameState's blank game name.
		assertThrows(NumberFormatException.class, () -> {
			GameRun.next(fight);
			GameRun.waitFor(() -> false);
		});
		// The FightActions opened inside the lambda is reached through AppState.
		FightActions actions = AppState.fightActions;
		// The 2 experience points from the reply are already in the profile.
		assertEquals(2, GameState.profile.getLevelExp());
		assertEquals("kill", actions.result);
		assertNull(shadowOf(actions).getNextStartedActivity());
	}

	@Test
	public void noStaminaOffersTheStaminaRefill() throws Exception {
		Fight fight = openFight();
		// No stamina, so the fight gives way to the refill offer before any request is made.
		GameState.profile.setCurrentStamina(0);
		row(fight, 1).findViewById(1030).performClick();
		FightActions actions = (FightActions) GameRun.next(fight);

		assertEquals(actions.getString(R.string.msg_insufficient_stamina, 0), waitForDialog(null));
	}

	@Test
	public void healthRefillNeedsFiveRespectPoints() throws Exception {
		Fight fight = openFight();
		GameState.profile.setCurrentHealth(10);
		// 4 respect points are one short of the 5 that the refill costs.
		GameState.profile.setRespectPoints(4);
		row(fight, 1).findViewById(1030).performClick();
		FightActions actions = (FightActions) GameRun.next(fight);

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(actions.getString(R.string.msg_insufficient_health, 4), shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(actions.getString(R.string.msg_buy_respectpoints), waitForDialog(offer));
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();

		GameState.profile.setRespectPoints(5);
		// Calling the offer again now runs it with 5 points, as after buying.
		FightActions.offerHealthRefill(actions);
		assertEquals(actions.getString(R.string.msg_avail_gf_offer_health_success), waitForDialog(buy));
		assertEquals(GameState.profile.getMaxHealth(), GameState.profile.getCurrentHealth());
		// The refill fills health and spends all 5 points, leaving 0.
		assertEquals(0, GameState.profile.getRespectPoints());
	}

	@Test
	public void suicideAttackOpenedAsNewsOpensItReportsTheKill() throws Exception {
		GameRun.settledDashBoard();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FightActions.class);
		intent.putExtra("targetId", 3L);
		intent.putExtra("targetName", "Raider");
		// The action and the News origin make FightActions run the attack as soon as it opens.
		intent.putExtra("action", (byte) 5);
		intent.putExtra("fightFrom", "News");
		FightActions actions = (FightActions) GameRun.open(intent);

		// The report starts with the player's own name.
		assertEquals(GameState.profile.getName() + " " + actions.getString(R.string.msg_Suicide_and_killed, "Raider"),
				waitForDialog(null));
	}
}
