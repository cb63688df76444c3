// Stand-in for the LeafChart library's line chart view (com.beiing:leafchart, not served by Maven
// Central). Draws the axes given and each line's points, whose x and y are fractions (0..1) of the
// plot area, with the app's chart model classes.
package com.beiing.leafchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.chart.model.Axis;
import app.chart.model.AxisValue;
import app.chart.model.CurvedLineData;
import app.chart.model.PointValue;

import java.util.ArrayList;
import java.util.List;

public class LeafLineChart extends View {
    private static final float MARGIN = 40f;

    private Axis axisX;
    private Axis axisY;
    private final List<CurvedLineData> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LeafLineChart(Context context) {
        this(context, null);
    }

    public LeafLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAxisX(Axis axisX) {
        this.axisX = axisX;
    }

    public void setAxisY(Axis axisY) {
        this.axisY = axisY;
    }

    public void setChartData(List<CurvedLineData> data) {
        lines.clear();
        lines.addAll(data);
    }

    /** Redraws the chart with the axes and lines set so far. */
    public void h() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = MARGIN, bottom = getHeight() - MARGIN;
        float width = getWidth() - 2 * MARGIN, height = getHeight() - 2 * MARGIN;
        if (width <= 0 || height <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        if (axisX != null) {
            paint.setColor(axisX.lineColor);
            canvas.drawLine(left, bottom, left + width, bottom, paint);
            drawLabels(canvas, axisX.values, axisX.textColor, true, left, bottom, width, height);
        }
        if (axisY != null) {
            paint.setColor(axisY.lineColor);
            canvas.drawLine(left, bottom, left, bottom - height, paint);
            if (axisY.hasLabels) {
                drawLabels(canvas, axisY.values, axisY.textColor, false, left, bottom, width, height);
            }
        }
        for (CurvedLineData line : lines) {
            Path path = new Path();
            List<PointValue> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                float x = left + points.get(i).x * width;
                float y = bottom - points.get(i).y * height;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.lineColor);
            paint.setStrokeWidth(line.lineWidth);
            canvas.drawPath(path, paint);
        }
    }

    private void drawLabels(Canvas canvas, List<AxisValue> values, int color, boolean horizontal,
                            float left, float bottom, float width, float height) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        int n = values.size();
        for (int i = 0; i < n; i++) {
            float f = n > 1 ? i / (float) (n - 1) : 0f;
            String label = values.get(i).label;
            if (label == null) {
                continue;
            }
            if (horizontal) {
                canvas.drawText(label, left + f * width, bottom + MARGIN / 2, paint);
            } else {
                canvas.drawText(label, 0, bottom - f * height, paint);
            }
        }
    }
}
