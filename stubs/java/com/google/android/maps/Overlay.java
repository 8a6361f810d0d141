// Stand-in for the Google Maps v1 add-on's Overlay (com.google.android.maps): something a MapView
// draws over its map, in the order of its overlay list.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay
{
	public Overlay()
	{
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
	}

	/**
	 * Returns true when the overlay wants to be drawn again.
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
	{
		draw(canvas, mapView, shadow);
		return false;
	}

	/**
	 * A tap at view pixel (x, y); true when this overlay took it.
	 */
	boolean tap(int x, int y, MapView mapView)
	{
		return false;
	}
}
