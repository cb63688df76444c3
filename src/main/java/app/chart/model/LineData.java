/*
 * Holds a list of points plus a colour, stroke width and filled flag; drawTooltips reads them
 * through the getters and draws tooltips only when filled is true.
 */
package app.chart.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public List<PointValue> points = new ArrayList<>();

    public int getColor() {
        return color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public List<PointValue> getPoints() {
        return points;
    }

    public boolean filled = false;
    public int color = Color.DKGRAY;
    public float strokeWidth = 3;



}
