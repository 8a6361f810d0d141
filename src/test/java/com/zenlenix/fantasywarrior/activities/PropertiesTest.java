/*
 * Drives the Properties screen under Robolectric. Each test opens it from a settled DashBoard and
 * taps a property's grid box. That tap starts an ItemDialog for a result, and the test clicks Buy
 * or Sell there. The dialog's result intent is then handed back to Properties by hand, and the
 * test reads the screen's labels and GameState. Every step goes through the server that GameRun
 * runs, so the @After hook stops it after each test.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static com.zenlenix.fantasywarrior.activities.GameRun.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** Properties (DashBoard btnProperties): the property grid, buying and selling through ItemDialog. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	/**
	 * Clicks DashBoard's properties button and takes the activity it started. It returns only once
	 * a view with id 499 is found, so the tests' later lookups run on a screen that already holds
	 * that view.
	 */
	static Properties openProperties() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnProperties).performClick();
		Properties properties = (Properties) GameRun.next(dash);
		GameRun.waitFor(() -> properties.findViewById(499) != null);
		return properties;
	}

	/** The grid box of a property: its count label (500 + id) sits three levels down. */
	static View box(Properties properties, int propertyId) {
		// For property 2 this finds the label with id 502 and climbs three parents to the
		// clickable box. If the label is not found, findViewById returns null and getParent throws
		// a NullPointerException.
		return (View) properties.findViewById(500 + propertyId).getParent().getParent().getParent();
	}

	/** Taps a property, picks Buy or Sell for one in ItemDialog, and hands the answer back. */
	static ItemDialog trade(Properties properties, int propertyId, int button) throws Exception {
		Thread.sleep(601);
		box(properties, propertyId).performClick();
		// The one-element array lets the lambda keep the intent it polls.
		// getNextStartedActivityForResult removes each entry it returns, so started activities
		// other than ItemDialog are passed over until the dialog's own intent shows up.
		IntentForResult[] started = new IntentForResult[1];
		GameRun.waitFor(() -> (started[0] = shadowOf(properties).getNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().endsWith("ItemDialog"));
		assertNotNull(started[0]);
		// The dialog is built from the captured intent, and the button click sets its result.
		// receiveResult then delivers that result intent to Properties with RESULT_OK, as the
		// platform would on return.
		ItemDialog dialog = (ItemDialog) GameRun.open(started[0].intent);
		dialog.findViewById(button).performClick();
		shadowOf(properties).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		return dialog;
	}

	/**
	 * With 1,000 cash and label 1502 reading 500, buying the Mill leaves 500 cash, raises label
	 * 1502 to 550 and sets total income to 250. Selling then adds 250 back, half of the 500 paid,
	 * so cash reads 750 and income returns to 0.
	 */
	@Test
	public void buyingAPropertyAddsItsIncomeAndSellingGivesHalfBack() throws Exception {
		Properties properties = openProperties();
		assertEquals("Mill", text(box(properties, 2), R.id.txtPropertyName));
		assertEquals("500", text(properties, 1502));

		ItemDialog dialog = trade(properties, 2, R.id.btnBuy);
		assertEquals("Mill", text(dialog, R.id.txtWeaponName));
		// The count label 502 changes only once the trade has gone through, so the test waits for
		// it before reading cash and income.
		GameRun.waitFor(() -> "1".equals(text(properties, 502)));
		assertEquals("500", text(properties, R.id.txtCash));
		assertEquals("550", text(properties, 1502));
		assertEquals(250.0, GameState.profile.getTotalIncome(), 0.0);

		trade(properties, 2, R.id.btnSell);
		GameRun.waitFor(() -> "0".equals(text(properties, 502)));
		assertEquals("750", text(properties, R.id.txtCash));
		assertEquals(0.0, GameState.profile.getTotalIncome(), 0.0);
	}

	/**
	 * Property 3 costs more than the starting cash and is not owned, so each trade ends in a
	 * message dialog. waitForDialog(null) returns that dialog's text for the comparison.
	 */
	@Test
	public void tradesTheCodeRefusesShowItsMessages() throws Exception {
		Properties properties = openProperties();
		trade(properties, 3, R.id.btnBuy); // a Forge at 8,000 with 1,000 cash
		assertEquals(properties.getString(R.string.msg_insufficient_cash_prop), waitForDialog(null));

		trade(properties, 3, R.id.btnSell);
		assertEquals(properties.getString(R.string.msg_not_own_prop), waitForDialog(null));
	}

	/**
	 * After a buy, GameState.player.isFinished() is true. Tapping the cash label starts Bank, and
	 * by the time Bank is found isFinished() is false again, which shows that leaving started a
	 * new sync run.
	 */
	@Test
	public void leavingAfterATradeSyncsFirst() throws Exception {
		Properties properties = openProperties();
		trade(properties, 2, R.id.btnBuy);
		GameRun.waitFor(() -> "1".equals(text(properties, 502)));
		assertTrue(GameState.player.isFinished());

		Thread.sleep(601);
		properties.findViewById(R.id.txtCash).performClick();
		// Keeps polling and discards other started activities until one whose class name ends in
		// .Bank appears.
		Intent[] started = new Intent[1];
		GameRun.waitFor(() -> (started[0] = shadowOf(properties).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().endsWith(".Bank"));

		assertEquals(Bank.class.getName(), started[0].getComponent().getClassName());
		assertFalse(GameState.player.isFinished());
	}
}
