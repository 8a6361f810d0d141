// Stand-in for the Google Maps v1 add-on's OverlayItem (com.google.android.maps): one marker of an
// ItemizedOverlay, at a point, with a title and a snippet.
package com.google.android.maps;

public class OverlayItem
{
	final GeoPoint point;
	final String title;
	final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet)
	{
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}
}
