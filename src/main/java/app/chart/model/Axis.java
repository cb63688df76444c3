/*
 * Holds one chart axis: its tick values, the end points of its line in canvas pixels, and the
 * colours, sizes and flags that AxisRenderer reads when drawing labels, grid lines and the axis
 * line.
 */
package app.chart.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Axis model.
 */
public class Axis {
    public List<AxisValue> values = new ArrayList<>();
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public boolean hasGridLines = true;
    public int textColor = Color.LTGRAY;
    /**
     * textSize is in sp and lineWidth and gridWidth are in dp; AxisRenderer converts them to
     * pixels at draw time.
     */
    public int textSize = 12;
    public int gridColor = Color.LTGRAY;
    public int lineColor = Color.LTGRAY;
    public float lineWidth = 1;
    public float gridWidth = 1;
    public boolean hasLabels = true;

    public Axis(List<AxisValue> values){
        this.values = values;
    }
}
