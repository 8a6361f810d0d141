// Stand-in for the Crittercism crash-report SDK's Crittercism (com.crittercism.app): sends
// nothing; it keeps the user name that crash reports would carry.
package com.crittercism.app;

public final class Crittercism
{
	private static String username;

	private Crittercism()
	{
	}

	public static synchronized void setUsername(String name)
	{
		username = name;
	}
}
