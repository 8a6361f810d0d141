// Stand-in for the Flurry analytics SDK's FlurryAgent (com.flurry.android): sends nothing; it
// writes each session start, end and event to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent
{
	private static final String TAG = "FlurryAgent";
	private static int sessions;

	private FlurryAgent()
	{
	}

	public static synchronized void onStartSession(Context context, String apiKey)
	{
		sessions++;
		Log.d(TAG, "session start (" + sessions + " open)");
	}

	public static synchronized void onEndSession(Context context)
	{
		if (sessions > 0)
			sessions--;
		Log.d(TAG, "session end (" + sessions + " open)");
	}

	public static void onEvent(String eventId)
	{
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(String eventId, Map<String, String> parameters)
	{
		Log.d(TAG, "event " + eventId + " " + parameters);
	}
}
