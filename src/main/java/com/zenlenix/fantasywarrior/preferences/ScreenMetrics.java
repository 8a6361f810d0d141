/*
 * Display size and density, holding these defaults until ViewHelper.getScreenLayoutParams measures
 * the screen.
 */
package com.zenlenix.fantasywarrior.preferences;

public final class ScreenMetrics {
	public static int width = 480;
	public static int height = 480;
	public static float density = 1f;
}
