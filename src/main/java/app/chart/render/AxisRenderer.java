/*
 * Draws axis labels, grid lines and axis lines onto a Canvas from two Axis models whose value
 * positions are already in canvas pixels. The constructor builds the paints through the
 * overridable initPaints, so subclasses add their own paints there. Both draw methods share
 * labelPaint and set the colour, size or stroke width they need before each use. Each does nothing
 * unless both axes are given.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import app.chart.model.Axis;
import app.chart.model.AxisValue;
import app.units.NumberFormatter;

/**
 * Default axes renderer that renders X and Y axis.
 */
public class AxisRenderer {

    /**
     * Chart bounds in canvas pixels; nothing here assigns them, while LineChartRenderer reads top
     * for the fill and right to keep tooltips inside.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
    public Paint labelPaint;
    public Paint linePaint;
    public Paint pointPaint;
    public Paint tooltipPaint;
    public Context context;

    public AxisRenderer(Context ctx, View container) {
        this.context = ctx;
        initPaints();
    }


    /**
     * Runs from the constructor, before any subclass constructor body or field initialisers, so
     * overrides must call super and must not rely on initialised subclass fields.
     */
    public void initPaints() {
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tooltipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Round caps give the end of a partly revealed, dashed line a rounded tip.
        linePaint.setStrokeCap(Paint.Cap.ROUND);


    }

    public void drawLabels(Canvas canvas, Axis xAxis, Axis yAxis) {
        // Draws labels for axes
        if (xAxis != null && yAxis != null) {
            List<AxisValue> values;

            labelPaint.setColor(xAxis.textColor);
            labelPaint.setTextSize(NumberFormatter.spToPx(context, xAxis.textSize));
            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
            // Line height at the X axis text size, e.g. ascent -11 and descent 3 give 14 px.
            float textHeight = fontMetrics.descent - fontMetrics.ascent;

            // Draw values on X axis
            values = xAxis.values;
            if (xAxis.hasLabels) {
                for (int i = 0; i < values.size(); i++) {
                    AxisValue value = values.get(i);
                    if (value.visible) {
                        float textWidth = labelPaint.measureText(value.label);
                        // The x shift centres the label on pointX and the baseline is raised by
                        // half the text height, e.g. pointY 400 and height 14 give a baseline of
                        // 393.
                        canvas.drawText(value.label, value.pointX - textWidth / 2.0f, value.pointY - textHeight / 2,
                                labelPaint);

                    }
                }
            }
            // Switches the shared paint to the Y axis style; the Y labels below do not use
            // textHeight.
            labelPaint.setColor(yAxis.textColor);
            labelPaint.setTextSize(NumberFormatter.spToPx(context, yAxis.textSize));
            // Draw values on Y axis
            values = yAxis.values;
            if (yAxis.hasLabels) {
                for (AxisValue value : values) {
                    float textWidth = labelPaint.measureText(value.label);
                    // Right-aligns the label so it ends a tenth of its width left of pointX, e.g.
                    // width 30 at pointX 60 starts at 27.
                    canvas.drawText(value.label, value.pointX - textWidth * 1.10f, value.pointY, labelPaint);
                }
            }
        }

    }


    public void drawAxes(Canvas canvas, Axis xAxis, Axis yAxis) {
        // Draws axes
        if (xAxis != null && yAxis != null) {
            // Vertical grid lines follow the Y axis flag, colour and width but sit at the X axis
            // tick positions.
            if (yAxis.hasGridLines) {
                labelPaint.setColor(yAxis.gridColor);
                labelPaint.setStrokeWidth(NumberFormatter.dpToPx(context, yAxis.gridWidth));
                for (AxisValue value : xAxis.values) {
                    // Starts offset from yAxis.startY by the Y axis line width in pixels and runs
                    // to yAxis.endY.
                    canvas.drawLine(value.pointX, yAxis.startY - NumberFormatter.dpToPx(context, yAxis.lineWidth), value.pointX, yAxis.endY, labelPaint);
                }
            }

            // Horizontal grid lines likewise use the X axis style at the Y axis tick positions.
            if (xAxis.hasGridLines) {
                labelPaint.setColor(xAxis.gridColor);
                labelPaint.setStrokeWidth(NumberFormatter.dpToPx(context, xAxis.gridWidth));
                for (AxisValue value : yAxis.values) {
                    // Starts one X axis line width right of yAxis.startX and runs to the end of
                    // the X axis.
                    canvas.drawLine(yAxis.startX + NumberFormatter.dpToPx(context, xAxis.lineWidth), value.pointY, xAxis.endX, value.pointY, labelPaint);
                }
            }

            // Axis lines are drawn after the grid so they paint over it.
            labelPaint.setColor(xAxis.lineColor);
            labelPaint.setStrokeWidth(NumberFormatter.dpToPx(context, xAxis.lineWidth));
            canvas.drawLine(xAxis.startX, xAxis.startY, xAxis.endX, xAxis.endY, labelPaint);

            labelPaint.setColor(yAxis.lineColor);
            labelPaint.setStrokeWidth(NumberFormatter.dpToPx(context, yAxis.lineWidth));
            canvas.drawLine(yAxis.startX, yAxis.startY, yAxis.endX, yAxis.endY, labelPaint);
        }


    }
}
