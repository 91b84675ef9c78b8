/*
 * Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: how one series
 * is drawn (line colour and width, point style, the area below the line, the value written above
 * each point, and whether the series has a legend entry).
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int mColor = Color.BLUE;
    private boolean mShowLegendItem = true;
    private boolean mDisplayBoundingPoints = true;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;
    private float mChartValuesTextSize = 10;
    private float mChartValuesSpacing = 5;
    private boolean mDisplayChartValues;
    private int mDisplayChartValuesDistance = 100;
    private PointStyle mPointStyle = PointStyle.POINT;
    private boolean mFillBelowLine;
    private int mFillBelowLineColor = Color.argb(125, 0, 0, 200);
    private float mLineWidth = 1;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setShowLegendItem(boolean show) {
        mShowLegendItem = show;
    }

    public boolean isShowLegendItem() {
        return mShowLegendItem;
    }

    /** With true, points just outside the visible x range are drawn too, so the line runs to the edges. */
    public void setDisplayBoundingPoints(boolean display) {
        mDisplayBoundingPoints = display;
    }

    public boolean isDisplayBoundingPoints() {
        return mDisplayBoundingPoints;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        mChartValuesTextAlign = align;
    }

    public Paint.Align getChartValuesTextAlign() {
        return mChartValuesTextAlign;
    }

    public void setChartValuesTextSize(float size) {
        mChartValuesTextSize = size;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    /** Gap in pixels between a point and the value written above it. */
    public void setChartValuesSpacing(float spacing) {
        mChartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return mChartValuesSpacing;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    /** Smallest horizontal distance in pixels between two written values; closer ones are skipped. */
    public void setDisplayChartValuesDistance(int distance) {
        mDisplayChartValuesDistance = distance;
    }

    public int getDisplayChartValuesDistance() {
        return mDisplayChartValuesDistance;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    public void setFillBelowLine(boolean fill) {
        mFillBelowLine = fill;
    }

    public boolean isFillBelowLine() {
        return mFillBelowLine;
    }

    public void setFillBelowLineColor(int color) {
        mFillBelowLineColor = color;
    }

    public int getFillBelowLineColor() {
        return mFillBelowLineColor;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
