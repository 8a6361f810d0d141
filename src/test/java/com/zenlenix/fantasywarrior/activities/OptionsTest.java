/*
 * Tests Options, opened from DashBoard's btnOptions. Its check boxes write settings into
 * SettingsStore under "md_userdata", read back on reopening, while Save sends the e-mail, password
 * and notification choice to the server. openOptions keeps one DashBoard per test and returns the
 * dialog that appears once the server's settings are in. Each tap that should end in a message is
 * wrapped in nextDialog. StubReplies rewrites of loadOptNotice.aspx and optNotice.aspx change what
 * the server answers.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.nextDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.prefs.SettingsStore;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

/** The options (DashBoard btnOptions): the switches, and e-mail and password saved at the server. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@After
	public void tearDown() {
		// Clears the reply rewrites so the next test sees the normal loadOptNotice and optNotice
		// replies.
		StubReplies.reset();
		GameRun.stopServer();
	}

	/**
	 * Kept between openOptions calls within one test so a second opening reuses the settled
	 * dashboard; JUnit makes a new instance per test, so each test starts with null.
	 */
	private DashBoard dash;
	private Options options;

	/** Opens Options from DashBoard and returns the message shown once the server's settings are in. */
	private String openOptions() throws Exception {
		if (dash == null)
			dash = GameRun.settledDashBoard();
		// The tap and the cast run inside nextDialog so that the dialog raised while loading is
		// the one returned.
		return nextDialog(() -> {
			dash.findViewById(R.id.btnOptions).performClick();
			try {
				options = (Options) GameRun.next(dash);
			} catch (InterruptedException e) {
				// The lambda cannot throw a checked exception, so an interrupt becomes an
				// AssertionError that fails the test.
				throw new AssertionError(e);
			}
		});
	}

	private boolean checked(int id) {
		return ((CheckBox) options.findViewById(id)).isChecked();
	}

	@Test
	public void switchesAreSavedAndReadBack() throws Exception {
		String message = openOptions();
		// The opening message is msg_enter_eid_pw; sounds start checked and notifications
		// unchecked.
		assertEquals(options.getString(R.string.msg_enter_eid_pw), message);
		assertTrue(checked(R.id.chkSounds));
		assertFalse(checked(R.id.chkNotification));

		options.findViewById(R.id.chkSounds).performClick();
		options.findViewById(R.id.chkMap).performClick();
		options.findViewById(R.id.chkGPS).performClick();
		// No Save press is needed: the three taps alone turn off sound and map in SettingsStore
		// and leave ViewHelper.notificationsEnabled false.
		assertFalse(SettingsStore.isSoundEnabled(options, "md_userdata"));
		assertFalse(SettingsStore.isMapEnabled(options, "md_userdata"));
		assertFalse(ViewHelper.notificationsEnabled);

		options.finish();
		openOptions();
		// Reopening reads the switches back from storage, and chkGameWake is checked.
		assertFalse(checked(R.id.chkSounds));
		assertFalse(checked(R.id.chkMap));
		assertTrue(checked(R.id.chkGameWake));
	}

	@Test
	public void notificationsTheServerHasOffAreShownOff() throws Exception {
		// optNotice true is what the screen sends when notifications are disabled.
		StubReplies.change("loadOptNotice.aspx", ">false<", ">true<");
		openOptions();
		assertTrue(checked(R.id.chkNotification));
		// A server-side true is stored locally as "Disable".
		assertEquals("Disable", SettingsStore.getNotification(options, "md_userdata"));
	}

	private void enter(String password, String email) {
		((EditText) options.findViewById(R.id.txtPasssword)).setText(password);
		// Each field is confirmed by ticking its box after typing.
		options.findViewById(R.id.chkPassword).performClick();
		((EditText) options.findViewById(R.id.txtEmail)).setText(email);
		options.findViewById(R.id.chkEmail).performClick();
	}

	@Test
	public void emailAndPasswordAreSavedAtTheServer() throws Exception {
		openOptions();
		enter("secret1", "me@example.com");
		options.findViewById(R.id.chkNotification).performClick();

		options.findViewById(R.id.btnSave).performClick();
		// The stored e-mail appearing marks the end of Save's server round trip.
		GameRun.waitFor(() -> "me@example.com".equals(SettingsStore.getEmail(options, "md_userdata")));

		assertEquals("me@example.com", SettingsStore.getEmail(options, "md_userdata"));
		assertEquals("secret1", SettingsStore.getPassword(options, "md_userdata"));
		// Ticking chkNotification before Save stores "Disable".
		assertEquals("Disable", SettingsStore.getNotification(options, "md_userdata"));
		assertTrue(checked(R.id.chkEmail));
	}

	@Test
	public void anEmailTheServerSaysIsTakenGivesItsMessage() throws Exception {
		// The optNotice reply's "Success" becomes "alreadytaken", which gives the taken-email
		// message.
		StubReplies.change("optNotice.aspx", "Success", "alreadytaken");
		openOptions();
		enter("secret1", "taken@example.com");

		assertEquals(options.getString(R.string.msg_eid_taken), nextDialog(() -> options.findViewById(R.id.btnSave).performClick()));
	}

	@Test
	public void wrongEntriesGiveTheCodesMessages() throws Exception {
		openOptions();
		// Saving with nothing ticked gives msg_checked_pw.
		assertEquals(options.getString(R.string.msg_checked_pw), nextDialog(() -> options.findViewById(R.id.btnSave).performClick()));

		((EditText) options.findViewById(R.id.txtPasssword)).setText("ab");
		// A two-letter password is refused and its box unticked again; a malformed address does
		// the same for e-mail below.
		assertEquals(options.getString(R.string.msg_password_error), nextDialog(() -> options.findViewById(R.id.chkPassword).performClick()));
		assertFalse(checked(R.id.chkPassword));

		((EditText) options.findViewById(R.id.txtEmail)).setText("not-an-email");
		assertEquals(options.getString(R.string.msg_email_error), nextDialog(() -> options.findViewById(R.id.chkEmail).performClick()));
		assertFalse(checked(R.id.chkEmail));
	}
}
