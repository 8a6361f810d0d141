// Stand-in for the Google Maps v1 add-on's MapView (com.google.android.maps): a view that draws no
// map tiles, only its overlays placed by its Projection, with optional zoom buttons, and hands a
// tap to its overlays from the top one down.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout
{
	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;

	int zoomLevel = MIN_ZOOM;
	GeoPoint center = new GeoPoint(0, 0);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private ZoomControls zoomControls;
	private float downX, downY;

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController()
	{
		return controller;
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public Projection getProjection()
	{
		return projection;
	}

	public void setBuiltInZoomControls(boolean on)
	{
		if (on && zoomControls == null)
		{
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
				public void onClick(View v) { controller.setZoom(zoomLevel + 1); }
			});
			zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
				public void onClick(View v) { controller.setZoom(zoomLevel - 1); }
			});
			addView(zoomControls, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
		else if (!on && zoomControls != null)
		{
			removeView(zoomControls);
			zoomControls = null;
		}
	}

	public void displayZoomControls(boolean takeFocus)
	{
		if (zoomControls == null)
			return;
		zoomControls.setVisibility(View.VISIBLE);
		if (takeFocus)
			zoomControls.requestFocus();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		boolean again = false;
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			again |= overlay.draw(canvas, this, false, getDrawingTime());
		if (again)
			postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = event.getX();
			downY = event.getY();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// If the finger moves beyond the touch slop on either axis, there is no tap and no
			// click, and the map does not move. The real Maps v1 MapView would pan the map on such
			// a drag.
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop)
			{
				for (int i = overlays.size() - 1; i >= 0; i--)
				{
					if (overlays.get(i).tap((int) event.getX(), (int) event.getY(), this))
						break;
				}
				performClick();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
