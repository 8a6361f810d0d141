/*
 * Shows a full-screen dialog with a won or lost image and a bar chart comparing two named series
 * over three categories. The constructor does all the work. It inflates the layout, builds a
 * two-series dataset from the six numbers with buildDataset, and styles a two-color renderer with
 * buildRenderer and setChartSettings. It then adds the chart view to GraphLayout, and the close
 * button dismisses the dialog through onClick.
 */
package com.zenlenix.fantasywarrior.rows;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class BarChartDialog extends Dialog implements View.OnClickListener  {
	
	Context context;

	public BarChartDialog(Context context, String result, String name1, String name2, int income1, int costs1, int profit1, int income2, int costs2, int profit2 ) {
		
		super(context,R.style.full_screen_dialog);
		this.context = context;
		// The content view must be set before any findViewById call below, or those lookups return
		// null.
		setContentView(R.layout.bar_chart_dialog);
		
		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);
		
		// A result equal to "lost", ignoring case, leaves both images as the layout sets them; any
		// other result hides the lost image and shows the won one. result must not be null, since
		// equalsIgnoreCase is called on it.
		if (!result.equalsIgnoreCase("lost")) {
			ImageView Lost = (ImageView) findViewById(R.id.ImageViewLost);
			Lost.setVisibility(View.GONE);
			
			ImageView Won = (ImageView) findViewById(R.id.ImageViewWon);
			Won.setVisibility(View.VISIBLE);
		}
		
		String[] titles = new String[] { name1,name2};
		
	    List<double[]> values = new ArrayList<double[]>();
	    values.add(new double[] { income1, costs1, profit1});
	    values.add(new double[] { income2, costs2, profit2 });
	    
	    int[] colors = new int[] { Color.argb(255, 215, 0, 236), Color.argb(255, 188, 243, 0) };
	    XYMultipleSeriesRenderer renderer = buildRenderer(colors);
	    renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
	    // The x range 0.5 to 3.5 leaves half a unit around the category labels at 1, 2 and 3; the
	    // y axis is fixed at 0 to 500 whatever the values are.
	    setChartSettings(renderer, "", "", "", 0.5, 3.5, 0, 500, Color.GRAY, Color.LTGRAY);
	    renderer.setBarSpacing(1);
	    renderer.setMarginsColor(0x00000001);
	    renderer.setPanEnabled(false, false);
	    renderer.setExternalZoomEnabled(false);
	    renderer.setXLabels(1);
	    renderer.setYLabels(3); 
	    renderer.addXTextLabel(1, "Consumable");
	    renderer.addXTextLabel(2, "Non Consumable");
	    renderer.addXTextLabel(3, "Promotional");

	    // Turns on value labels for every series renderer, so each bar shows its number.
	    for (int i = 0 ; i < renderer.getSeriesRendererCount() ; i++) {
	    	
	    	renderer.getSeriesRendererAt(i).setDisplayChartValues(true);
	    }
	    
	    LinearLayout layout = (LinearLayout) findViewById(R.id.GraphLayout);
		layout.addView(ChartFactory.getBarChartView(context, buildDataset(titles, values), renderer, BarChart.Type.DEFAULT));
	}
	
	/**
	 * Builds one category series per title, adds that title's values in order and converts each
	 * series to an XY series. values must hold at least titles.length arrays, or get throws
	 * IndexOutOfBoundsException.
	 */
	private static XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> values) {
	    
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    
	    int length = titles.length;
	    
	    for (int i = 0; i < length; i++) {
	    	
	    	
	    	CategorySeries series = new CategorySeries(titles[i]);
	    	double[] v = values.get(i);
	    	
	    	int seriesLength = v.length;
	    	
	    	for (int k = 0; k < seriesLength; k++) {
	    		series.add(v[k]);
	    	}
	    	
	    	dataset.addSeries(series.toXYSeries());
	    }

	    return dataset;
	}

	/**
	 * Creates one series renderer per color in array order, so colors[i] paints the series built
	 * from titles[i]. Axis-title, label and legend sizes are scaled through dpToPx, while the
	 * chart-title size 20 is used as is.
	 */
	private XYMultipleSeriesRenderer buildRenderer(int[] colors) {
	    
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(ViewHelper.dpToPx(14,this.context));
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(ViewHelper.dpToPx(11,this.context));
		renderer.setLegendTextSize(ViewHelper.dpToPx(14,this.context));
		
		int length = colors.length;
	    
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i]);
			renderer.addSeriesRenderer(r);
		}
	    
		return renderer;
      
	}

	private void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	    
	}

	@Override
	public void onClick(View v) {
		
		// Only the close button is handled; clicks on any other view do nothing.
		switch(v.getId()) {
			
			case R.id.btnClose:
				
				BarChartDialog.this.dismiss();
				
			break;
		}
		
	}
	
}
