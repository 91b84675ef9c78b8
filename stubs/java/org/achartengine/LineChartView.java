/*
 * Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: the view
 * ChartFactory.getLineChartView returns. It draws the margins and plot background, the axes, the
 * numeric and text axis labels, and per series the area below the line, the line, the point marks
 * and the values above the points. Values are read at each draw, so later changes to the dataset
 * or renderer show after invalidate().
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

class LineChartView extends View {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mFormat = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

    LineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        XYMultipleSeriesRenderer r = mRenderer;
        int[] margins = r.getMargins();
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2];
        if (right <= left || bottom <= top) {
            return;
        }

        if (r.isApplyBackgroundColor()) {
            canvas.drawColor(r.getMarginsColor());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // Unset axis ends follow the data.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = minY = 0;
            maxX = maxY = 1;
        }
        if (!Double.isNaN(r.getXAxisMax())) {
            maxX = r.getXAxisMax();
        }
        if (!Double.isNaN(r.getYAxisMin())) {
            minY = r.getYAxisMin();
        }
        if (!Double.isNaN(r.getYAxisMax())) {
            maxY = r.getYAxisMax();
        }
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        float xScale = (float) ((right - left) / (maxX - minX));
        float yScale = (float) ((bottom - top) / (maxY - minY));

        // Axis labels.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(r.getLabelsTextSize());
        float xLabelY = bottom + r.getLabelsTextSize() * 4 / 3;
        mPaint.setColor(r.getXLabelsColor());
        mPaint.setTextAlign(r.getXLabelsAlign());
        for (int i = 0; r.getXLabels() > 0 && i <= r.getXLabels(); i++) {
            double x = minX + i * (maxX - minX) / r.getXLabels();
            canvas.drawText(mFormat.format(x), left + (float) (x - minX) * xScale, xLabelY, mPaint);
        }
        for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
            double x = label.getKey();
            if (x >= minX && x <= maxX) {
                float px = left + (float) (x - minX) * xScale;
                canvas.drawLine(px, bottom, px, bottom + 4, mPaint);
                canvas.drawText(label.getValue(), px, xLabelY, mPaint);
            }
        }
        mPaint.setColor(r.getYLabelsColor(0));
        mPaint.setTextAlign(r.getYLabelsAlign());
        for (int i = 0; r.getYLabels() > 0 && i <= r.getYLabels(); i++) {
            double y = minY + i * (maxY - minY) / r.getYLabels();
            canvas.drawText(mFormat.format(y), left - 4, bottom - (float) (y - minY) * yScale + r.getLabelsTextSize() / 3, mPaint);
        }

        float legendX = left;
        for (int s = 0; s < mDataset.getSeriesCount() && s < r.getSeriesRendererCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.getSeriesRendererAt(s);
            int n = series.getItemCount();
            float[] xs = new float[n];
            float[] ys = new float[n];
            boolean[] inRange = new boolean[n];
            int first = -1, last = -1;
            for (int i = 0; i < n; i++) {
                xs[i] = left + (float) (series.getX(i) - minX) * xScale;
                ys[i] = bottom - (float) (series.getY(i) - minY) * yScale;
                inRange[i] = series.getX(i) >= minX && series.getX(i) <= maxX;
                // Points outside the range are kept only as the neighbours of visible ones.
                boolean keep = inRange[i] || (sr.isDisplayBoundingPoints()
                        && ((i > 0 && series.getX(i - 1) >= minX && series.getX(i - 1) <= maxX)
                        || (i + 1 < n && series.getX(i + 1) >= minX && series.getX(i + 1) <= maxX)));
                if (keep) {
                    if (first < 0) {
                        first = i;
                    }
                    last = i;
                }
            }
            if (first >= 0) {
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                Path line = new Path();
                line.moveTo(xs[first], ys[first]);
                for (int i = first + 1; i <= last; i++) {
                    line.lineTo(xs[i], ys[i]);
                }
                if (sr.isFillBelowLine()) {
                    Path area = new Path(line);
                    area.lineTo(xs[last], bottom);
                    area.lineTo(xs[first], bottom);
                    area.close();
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(sr.getFillBelowLineColor());
                    canvas.drawPath(area, mPaint);
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(sr.getLineWidth());
                mPaint.setColor(sr.getColor());
                canvas.drawPath(line, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = first; i <= last && sr.getPointStyle() == PointStyle.POINT; i++) {
                    canvas.drawCircle(xs[i], ys[i], r.getPointSize(), mPaint);
                }
                canvas.restore();

                if (sr.isDisplayChartValues()) {
                    mPaint.setTextSize(sr.getChartValuesTextSize());
                    mPaint.setTextAlign(sr.getChartValuesTextAlign());
                    float lastWritten = -Float.MAX_VALUE;
                    for (int i = first; i <= last; i++) {
                        if (inRange[i] && xs[i] - lastWritten >= sr.getDisplayChartValuesDistance()) {
                            canvas.drawText(mFormat.format(series.getY(i)), xs[i], ys[i] - sr.getChartValuesSpacing(), mPaint);
                            lastWritten = xs[i];
                        }
                    }
                }
            }

            // Legend entries in a row under the X labels.
            if (sr.isShowLegendItem() && series.getTitle() != null && series.getTitle().length() > 0) {
                mPaint.setColor(sr.getColor());
                mPaint.setTextSize(r.getLabelsTextSize());
                mPaint.setTextAlign(Paint.Align.LEFT);
                float legendY = Math.min(getHeight() - 2, xLabelY + r.getLabelsTextSize() * 4 / 3);
                canvas.drawRect(legendX, legendY - r.getLabelsTextSize() / 2 - 2, legendX + 10, legendY - r.getLabelsTextSize() / 2 + 2, mPaint);
                canvas.drawText(series.getTitle(), legendX + 14, legendY, mPaint);
                legendX += 24 + mPaint.measureText(series.getTitle());
            }
        }

        // Axes along the left and bottom of the plot area, over the series.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(r.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        canvas.drawLine(left, top, left, bottom, mPaint);
    }
}
