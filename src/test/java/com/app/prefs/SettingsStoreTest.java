/*
 * Checks that SettingsStore reads back what it writes under one preferences name, and what it
 * returns before any write. Values written under "md_userdata" stay invisible under any other
 * name.
 */
package com.app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;

/** The user settings the Options screen saves under "md_userdata". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

	@Test
	public void keepsWhatItIsGiven() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Before any write the email reads as "empty" and sound as enabled.
		assertEquals("empty", SettingsStore.getEmail(ctx, "md_userdata"));
		assertTrue(SettingsStore.isSoundEnabled(ctx, "md_userdata"));

		SettingsStore.setEmail(ctx, "md_userdata", "rook@example.com");
		SettingsStore.setPassword(ctx, "md_userdata", "secret1");
		SettingsStore.setNotification(ctx, "md_userdata", "Disable");
		SettingsStore.setSoundEnabled(ctx, "md_userdata", false);
		SettingsStore.setLastMessageId(ctx, "md_userdata", 77L);

		assertEquals("rook@example.com", SettingsStore.getEmail(ctx, "md_userdata"));
		assertEquals("secret1", SettingsStore.getPassword(ctx, "md_userdata"));
		assertEquals("Disable", SettingsStore.getNotification(ctx, "md_userdata"));
		assertFalse(SettingsStore.isSoundEnabled(ctx, "md_userdata"));
		assertEquals(77L, SettingsStore.getLastMessageId(ctx, "md_userdata"));
		// "other" never had an email written, so it still returns the default, which shows each
		// name keeps its own values.
		assertEquals("empty", SettingsStore.getEmail(ctx, "other"));
	}
}
