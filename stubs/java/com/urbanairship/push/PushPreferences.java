// Stand-in for the Urban Airship push SDK's PushPreferences (com.urbanairship.push): the push id
// (null until push is enabled).
package com.urbanairship.push;

public class PushPreferences
{
	volatile boolean enabled;
	volatile String pushId;

	PushPreferences()
	{
	}

	public String getPushId()
	{
		return pushId;
	}
}
