// Stand-in for the Urban Airship push SDK's PushManager (com.urbanairship.push): keeps the
// receiver class and the enabled flag, and gives the device a push id of its own when push is
// enabled. No push is ever received, since nothing is sent.
package com.urbanairship.push;

import java.util.UUID;

public final class PushManager
{
	private static final PushManager instance = new PushManager();
	private final PushPreferences preferences = new PushPreferences();
	private Class<?> intentReceiver;

	private PushManager()
	{
	}

	public static PushManager shared()
	{
		return instance;
	}

	public static void enablePush()
	{
		synchronized (instance)
		{
			instance.preferences.enabled = true;
			if (instance.preferences.pushId == null)
				instance.preferences.pushId = UUID.randomUUID().toString();
		}
	}

	public synchronized void setIntentReceiver(Class<?> receiver)
	{
		intentReceiver = receiver;
	}

	public PushPreferences getPreferences()
	{
		return preferences;
	}
}
