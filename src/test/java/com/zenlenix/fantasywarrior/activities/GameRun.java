package com.zenlenix.fantasywarrior.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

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
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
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

	/** Waits for the next intent that the activity starts; null if none came. */
	public static Intent nextStarted(Activity from) throws InterruptedException {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Waits for the next screen that the activity starts, and opens it. */
	public static Activity next(Activity from) throws InterruptedException {
		Intent started = nextStarted(from);
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), started);
		return open(started);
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

	/** DashBoard, signed in against a started stand-in server, once the sync that its first poll (at start) runs has ended. */
	public static DashBoard settledDashBoard() throws Exception {
		startServer();
		return dashBoard();
	}

	/** What the player sees: the text of the TextView with this id. */
	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Types the text into the TextView with this id. */
	public static void fill(Activity activity, int id, String text) {
		fill(activity.getWindow().getDecorView(), id, text);
	}

	public static void fill(View view, int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}

	/** The first view under root whose tag matches, or null. */
	public static View tagged(View root, Predicate<Object> tag) {
		if (root.getTag() != null && tag.test(root.getTag())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = tagged(((ViewGroup) root).getChildAt(i), tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The latest AlertDialog's message, or null where there is none. */
	public static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Waits for the dialog with this message (a progress dialog may come first). */
	public static void assertDialog(String message) throws InterruptedException {
		waitFor(() -> message.equals(dialogMessage()));
		assertEquals(message, dialogMessage());
	}

	/** Presses the latest AlertDialog's positive button and runs what it posts. */
	public static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a message dialog (not a progress dialog) other than before; the latest dialog then. */
	private static AlertDialog dialogAfter(AlertDialog before) throws InterruptedException {
		// A progress dialog is an AlertDialog too; the wait is for the message after it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The message of the latest dialog, once a message dialog other than before has come (or the wait has ended). */
	public static String waitForDialog(AlertDialog before) throws InterruptedException {
		return shadowOf(dialogAfter(before)).getMessage().toString();
	}

	/** Runs the action, waits for a message dialog (not a progress dialog) newer than the one showing now, returns its message. */
	public static String nextDialog(Runnable action) throws InterruptedException {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		AlertDialog dialog = dialogAfter(before);
		return dialog == before || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
	}
}
