// Stand-in for AChartEngine's SimpleSeriesRenderer (org.achartengine.renderer), which is not on
// Maven Central: how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer
{
	private int color = Color.BLUE;
	private boolean displayChartValues;

	public void setColor(int color)
	{
		this.color = color;
	}

	public int getColor()
	{
		return color;
	}

	public void setDisplayChartValues(boolean display)
	{
		displayChartValues = display;
	}

	public boolean isDisplayChartValues()
	{
		return displayChartValues;
	}
}
