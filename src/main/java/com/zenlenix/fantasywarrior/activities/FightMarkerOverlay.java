/*
 * Map overlay that runs the default drawing, then draws the marker_yellow bitmap at every GeoPoint
 * in fight.geoPoints on each redraw; nothing extra is drawn when the list is null or empty.
 */
package com.zenlenix.fantasywarrior.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.zenlenix.fantasywarrior.R;

final class FightMarkerOverlay extends Overlay
{
	final Fight fight;
	FightMarkerOverlay(Fight fight)
	{
		super();
		this.fight = fight;
	}

	@Override
	public final boolean draw(final Canvas canvas, final MapView mapView, final boolean shadow, final long when)
	{
		super.draw(canvas, mapView, shadow);
		if (fight.geoPoints != null && fight.geoPoints.size() != 0)
		{
			for (int i = 0; i < fight.geoPoints.size(); i++)
			{
				final GeoPoint geoPoint = (GeoPoint) fight.geoPoints.get(i);
				final Point point = new Point();
				// Converts the geographic point to screen pixels for the map's current position
				// and zoom.
				mapView.getProjection().toPixels(geoPoint, point);
				final Bitmap bitmap = BitmapFactory.decodeResource(fight.getResources(), R.drawable.marker_yellow);
				// The bitmap's top-left corner is placed 44 pixels above the point; for example, a
				// point at (100, 200) is drawn from (100, 156).
				canvas.drawBitmap(bitmap, point.x, point.y - 44, null);
			}
		}
		// For this four-argument draw, returning true asks the map to draw the overlay again right
		// away.
		return true;
	}
}
