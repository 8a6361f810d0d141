/*
 * Display labels for four player stats, kept as shared reassignable strings.
 */
package com.zenlenix.fantasywarrior.preferences;

public final class StatNames {
	public static String goodWill = "Good Will";
	public static String energy = "Energy";
	public static String health = "Health";
	public static String stamina = "Stamina";
}
