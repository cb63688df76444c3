/*
 * Extends LineData with the style fields that the LineChartRenderer draw methods read: line colour
 * and dp width, point display, and fill colour. It also holds a Path that those methods build from
 * the points and later reset.
 */
package app.chart.model;

import android.graphics.Color;
import android.graphics.Path;

import java.util.List;

/**
 * Set of points, appearance and behavior settings that are used to draw chart.
 */
public class CurvedLineData extends LineData {

    public boolean fillEnabled;
    public boolean smooth;

    public int lineColor = Color.GRAY;
    public float lineWidth = 1;

    public boolean showPoints = true;
    public int pointColor = Color.GRAY;
    public int pointRadius = 1;


    public int fillColor = Color.TRANSPARENT;

    public int pointStyle;
    public boolean hasLabels;
    public int labelColor = Color.GRAY;



    /**
     * Shared across draw calls: drawStraightLine or drawSmoothLine append to it, and only drawFill
     * closes and resets it.
     */
    public Path path = new Path();

    public CurvedLineData(List<PointValue> values) {
        this.points = values;
    }

    /**
     * Returns the inherited strokeWidth, which drawTooltips uses, not lineWidth, which sets the
     * drawn line width.
     */
    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public List<PointValue> getPoints() {
        return points;
    }


}
