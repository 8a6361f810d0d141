// Stand-in for the Tapjoy SDK's class that the code calls as com.tapjoy.d (a shortened name):
// nothing is sent; a(String) keeps the user id, a() ends the session and forgets it.
package com.tapjoy;

public final class d
{
	private static String userId;

	private d()
	{
	}

	public static synchronized void a()
	{
		userId = null;
	}

	public static synchronized void a(String id)
	{
		userId = id;
	}
}
