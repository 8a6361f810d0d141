// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which shipped with
// the Android SDK and is not on Maven Central. Nothing is sent: register gives the device a
// registration id of its own, kept in the app's preferences; no server has been told of it.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar
{
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String REGISTRATION_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private GCMRegistrar()
	{
	}

	public static void checkDevice(Context context)
	{
	}

	public static void checkManifest(Context context)
	{
	}

	public static String getRegistrationId(Context context)
	{
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static void register(Context context, String senderId)
	{
		if (getRegistrationId(context).equals(""))
			preferences(context).edit().putString(REGISTRATION_ID, senderId + ":" + UUID.randomUUID()).commit();
	}

	public static boolean isRegisteredOnServer(Context context)
	{
		return preferences(context).getBoolean(ON_SERVER, false);
	}

	private static SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
