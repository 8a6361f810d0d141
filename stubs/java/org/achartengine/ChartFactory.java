// Stand-in for AChartEngine's ChartFactory (org.achartengine), which is not on Maven Central:
// makes the View of a chart.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory
{
	private ChartFactory()
	{
	}

	public static View getBarChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type type)
	{
		return new BarChart(context, dataset, renderer, type);
	}
}
