/*
 * Four shared, reassignable integer limits with their starting values.
 */
package com.zenlenix.fantasywarrior.preferences;

public final class GameLimits {
	public static int firstLimit = 60;
	public static int secondLimit = 4;
	public static int thirdLimit = 4;
	public static int fourthLimit = 2;
}
