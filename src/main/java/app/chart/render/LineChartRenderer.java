/*
 * Draws line series, their fill, their points and value tooltips, revealing each line by
 * animationProgress. The line draws trace CurvedLineData.path from the points and dash it so that
 * only the leading fraction of its length shows. drawFill then closes that same path down to the Y
 * axis start, fills it clipped to the revealed width and resets it. drawEnabled gates the line,
 * point and fill draws, and labelsEnabled gates tooltips; neither is set here.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.util.List;

import app.chart.model.Axis;
import app.chart.model.CurvedLineData;
import app.chart.model.LineData;
import app.chart.model.PointValue;
import app.units.NumberFormatter;
import app.util6.CommonUtils;

public class LineChartRenderer extends AxisRenderer {

    /**
     * Fraction of each line to reveal, written by AnimationUpdateListener; it sets the dash length
     * and the fill clip width, and at 1 the whole line shows.
     */
    public float animationProgress;
    public PathMeasure pathMeasure;
    public Paint fillPaint;
    /**
     * Created on the first drawFill and reused afterwards, so its colour and height come from that
     * first call.
     */
    public LinearGradient fillGradient;
    public boolean drawEnabled;
    public boolean labelsEnabled;

    public LineChartRenderer(Context ctx, View container) {
        super(ctx, container);
    }


    @Override
    public void initPaints() {
        super.initPaints();

        // Fill-only paint; drawFill gives it a gradient shader.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Does nothing for a null line or when drawing is off. It appends to line.path without
     * resetting it, so the path must have been cleared by drawFill after the previous frame.
     */
    public void drawStraightLine(Canvas canvas, CurvedLineData line) {
        // Draws single straight line
        if (line != null && drawEnabled) {
            linePaint.setColor(line.lineColor);
            linePaint.setStrokeWidth(NumberFormatter.dpToPx(context, line.lineWidth));
            linePaint.setStyle(Paint.Style.STROKE);

            List<PointValue> values = line.points;
            Path path = line.path;
            int valuesNumber = values.size();
            for (int i = 0; i < valuesNumber; i++) {
                PointValue value = values.get(i);
                // The first point starts a new contour; each later point adds a straight segment.
                if (0 == i) {
                    path.moveTo(value.x, value.y);
                } else {
                    path.lineTo(value.x, value.y);
                }
            }

            // Calculate line length to fill line with rendering animation
            pathMeasure = new PathMeasure(path, false);
            // Measured only after the whole path is built, because the dash is sized from the
            // total length.
            linePaint.setPathEffect(createDashEffect(pathMeasure.getLength(), animationProgress));
            canvas.drawPath(path, linePaint);
        }


    }

    /**
     * Draws each point as a pointColor disc with a 1 dp white ring at the same radius, skipped
     * when points are hidden or drawing is off; points are not limited by animationProgress.
     */
    public void drawPoints(Canvas canvas, CurvedLineData line) {
        // Draws the points of the line
        if (line != null && line.showPoints && drawEnabled) {
            List<PointValue> values = line.points;
            float pointRadius = NumberFormatter.dpToPx(context, line.pointRadius);
            float whiteRadius = NumberFormatter.dpToPx(context, 1.0f);

            int valuesNumber = values.size();
            for (int i = 0; i < valuesNumber; i++) {
                PointValue value = values.get(i);
                // Style and colour are set again on each pass because the same paint is switched
                // to the white stroke below.
                pointPaint.setStyle(Paint.Style.FILL);
                pointPaint.setColor(line.pointColor);
                canvas.drawCircle(value.x, value.y, pointRadius, pointPaint);
                pointPaint.setStyle(Paint.Style.STROKE);
                pointPaint.setColor(Color.WHITE);
                pointPaint.setStrokeWidth(whiteRadius);
                canvas.drawCircle(value.x, value.y, pointRadius, pointPaint);
            }
        }


    }


    /**
     * Draws line as a curve.
     */
    public void drawSmoothLine(Canvas canvas, CurvedLineData line) {
        // Walks the points with a window of four: pre-previous, previous, current and next.
        // Neighbours missing at the ends are replaced by the nearest real point. The window shifts
        // by one at the end of each pass, so after the first pass only the next point is read from
        // the list.
        if (line != null && drawEnabled) {
            linePaint.setColor(line.lineColor);
            linePaint.setStrokeWidth(NumberFormatter.dpToPx(context, line.lineWidth));
            linePaint.setStyle(Paint.Style.STROKE);
            Path path = line.path;

            List<PointValue> values = line.points;
            int valuesNumber = values.size();
            // NaN marks an empty slot; each slot is filled on the first pass and stays filled
            // through the shifts.
            float previousX = Float.NaN;
            float previousY = Float.NaN;
            float prePreviousX = Float.NaN;
            float prePreviousY = Float.NaN;
            float currentX = Float.NaN;
            float currentY = Float.NaN;
            float nextX = Float.NaN;
            float nextY = Float.NaN;

            for (int i = 0; i < valuesNumber; i++) {
                if (Float.isNaN(currentX)) {
                    PointValue point = values.get(i);
                    currentX = point.x;
                    currentY = point.y;
                }
                // At the first point there is no previous one, so the current point stands in for
                // it.
                if (Float.isNaN(previousX)) {
                    if (i > 0) {
                        PointValue point = values.get(i - 1);
                        previousX = point.x;
                        previousY = point.y;
                    } else {
                        previousX = currentX;
                        previousY = currentY;
                    }
                }

                if (Float.isNaN(prePreviousX)) {
                    if (i > 1) {
                        PointValue point = values.get(i - 2);
                        prePreviousX = point.x;
                        prePreviousY = point.y;
                    } else {
                        prePreviousX = previousX;
                        prePreviousY = previousY;
                    }
                }

                // nextPointView is new current point
                if (i < valuesNumber - 1) {
                    PointValue point = values.get(i + 1);
                    nextX = point.x;
                    nextY = point.y;
                } else {
                    nextX = currentX;
                    nextY = currentY;
                }

                if (i == 0) {
                    // Move to start point.
                    path.moveTo(currentX, currentY);
                } else {
                    // Calculate control points.
                    final float firstDiffX = (currentX - prePreviousX);
                    final float firstDiffY = (currentY - prePreviousY);
                    final float secondDiffX = (nextX - previousX);
                    final float secondDiffY = (nextY - previousY);
                    // Tangents scaled by 0.16: the first control point leaves previous along
                    // pre-previous to current, and the second reaches current along previous to
                    // next. For example, points (0,0), (10,10), (20,0) at i 1 give controls
                    // (1.6,1.6) and (6.8,10).
                    final float firstControlPointX = previousX + (0.16F * firstDiffX);
                    final float firstControlPointY = previousY + (0.16F * firstDiffY);
                    final float secondControlPointX = currentX - (0.16F * secondDiffX);
                    final float secondControlPointY = currentY - (0.16F * secondDiffY);

                    // Equal Y values get a straight segment, so flat runs stay flat instead of
                    // bending with the neighbouring tangents.
                    if (currentY == previousY) {
                        // lineTo instead of curveTo if Y values are equal
                        path.lineTo(currentX, currentY);
                    } else {
                        path.cubicTo(firstControlPointX, firstControlPointY, secondControlPointX, secondControlPointY, currentX, currentY);
                    }
                }
                // Shifts the window by one point; next becomes current for the following pass.
                prePreviousX = previousX;
                prePreviousY = previousY;
                previousX = currentX;
                previousY = currentY;
                currentX = nextX;
                currentY = nextY;
            }

            // Calculate line length to fill line with rendering animation
            pathMeasure = new PathMeasure(path, false);
            // Same length-based reveal as in drawStraightLine.
            linePaint.setPathEffect(createDashEffect(pathMeasure.getLength(), animationProgress));
            canvas.drawPath(path, linePaint);
        }
    }


    /**
     * Turns the line's path into an area down to yAxis.startY and fills it. It needs at least two
     * points and must run after a line draw, since it extends line.path and resets it at the end.
     */
    public void drawFill(Canvas canvas, CurvedLineData line, Axis yAxis) {
        // Fill area under line with color if line is filled
        if (line != null && line.points.size() > 1 && drawEnabled) {
            List<PointValue> values = line.points;
            float leftX = values.get(0).x;
            Path path = line.path;
            float rightX = ((PointValue) CommonUtils.getFromEnd(values, 1)).x;
            // Drops from rightX to the Y axis start, runs back under leftX and closes, making the
            // stroke path a fill region.
            path.lineTo(rightX, yAxis.startY);
            path.lineTo(leftX, yAxis.startY);
            path.close();

            if (null == fillGradient) {
                // Vertical gradient from fillColor at y 0 to transparent at y top, clamped beyond
                // that range.
                fillGradient = new LinearGradient(0, 0, 0, top, line.fillColor, Color.TRANSPARENT, Shader.TileMode.CLAMP);
                fillPaint.setShader(fillGradient);
            }

            // A transparent fillColor only sets alpha to 100 of 255; otherwise the paint colour is
            // set to fillColor.
            if (Color.TRANSPARENT == line.fillColor) {
                fillPaint.setAlpha(100);
            } else {
                fillPaint.setColor(line.fillColor);
            }

            // The clip is saved and restored so it does not affect later draws.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // The clip's right edge is derived from rightX, leftX and animationProgress by
            // CommonUtils.scaleOffset, and the clip spans y 0 to top.
            canvas.clipRect(leftX, 0, CommonUtils.scaleOffset(rightX, leftX, animationProgress, leftX), top);
            canvas.drawPath(path, fillPaint);
            canvas.restore();
            // Clears the shared path so the next frame's line draw starts empty.
            path.reset();

        }
    }

    /**
     * Dash pattern [phase × length, length] at offset 0 gives one visible dash followed by a gap
     * as long as the path, so it never repeats. For example, phase 0.25 on a 400 px path draws the
     * first 100 px.
     */
    public final PathEffect createDashEffect(float pathLength, float phase) {
        // Creates path effect, when part of the path is displayed
        return (new DashPathEffect(new float[]{phase * pathLength, pathLength}, 0));
    }

    /**
     * For each point with a label, draws a rounded box in the series colour with a pointer
     * triangle and centred white text. This runs only when labels are enabled and the series is
     * marked filled. The box is kept right of the X axis start, below the canvas top and left of
     * the right bound.
     */
    public void drawTooltips(Canvas canvas, LineData data, Axis xAxis) {

        if (labelsEnabled && data != null && data.filled) {

            // Tooltip text is fixed at 12 sp, independent of axis text sizes.
            pointPaint.setTextSize(NumberFormatter.spToPx(context, 12.0f));

            List<PointValue> values = data.getPoints();
            int valuesNumber = values.size();
            // Series stroke width in pixels, used as the box corner radius and as the inset of the
            // triangle base from the box edges.
            float stroke = NumberFormatter.dpToPx(context, data.getStrokeWidth());
            for (int i = 0; i < valuesNumber; i++) {
                PointValue value = values.get(i);

                if (!value.hasLabel) {
                    continue;
                }

                // set text
                String text;
                text = value.label;

                // calc box
                Rect textBounds = new Rect();
                int textLength = text.length();
                pointPaint.getTextBounds(text, 0, textLength, textBounds);

                float textWidth = (float) textBounds.width();
                float textHeight = (float) textBounds.height();

                float textRadius;
                float pointX;

                // Half-width of the box as a multiple of text width, giving short labels more
                // padding. For example, a 10 px single character gives a 44 px box, 20 px of two
                // characters gives 40 px, and 50 px of five gives 60 px.
                switch (textLength) {
                    case 1:
                        pointX = value.x;
                        textRadius = 2.2F * textWidth;
                        break;

                    case 2:
                        pointX = value.x;
                        textRadius = 1.0F * textWidth;
                        break;
                    default:
                        pointX = value.x;
                        textRadius = 0.6F * textWidth;
                        break;
                }

                float boxLeft = pointX - textRadius;
                float boxRight = pointX + textRadius;
                // The box sits above the point, from 2.5 to 0.5 text heights over it, e.g. y 200
                // and height 10 give top 175 and bottom 195.
                float boxTop = value.y - 2.5F * textHeight;
                float boxBottom = value.y - 0.5F * textHeight;
                float axisStartX = xAxis.startX;
                // x positions of the tooltip triangle's base
                float triangleLeft;
                float triangleRight;
                // A box starting left of the X axis is shifted to begin 8 px right of the axis
                // start, and the triangle base then depends on how near the point is to that edge.
                if (boxLeft < axisStartX) {
                    float shift = axisStartX + 8.0F - boxLeft;
                    boxLeft += shift;
                    boxRight += shift;
                    // With the point within 4 dp of the left edge, the base starts at the inset
                    // edge and is 8 dp wide, or half the box width when the box is narrower than 8
                    // dp.
                    if (value.x - boxLeft <= NumberFormatter.dpToPx(context, 4.0F)) {
                        float boxWidth = boxRight - boxLeft;
                        triangleLeft = boxLeft + stroke;
                        if (boxWidth > NumberFormatter.dpToPx(context, 8.0F)) {
                            triangleRight = NumberFormatter.dpToPx(context, 8.0F) + triangleLeft;
                        } else {
                            triangleRight = boxWidth / 2.0F + triangleLeft;
                        }
                    } else {
                        // Otherwise the base is 8 dp centred on the point when the inset box is at
                        // least 8 dp wide; if not, it spans the inset box.
                        triangleRight = boxRight - stroke;
                        triangleLeft = boxLeft + stroke;
                        if (triangleRight - triangleLeft >= NumberFormatter.dpToPx(context, 8.0F)) {
                            triangleLeft = value.x - NumberFormatter.dpToPx(context, 4.0F);
                            triangleRight = value.x + NumberFormatter.dpToPx(context, 4.0F);
                        }
                    }
                } else {
                    // With the box not shifted, the base is 8 dp centred in the box, or spans the
                    // inset box when that is narrower.
                    triangleRight = boxRight - stroke;
                    triangleLeft = boxLeft + stroke;
                    float baseWidth = triangleRight - triangleLeft;
                    if (baseWidth >= NumberFormatter.dpToPx(context, 8.0F)) {
                        triangleLeft = baseWidth / 2.0F + triangleLeft - NumberFormatter.dpToPx(context, 4.0F);
                        triangleRight = NumberFormatter.dpToPx(context, 8.0F) + triangleLeft;
                    }
                }

                // A box above the canvas top is moved down to y 0 and keeps its height.
                if (boxTop < 0.0F) {

                    boxBottom = boxBottom - boxTop;
                    boxTop = 0.0F;

                }

                // The whole box is then raised 7 dp above where it would sit.
                boxTop = boxTop - NumberFormatter.dpToPx(context, 7.0F);
                boxBottom = boxBottom - NumberFormatter.dpToPx(context, 7.0F);
                // A box past the right bound is shifted left to end exactly at right.
                if (boxRight > right) {
                    float shift = boxRight - right;
                    boxRight -= shift;
                    boxLeft -= shift;
                }
                RectF labelBox = new RectF(boxLeft, boxTop, boxRight, boxBottom);

                pointPaint.setColor(data.getColor());
                pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(labelBox, stroke, stroke, pointPaint);

                // draw tooltip triangle
                tooltipPaint.setStrokeWidth(3);
                tooltipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                tooltipPaint.setColor(data.getColor());
                Path trianglePath = new Path();
                trianglePath.moveTo(triangleLeft, boxBottom);
                trianglePath.lineTo(triangleRight, boxBottom);
                trianglePath.lineTo(value.x, value.y - NumberFormatter.dpToPx(context, 5.0F));
                trianglePath.lineTo(triangleLeft, boxBottom);
                trianglePath.close();
                canvas.drawPath(trianglePath, tooltipPaint);

                // draw text value
                pointPaint.setColor(Color.WHITE);
                // Centres the text in the box, e.g. a box 100 to 160 by 170 to 190 with 40×10 text
                // gives x 110 and baseline 185.
                canvas.drawText(value.label, (boxRight - boxLeft - textWidth) / 2.0F + boxLeft, boxBottom - (boxBottom - boxTop - textHeight) / 2.0F, pointPaint);
            }


        }
    }


}
