// Stand-in for AChartEngine's bar chart (org.achartengine.chart.BarChart), which is not on Maven
// Central: a View holding the dataset and renderer it was given, drawn plainly. The categories
// (the series' x values, xAxisMin to xAxisMax) run down the view, each with its text label; each
// series draws one bar a category in its colour, as long as its value (yAxisMin to yAxisMax runs
// left to right), with the value at its end if asked; a legend of the series' titles is below.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public class BarChart extends View
{
	public enum Type
	{
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Type type;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarChart(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type)
	{
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.type = type;
	}

	public XYMultipleSeriesDataset getDataset()
	{
		return dataset;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawColor(renderer.getMarginsColor());
		float labelSize = renderer.getLabelsTextSize();
		float legendSize = renderer.getLegendTextSize();
		float left = getWidth() / 4f, right = getWidth() - labelSize * 3, top = labelSize;
		float bottom = getHeight() - labelSize * 2 - legendSize * 2;
		double xMin = renderer.getXAxisMin(), xRange = renderer.getXAxisMax() - xMin;
		double yMin = renderer.getYAxisMin(), yRange = renderer.getYAxisMax() - yMin;
		if (right <= left || bottom <= top || xRange <= 0 || yRange <= 0)
			return;

		paint.setStrokeWidth(1);
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		// Value axis: yLabels steps from yAxisMin to yAxisMax.
		paint.setTextSize(labelSize);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextAlign(Paint.Align.CENTER);
		int steps = Math.max(1, renderer.getYLabels());
		for (int i = 0; i <= steps; i++)
		{
			double value = yMin + yRange * i / steps;
			canvas.drawText(format(value), left + (float) ((value - yMin) / yRange) * (right - left), bottom + labelSize * 1.5f, paint);
		}

		// Category axis: the text labels at their x values.
		float unit = (float) ((bottom - top) / xRange);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet())
			canvas.drawText(label.getValue(), left - labelSize / 2, top + (float) (label.getKey() - xMin) * unit + labelSize / 3, paint);

		// Bars: one group a category, its width a unit less the spacing, shared by the series.
		int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
		if (count == 0)
			return;
		float group = unit / (float) (1 + renderer.getBarSpacing());
		float bar = group / count;
		paint.setTextAlign(Paint.Align.LEFT);
		for (int s = 0; s < count; s++)
		{
			XYSeries series = dataset.getSeriesAt(s);
			SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			for (int i = 0; i < series.getItemCount(); i++)
			{
				float y0 = top + (float) (series.getX(i) - xMin) * unit - group / 2 + s * bar;
				float end = left + (float) ((Math.max(yMin, Math.min(yMin + yRange, series.getY(i))) - yMin) / yRange) * (right - left);
				paint.setColor(seriesRenderer.getColor());
				canvas.drawRect(left, y0, end, y0 + bar, paint);
				if (seriesRenderer.isDisplayChartValues())
				{
					paint.setColor(renderer.getLabelsColor());
					canvas.drawText(format(series.getY(i)), end + 2, y0 + bar / 2 + labelSize / 3, paint);
				}
			}
		}

		// Legend: a square of each series' colour and its title.
		paint.setTextSize(legendSize);
		float x = left, y = getHeight() - legendSize;
		for (int s = 0; s < count; s++)
		{
			paint.setColor(renderer.getSeriesRendererAt(s).getColor());
			canvas.drawRect(x, y - legendSize * 0.8f, x + legendSize * 0.8f, y, paint);
			paint.setColor(renderer.getLabelsColor());
			String title = String.valueOf(dataset.getSeriesAt(s).getTitle());
			canvas.drawText(title, x + legendSize, y, paint);
			x += legendSize * 2 + paint.measureText(title);
		}
	}

	private static String format(double value)
	{
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
