package com.zenlenix.fantasywarrior.preferences;

/**
 * Analytics event names that are not screen labels (those are in ScreenNames).
 */
public final class FlurryEvents {
	public static final String REGISTRATION = "Registration";
}
