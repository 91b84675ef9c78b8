/*
 * Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: builds chart
 * views from a dataset and its renderer.
 */
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    private ChartFactory() {
    }

    /** A view that draws each series of the dataset as a line chart, as the renderer says. */
    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new LineChartView(context, dataset, renderer);
    }
}
