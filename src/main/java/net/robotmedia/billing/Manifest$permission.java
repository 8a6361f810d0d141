/*
 * Holds a single permission name as a string constant.
 */
package net.robotmedia.billing;

public final class Manifest$permission {

	public static final String C2D_MESSAGE = "com.zenlenix.fantasywarrior.permission.C2D_MESSAGE";
}
