/*
 * Draws a line chart of yearly rates inside this layout with AChartEngine. showTrend gets rounded
 * points from fillPoints and plots each rate against its list index. It sets the Y range from the
 * lowest rate and the given yearRate and labels X with each entry's day text. It then replaces any
 * existing child with the new chart view. An empty list returns before any view changes, so the
 * previous chart stays in place.
 */
package com.jaldania.screen.YongjinPool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldania.user.goldpool.Trend;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TrendGraphic extends RelativeLayout {
    /**
     * Kept for the density lookup in dpToPx and for creating the chart view.
     */
    private Context context;

    public TrendGraphic(Context context) {
        super(context);
        this.context = context;
    }

    public TrendGraphic(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TrendGraphic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    /**
     * Adds 0.5 before truncating, so the result rounds to nearest: 13 dp at density 1.5 is 19.5,
     * and adding 0.5 gives 20.
     */
    private int dpToPx(float dp) {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
	/**
	 * Appends one point per trend, in list order, with the list index as X and the rate rounded to
	 * three decimals as Y.
	 */
	private void fillPoints(List<Trend> projectTrends,List<TrendPoint> points) {
        int count = projectTrends.size();
        for(int i = 0; i < count; i++) {
            TrendPoint point = new TrendPoint(this);
            point.index = i;
            point.value = projectTrends.get(i).getYearRate();
            // US symbols make the formatted text use '.', so parseDouble reads it in any device
            // locale; 4.56789 becomes 4.568.
            DecimalFormat df =new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
            point.value = Double.parseDouble(df.format(point.value));

            points.add(point);
        }
    }
	public void showTrend(List<Trend> projectTrends, double yearRate) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

        XYSeries series = new XYSeries("");
        XYSeriesRenderer r = new XYSeriesRenderer();
        double minYLabel = 0;
       List<TrendPoint> points = new ArrayList<TrendPoint> ();
       fillPoints(projectTrends, points);
       // track the smallest value so the Y axis can start just below it
       for (int k = 0; k < points.size(); k++) {
    	   double x = points.get(k).index;
            double y = points.get(k).value;
            // The first point seeds the minimum and later points can only lower it, so an empty
            // list leaves it at 0.
            if(k==0)
            	minYLabel=y;
            else if(minYLabel>y)
            	minYLabel=y;
            series.add(x, y);
        }

        dataset.addSeries(series);
        r.setColor(Color.parseColor("#b59b67"));
        r.setShowLegendItem(false);
        r.setDisplayBoundingPoints(true);
        r.setChartValuesTextAlign(Paint.Align.LEFT);
        r.setChartValuesTextSize(dpToPx(14));
        r.setChartValuesSpacing(dpToPx(10));
        r.setDisplayChartValues(true);
        r.setDisplayChartValuesDistance(0);
        r.setPointStyle(PointStyle.POINT);
        //阴影效果
        r.setFillBelowLine(true);
        r.setFillBelowLineColor(Color.parseColor("#eee8de"));
        r.setLineWidth(dpToPx(1));

        renderer.addSeriesRenderer(r);

		renderer.setZoomButtonsVisible(false);
        //设置为不可拖动
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false, false);
        // Leaves 5 below the lowest rate only while that stays positive: a low of 7.1 starts the
        // axis at 2.1, but a low of 3.2 starts it at 3.2.
        if((minYLabel-5)>0)
        	renderer.setYAxisMin(minYLabel-5);
        else
        	renderer.setYAxisMin(minYLabel);
		// The automatic label count is zero on both axes; the X axis gets the text labels added
		// below instead.
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setXLabelsColor(Color.parseColor("#d7cbb5"));
		renderer.setYLabelsColor(0,Color.parseColor("#d7cbb5"));
		renderer.setLabelsTextSize(dpToPx(14));
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setMargins(new int[]{0, dpToPx(30), dpToPx(20), dpToPx(20)});
		renderer.setApplyBackgroundColor(true);
		renderer.setAxisTitleTextSize(dpToPx(13));
		renderer.setBackgroundColor(Color.parseColor("#ffffff"));

		renderer.setMarginsColor(Color.WHITE);
		renderer.setMarginsColor(Color.parseColor("#ffffff"));

		renderer.setAxesColor(Color.parseColor("#dfd4c0"));
		renderer.setPointSize(dpToPx(2));
        renderer.setInScroll(true);

        Date dt = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String year = format.format(dt) + "-";
        int count = projectTrends.size();
        double maxYLabel;
        // The dataset and renderer are already built, but with no trends nothing is shown.
        // Otherwise the Y top sits 5 above yearRate.
        if (count==0)
        	return;
        else
        	maxYLabel = yearRate+5;
        // X labels drop the current year prefix and a leading zero
        for(int k=0;k<count;k++){
            String day = projectTrends.get(k).getDay();
            day = day.replace(year, "");
            // Only one leading zero is removed, so the label loses just its first character.
            if(day.startsWith("0")){
                String subStr = day.substring(1);
                renderer.addXTextLabel(k , subStr);
            }else {
                renderer.addXTextLabel(k , day);

            }
        }
        renderer.setYAxisMax(maxYLabel);
        // The X axis runs to count, one past the last index, which leaves space after the last
        // point.
        renderer.setXAxisMax(count);
        // Clearing first means repeated calls swap the chart instead of stacking one chart view
        // per call.
        this.removeAllViewsInLayout();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        View lineChartView = ChartFactory.getLineChartView(context, dataset, renderer);
        this.addView(lineChartView,lp);
        this.requestLayout();
    }
}
