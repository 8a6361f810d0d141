package com.zenlenix.fantasywarrior.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zenlenix.fantasywarrior.R;
import com.zenlenix.stubserver.GameServerStub;

/**
 * Runs the program as a player would under Robolectric: the stand-in game server at the app's
 * server_url setting, then the manifest's launcher, then the screens that each step starts.
 */
public final class GameRun {

	private GameRun() {
	}

	public static void startServer() throws Exception {
		GameServerStub.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
	}

	public static void stopServer() {
		GameServerStub.stop();
	}

	/** Runs the main looper until the condition holds; worker threads post their results there. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the manifest's launcher on a device with an id. */
	public static Activity launch() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-1");
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(launcher);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the next screen that the activity starts, and opens it. */
	public static Activity next(Activity from) throws InterruptedException {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), started[0]);
		return open(started[0]);
	}

	/**
	 * From the launcher to DashBoard, signed in against the stand-in server, once the sync that
	 * DashBoard runs as it opens has ended.
	 */
	public static DashBoard dashBoard() throws InterruptedException {
		DashBoard dash = (DashBoard) next(launch());
		waitFor(() -> dash.progressDialog != null && !dash.progressDialog.isShowing() && !dash.syncing);
		return dash;
	}
}
