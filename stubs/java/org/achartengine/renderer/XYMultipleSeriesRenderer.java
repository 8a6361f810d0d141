// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer), which is not
// on Maven Central: the settings of a whole chart and one SimpleSeriesRenderer a series. The
// titles, axis title and chart title sizes, pan and zoom settings and the count of numbered x
// labels are kept but not drawn or used; the x axis shows its text labels.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer
{
	public enum Orientation
	{
		HORIZONTAL
	}

	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private Orientation orientation = Orientation.HORIZONTAL;
	private double barSpacing;
	private int marginsColor = Color.BLACK;
	private boolean xPanEnabled = true, yPanEnabled = true, externalZoomEnabled = true;
	private int xLabels = 5, yLabels = 5;
	private float axisTitleTextSize = 12, chartTitleTextSize = 15, labelsTextSize = 10, legendTextSize = 12;
	private String chartTitle = "", xTitle = "", yTitle = "";
	private double xAxisMin, xAxisMax = 1, yAxisMin, yAxisMax = 1;
	private int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer)
	{
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount()
	{
		return seriesRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index)
	{
		return seriesRenderers.get(index);
	}

	public void setOrientation(Orientation orientation)
	{
		this.orientation = orientation;
	}

	/** The gap between two groups of bars, in widths of a group. */
	public void setBarSpacing(double spacing)
	{
		barSpacing = spacing;
	}

	public double getBarSpacing()
	{
		return barSpacing;
	}

	public void setMarginsColor(int color)
	{
		marginsColor = color;
	}

	public int getMarginsColor()
	{
		return marginsColor;
	}

	public void setPanEnabled(boolean x, boolean y)
	{
		xPanEnabled = x;
		yPanEnabled = y;
	}

	public void setExternalZoomEnabled(boolean enabled)
	{
		externalZoomEnabled = enabled;
	}

	public void setXLabels(int count)
	{
		xLabels = count;
	}

	/** How many steps the value axis is labelled in. */
	public void setYLabels(int count)
	{
		yLabels = count;
	}

	public int getYLabels()
	{
		return yLabels;
	}

	public void addXTextLabel(double x, String text)
	{
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels()
	{
		return xTextLabels;
	}

	public void setAxisTitleTextSize(float size)
	{
		axisTitleTextSize = size;
	}

	public void setChartTitleTextSize(float size)
	{
		chartTitleTextSize = size;
	}

	public void setLabelsTextSize(float size)
	{
		labelsTextSize = size;
	}

	public float getLabelsTextSize()
	{
		return labelsTextSize;
	}

	public void setLegendTextSize(float size)
	{
		legendTextSize = size;
	}

	public float getLegendTextSize()
	{
		return legendTextSize;
	}

	public void setChartTitle(String title)
	{
		chartTitle = title;
	}

	public void setXTitle(String title)
	{
		xTitle = title;
	}

	public void setYTitle(String title)
	{
		yTitle = title;
	}

	public void setXAxisMin(double value)
	{
		xAxisMin = value;
	}

	public double getXAxisMin()
	{
		return xAxisMin;
	}

	public void setXAxisMax(double value)
	{
		xAxisMax = value;
	}

	public double getXAxisMax()
	{
		return xAxisMax;
	}

	public void setYAxisMin(double value)
	{
		yAxisMin = value;
	}

	public double getYAxisMin()
	{
		return yAxisMin;
	}

	public void setYAxisMax(double value)
	{
		yAxisMax = value;
	}

	public double getYAxisMax()
	{
		return yAxisMax;
	}

	public void setAxesColor(int color)
	{
		axesColor = color;
	}

	public int getAxesColor()
	{
		return axesColor;
	}

	public void setLabelsColor(int color)
	{
		labelsColor = color;
	}

	public int getLabelsColor()
	{
		return labelsColor;
	}
}
