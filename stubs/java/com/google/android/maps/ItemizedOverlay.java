// Stand-in for the Google Maps v1 add-on's ItemizedOverlay (com.google.android.maps): draws a
// marker for each item that populate() read, and reports a tap on a marker through onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker)
	{
		this.defaultMarker = defaultMarker;
		// The marker's bottom centre stands on the point, unless the caller gave it bounds.
		if (defaultMarker != null && defaultMarker.getBounds().isEmpty())
		{
			int w = defaultMarker.getIntrinsicWidth();
			int h = defaultMarker.getIntrinsicHeight();
			defaultMarker.setBounds(-w / 2, -h, w - w / 2, 0);
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Reads the items through size() and createItem(); only these are drawn and tapped.
	 */
	protected final void populate()
	{
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	protected boolean onTap(int index)
	{
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		if (shadow || defaultMarker == null)
			return;
		Point point = new Point();
		for (Item item : items)
		{
			mapView.getProjection().toPixels(item.point, point);
			canvas.save();
			canvas.translate(point.x, point.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	boolean tap(int x, int y, MapView mapView)
	{
		if (defaultMarker == null)
			return false;
		Point point = new Point();
		Rect bounds = defaultMarker.getBounds();
		// The last drawn marker lies on top, so it is hit first.
		for (int i = items.size() - 1; i >= 0; i--)
		{
			mapView.getProjection().toPixels(items.get(i).point, point);
			if (bounds.contains(x - point.x, y - point.y))
				return onTap(i);
		}
		return false;
	}
}
