// Stand-in for the Urban Airship push SDK's UAirship (com.urbanairship): takeOff keeps the
// application and options; nothing is sent. It runs in Application.onCreate and never throws.
package com.urbanairship;

import android.app.Application;

public final class UAirship
{
	private static Application application;
	private static AirshipConfigOptions options;

	private UAirship()
	{
	}

	public static synchronized void takeOff(Application app, AirshipConfigOptions configOptions)
	{
		application = app;
		options = configOptions;
	}
}
