// Stand-in for the Urban Airship push SDK's AirshipConfigOptions (com.urbanairship): the options
// the app takes off with; there are none to read, since nothing is sent.
package com.urbanairship;

import android.content.Context;

public class AirshipConfigOptions
{
	public static AirshipConfigOptions loadDefaultOptions(Context context)
	{
		return new AirshipConfigOptions();
	}
}
