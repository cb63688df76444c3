/*
 * Extends LineChartRenderer with an anti-aliased markerPaint, created in initPaints during the
 * base constructor; the field has no initialiser, so that assignment is kept.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public class ExtendedLineRenderer extends LineChartRenderer {

    public Paint markerPaint;


    public ExtendedLineRenderer(Context ctx, View container) {
        super(ctx, container);
    }


    @Override
    public void initPaints() {
        super.initPaints();

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }





}
