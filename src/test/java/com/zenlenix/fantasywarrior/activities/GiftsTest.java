/*
 * Covers gifts that arrive inside the login reply: the daily gift screen that StartGame opens over
 * DashBoard, and the free-gift screen that a settled DashBoard opens. freeGifts and the last test
 * splice FREE_GIFTS in after the daily-gift element of the login reply, giving one energy gift and
 * one weapon gift. Sending a gift runs in a FreeGiftsLoader thread whose reply becomes a dialog.
 * The last test points the game at a local socket that never answers, to check that a result
 * arriving after the screen is destroyed shows nothing. Teardown stops the server, undoes stub
 * changes and clears the gift state in GameState.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.assertDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.clickPositive;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** Gifts that come with the login reply: the daily gift (DailyGift) and the free gifts to send (FreeGifts). */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

	/**
	 * One gift is energy, with item id -1 and only a description; the other is a full weapon
	 * record for an Axe with id 7, so both kinds of cell get built.
	 */
	private static final String FREE_GIFTS = "<sendgiftenable>true</sendgiftenable><sendgiftenableuser>true</sendgiftenableuser><freegifts>"
			+ "<gift><itemId>-1</itemId><description>10 Energy</description></gift>"
			+ "<gift><itemId>7</itemId><name>Axe</name><attack>6</attack><defense>2</defense><buyingAmount>0</buyingAmount><sellingAmount>0</sellingAmount>"
			+ "<upkeepAmount>0</upkeepAmount><type>1</type><levelRequired>1</levelRequired><imageUrl></imageUrl><isActive>1</isActive></gift></freegifts>";

	@After
	public void stopServer() {
		GameRun.stopServer();
		StubReplies.reset();
		// The parser only ever sets these; later runs in this process start without gifts.
		GameState.town = null;
		GameState.dailyGift = null;
		GameState.sendGiftEnabled = false;
	}

	@Test
	public void theDailyGiftOfTheLoginReplyIsShownOverDashBoard() throws Exception {
		// The status flips to true and gains an item, turning the login's empty daily gift into a
		// Sword gift on day 3.
		StubReplies.change("login.aspx", "<dailyGift><status>false</status></dailyGift>",
				"<dailyGift><status>true</status><dayCounter>3</dayCounter><giftType>4</giftType><value>1</value>"
						+ "<item><name>Sword</name><attack>7</attack><defense>3</defense><imageUrl></imageUrl></item></dailyGift>");
		// Unlike the other tests, this one launches from StartGame itself, because the daily gift
		// is started during login.
		GameRun.startServer();
		Activity start = GameRun.launch();
		// StartGame starts DashBoard, then DailyGift over it; the later start is the next one.
		DailyGift gift = (DailyGift) GameRun.next(start);
		assertTrue(GameRun.next(start) instanceof DashBoard);

		assertEquals("Sword", text(gift, R.id.txtItemName));
		assertEquals("7", text(gift, R.id.txtItemAttack));
		assertEquals("3", text(gift, R.id.txtItemDefence));
		// Button01 closes the gift screen.
		gift.findViewById(R.id.Button01).performClick();
		assertTrue(gift.isFinishing());
	}

	private static FreeGifts freeGifts() throws Exception {
		// Inserting after the daily gift keeps the rest of the login reply as it is; the settled
		// DashBoard then starts FreeGifts as its next activity.
		StubReplies.change("login.aspx", "</dailyGift>", "</dailyGift>" + FREE_GIFTS);
		DashBoard dash = GameRun.settledDashBoard();
		return (FreeGifts) GameRun.next(dash);
	}

	@Test
	public void dashBoardOffersTheFreeGiftsAndSendsTheChosenOne() throws Exception {
		FreeGifts gifts = freeGifts();
		// Cell ids are the item id + 1015: energy (-1) and the Axe (7).
		assertEquals("+10 Energy", text(gifts.findViewById(1014), R.id.txtWeaponName));
		assertEquals("Axe", text(gifts.findViewById(1022), R.id.txtWeaponName));

		gifts.findViewById(1022).performClick();
		// The success reply produces the send-gift message, and accepting it closes the screen.
		assertDialog(gifts.getString(R.string.msg_send_gift));
		clickPositive();
		assertTrue(gifts.isFinishing());
	}

	@Test
	public void aRefusedGiftShowsTheServersReason() throws Exception {
		// A failure status makes the reason text the dialog's message.
		StubReplies.change("sendFreeGifts.aspx", "<sendGift><status>success</status><reason></reason>",
				"<sendGift><status>failure</status><reason>One gift a day</reason>");
		FreeGifts gifts = freeGifts();
		gifts.findViewById(1014).performClick();
		assertDialog("One gift a day");
		clickPositive();
		// Even a refused gift closes the screen once its dialog is accepted.
		assertTrue(gifts.isFinishing());
	}

	@Test
	public void aGiftStillSendingWhenTheScreenIsClosedShowsNoResult() throws Exception {
		StubReplies.change("login.aspx", "</dailyGift>", "</dailyGift>" + FREE_GIFTS);
		ActivityController<FreeGifts> screen = Robolectric.buildActivity(FreeGifts.class,
				GameRun.nextStarted(GameRun.settledDashBoard())).setup();
		// Saved so the finally block can restore the server address for later tests.
		String address = GameState.defaultNameCopy;
		// A server that has taken the connection and not answered yet.
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Sends now go to the listening socket instead of the stub server.
			GameState.defaultNameCopy = "https://127.0.0.1:" + slow.getLocalPort() + "/";
			screen.get().findViewById(1022).performClick();
			AlertDialog sending = ShadowAlertDialog.getLatestAlertDialog();
			// Accepting the connection and holding it keeps the loader thread waiting for a reply.
			Socket held = slow.accept();
			// The send is still blocked at this point, so its thread is still alive and can be
			// found among the live threads.
			Thread send = Thread.getAllStackTraces().keySet().stream()
					.filter(t -> t instanceof FreeGiftsLoader).findFirst().get();
			// The screen is destroyed while the send is still waiting.
			screen.pause().stop().destroy();
			// Closing the held socket ends the send only after the screen is gone.
			held.close();
			send.join(10000);
			// Runs anything the loader posted to the main thread, so a late dialog would already
			// exist when the assert runs.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			// The latest dialog is still the one shown while sending, so no result dialog appeared
			// for the destroyed screen.
			assertSame(sending, ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			GameState.defaultNameCopy = address;
		}
	}
}
