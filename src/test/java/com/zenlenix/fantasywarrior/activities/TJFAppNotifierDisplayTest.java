/*
 * Checks the featured-app screen that DashBoard starts when another screen returns to it, and the
 * page that screen opens. openFeaturedApp builds a Mission by reflection and stores it in
 * GameState.mission. It then opens My Stats and hands DashBoard a cancelled result, after which
 * DashBoard starts TJFAppNotifierDisplay. The @After hook clears the mission so later tests see
 * none.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.app.model.Mission;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/**
 * The featured app DashBoard shows on returning from a screen, and its page (FeaturedAppWebView).
 * The Tapjoy stand-in never supplies a featured app, so the test sets GameState.mission itself.
 */
@RunWith(RobolectricTestRunner.class)
public class TJFAppNotifierDisplayTest {

	/**
	 * This URL is only compared with the WebView's last loaded URL.
	 */
	private static final String APP_PAGE = "https://127.0.0.1/featured-app";

	@After
	public void stopServer() {
		GameState.mission = null;
		GameRun.stopServer();
	}

	private static TJFAppNotifierDisplay openFeaturedApp() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		// callConstructor and setField work by field name, so these lines depend on Mission
		// keeping fields named name, amount, cost and redirectUrl.
		Mission app = ReflectionHelpers.callConstructor(Mission.class);
		ReflectionHelpers.setField(app, "name", "Sea Battle");
		ReflectionHelpers.setField(app, "amount", 25);
		ReflectionHelpers.setField(app, "cost", "Free");
		ReflectionHelpers.setField(app, "redirectUrl", APP_PAGE);
		GameState.mission = app;
		dash.findViewById(R.id.btnMyStats).performClick();
		Intent stats = shadowOf(dash).getNextStartedActivity();
		// A RESULT_CANCELED result with no data is enough to make DashBoard start the featured-app
		// screen, which next returns.
		shadowOf(dash).receiveResult(stats, Activity.RESULT_CANCELED, null);
		return (TJFAppNotifierDisplay) GameRun.next(dash);
	}

	@Test
	public void showsTheFeaturedAppAndDownloadOpensItsPage() throws Exception {
		TJFAppNotifierDisplay featured = openFeaturedApp();
		// The labels show the name, amount and cost. Download finishes this screen and starts
		// FeaturedAppWebView, which loads redirectUrl and stays open.
		assertEquals("Sea Battle", text(featured, R.id.txtappname));
		assertEquals("25", text(featured, R.id.txtseacash));
		assertEquals("Free", text(featured, R.id.txtprice));
		featured.findViewById(R.id.btnDownloadApp).performClick();
		assertTrue(featured.isFinishing());
		FeaturedAppWebView page = (FeaturedAppWebView) GameRun.next(featured);
		assertEquals(APP_PAGE, shadowOf(page.appWebView).getLastLoadedUrl());
		assertFalse(page.isFinishing());
	}

	@Test
	public void skipClosesWithoutOpeningThePage() throws Exception {
		TJFAppNotifierDisplay featured = openFeaturedApp();
		// Skip finishes the screen without starting any activity.
		featured.findViewById(R.id.btnSkipApp).performClick();
		assertTrue(featured.isFinishing());
		assertNull(shadowOf(featured).getNextStartedActivity());
	}
}
