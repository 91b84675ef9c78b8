/*
 * Stand-in for AChartEngine (org.achartengine), which Maven Central does not serve: how a line
 * chart marks its points. POINT is a filled dot of the renderer's point size.
 */
package org.achartengine.chart;

public enum PointStyle {
    POINT
}
