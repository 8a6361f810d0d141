/*
 * Tests the respect-point pack list that DashBoard opens, the purchase that follows a chosen pack,
 * and the free-points offer wall. Rows are found by fixed view ids: 1050 for the 50-point pack and
 * 1000 for the free-points row. The purchase test drives DashBoard's pause and resume by hand,
 * because the purchase result only appears once DashBoard resumes. Teardown clears
 * AppState.pendingMessage and stops the server.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.nextDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sponsorpay.sdk.android.publisher.OfferWallActivity;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;

/** The respect-point packs (DashBoard btnBuyPoints), the purchase DashBoard starts, and the offer wall. */
@RunWith(RobolectricTestRunner.class)
public class InAppProdutsTest {

	@After
	public void stopServer() {
		AppState.pendingMessage = "";
		GameRun.stopServer();
	}

	private DashBoard dash;

	private InAppProduts openPacks() throws Exception {
		dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnBuyPoints).performClick();
		return (InAppProduts) GameRun.next(dash);
	}

	@Test
	public void listsThePacksFromTheLogin() throws Exception {
		InAppProduts packs = openPacks();
		assertEquals("Pack of 50", text(packs.findViewById(1050), R.id.offerHeading));
		assertEquals("50", text(packs.findViewById(1050), R.id.rp));
		assertEquals("Free points", text(packs.findViewById(1000), R.id.offerHeading));
	}

	@Test
	public void aChosenPackIsRequestedByDashBoardAndTheStoreAnswersUnpaid() throws Exception {
		InAppProduts packs = openPacks();
		// A bare Instrumentation runs DashBoard's pause and resume callbacks directly, in the same
		// order as when the pack list covers it.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(dash);
		packs.findViewById(1050).performClick();
		assertTrue(packs.isFinishing());
		// Resuming DashBoard brings the store's answer, which in the test run is unpaid and gives
		// the cancel message.
		String message = nextDialog(() -> instrumentation.callActivityOnResume(dash));
		assertEquals(dash.getString(R.string.msg_transaction_cancel_by_user), message);
	}

	/** The free-points row (id 0): the offer wall, asked for with request code 255, shows the game's offers. */
	private static Offers openOfferWall(InAppProduts packs) throws Exception {
		packs.findViewById(1000).performClick();
		// The intent is peeked first so it can be kept, then taken so its request code can be
		// checked.
		Intent wall = shadowOf(packs).peekNextStartedActivityForResult().intent;
		assertEquals(255, shadowOf(packs).getNextStartedActivityForResult().requestCode);
		// The wall activity is opened from that intent, and it in turn starts Offers.
		Activity offerWall = GameRun.open(wall);
		assertEquals(OfferWallActivity.class, offerWall.getClass());
		return (Offers) GameRun.next(offerWall);
	}

	@Test
	public void freePointsOpenTheOfferWallWithTheServersOffers() throws Exception {
		Offers offers = openOfferWall(openPacks());
		// Offers load in the background, so the checks wait until the progress dialog is gone.
		GameRun.waitFor(() -> !offers.progressDialog.isShowing());
		assertEquals(1, offers.offers.size());
		// The single offer's title is shown in view 502.
		assertEquals("Sample App", text(offers, 502));
	}

	@Test
	public void anOfferWallTheServerDoesNotAnswerGivesItsMessage() throws Exception {
		InAppProduts packs = openPacks();
		GameRun.stopServer();
		// openOfferWall declares checked exceptions, so it is wrapped to run inside the lambda.
		String message = nextDialog(() -> {
			try {
				openOfferWall(packs);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// With no server, loading the offers fails and its message is shown.
		assertEquals(packs.getString(R.string.msg_load_offers_failed), message);
	}
}
