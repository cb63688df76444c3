/*
 * Defines one chart point; renderers draw at its x, y and show its label only when hasLabel is
 * set.
 */
package app.chart.model;

/**
 * Chart point.
 */
public class PointValue {
    public float startX;
    public float startY;
    public float animFraction;
    public String label;
    public float x;
    public float y;
    public boolean hasLabel;
}
