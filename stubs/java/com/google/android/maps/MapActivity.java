// Stand-in for the Google Maps v1 add-on's MapActivity (com.google.android.maps), which is not on
// Maven Central: a plain Activity that a screen holding a MapView extends.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity
{
	protected abstract boolean isRouteDisplayed();
}
