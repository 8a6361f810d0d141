// Stand-in for the Google Maps v1 add-on's Projection (com.google.android.maps): turns a GeoPoint
// into the pixel where it stands on its MapView (Mercator, 256 pixels a world at zoom 0, the
// centre point in the middle of the view).
package com.google.android.maps;

import android.graphics.Point;

public class Projection
{
	private final MapView mapView;

	Projection(MapView mapView)
	{
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out)
	{
		if (out == null)
			out = new Point();
		double world = 256.0 * (1 << mapView.zoomLevel);
		out.x = (int) Math.round(worldX(in, world) - worldX(mapView.center, world) + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(worldY(in, world) - worldY(mapView.center, world) + mapView.getHeight() / 2.0);
		return out;
	}

	private static double worldX(GeoPoint point, double world)
	{
		return (point.longitudeE6 / 1E6 + 180.0) / 360.0 * world;
	}

	private static double worldY(GeoPoint point, double world)
	{
		// Latitudes beyond the Mercator limit are held at it.
		double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, point.latitudeE6 / 1E6)));
		return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * world;
	}
}
