/*
 * Defines one axis tick: the label text and the canvas position where AxisRenderer draws its label
 * and grid line.
 */
package app.chart.model;

public class AxisValue {
    public String label;
    public float pointX;
    public float pointY;
    /**
     * Checked only for X axis labels; the Y axis draws every label.
     */
    public boolean visible = true;

    @Override
    public String toString() {
        return "AxisValue{" +
                "label='" + label + '\'' +
                ", pointX=" + pointX +
                ", pointY=" + pointY +
                '}';
    }
}
