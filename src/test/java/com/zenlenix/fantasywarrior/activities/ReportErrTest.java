/*
 * Covers two ways the game ends. The first is ReportErr, started when DashBoard resumes and finds
 * an installed launcher whose package is on the login reply's hacking-software list. The second is
 * the crash handler installed by the application's onCreate. ExitGuard turns System.exit into a
 * SecurityException so the test can read the exit status. tearDown resets the changed pages,
 * GameState.config and the server, because each test alters that shared static state.
 */
package com.zenlenix.fantasywarrior.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.app.state.GameState;

/** ReportErr (a listed launcher found on resume) and the crash handler (CustomUncaughtException). */
@RunWith(RobolectricTestRunner.class)
public class ReportErrTest {

	@After
	public void tearDown() {
		StubReplies.reset();
		GameState.config = null;
		GameRun.stopServer();
	}

	/** Refuses the process exit that the code asks for, so the test run goes on. */
	private static final class ExitGuard extends SecurityManager {
		/**
		 * Allowing every other permission check keeps the installed guard from breaking the rest
		 * of the run.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	/**
	 * Walks the cause chain and returns the first SecurityException's message. For example, it
	 * returns "exit 10" when ExitGuard refused exit(10) beneath wrapping exceptions, or null when
	 * there is none.
	 */
	private static String exitOf(Throwable e) {
		for (; e != null; e = e.getCause())
			if (e instanceof SecurityException)
				return e.getMessage();
		return null;
	}

	@Test
	public void aListedLauncherIsReportedOnResumeAndTheGameEnds() throws Exception {
		StubReplies.change("login.aspx", "<dailyGift>", "<hackingSoftwareList><software><packageName>com.cheat.launcher</packageName>"
				+ "<hackingNumber>1</hackingNumber></software></hackingSoftwareList><dailyGift>");
		DashBoard dash = GameRun.settledDashBoard();
		// Registers a launcher activity in the listed package, so a MAIN/LAUNCHER query finds it.
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.cheat.launcher";
		launcher.activityInfo.name = "com.cheat.launcher.Main";
		shadowOf(dash.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

		// Pausing and then resuming runs DashBoard's resume check, which finishes DashBoard.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(dash);
		instrumentation.callActivityOnResume(dash);
		assertTrue(dash.isFinishing());

		// The guard is set only around next and waitFor. The always-false condition keeps the loop
		// running until the exit attempt throws. The finally block removes the guard for the rest
		// of the run.
		String exit = null;
		System.setSecurityManager(new ExitGuard());
		try {
			GameRun.next(dash);
			GameRun.waitFor(() -> false);
		} catch (RuntimeException e) {
			exit = exitOf(e);
		} finally {
			System.setSecurityManager(null);
		}
		// Exit status 10, a killed process and a null profile together show that the game ended.
		assertEquals("exit 10", exit);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(GameState.profile);
	}

	@Test
	public void anUncaughtErrorShowsTheCrashToastAndGoesOnToThePlatformsHandler() throws Exception {
		// The test's own default handler records whatever reaches it. After onCreate, the
		// application's handler shows the crash toast and passes the error on, so handed holds the
		// worker's exception. The previous default is restored in finally.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handed = new Throwable[1];
		try {
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
			((CustomUncaughtException) RuntimeEnvironment.getApplication()).onCreate();
			Thread worker = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			worker.start();
			// Waits at most 10 seconds for the worker to die.
			worker.join(10000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals("boom", handed[0].getMessage());
		assertEquals("Application Crashed! Saving Stats", ShadowToast.getTextOfLatestToast());
	}
}
