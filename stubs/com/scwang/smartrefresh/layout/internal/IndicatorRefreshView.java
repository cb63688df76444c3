// Stand-in for the SmartRefreshLayout loading view that the code names by a short alias and uses
// as both its pull-down header and its load-more footer (its real name is not recoverable; the
// library, 1.1.x, is not on Maven Central): a centred loading indicator whose colour can be set.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class IndicatorRefreshView extends FrameLayout implements RefreshHeader, RefreshFooter {
    /** The loading indicator: a small square drawn in the indicator colour. */
    public final Indicator indicator;

    public IndicatorRefreshView(Context context) {
        super(context);
        indicator = new Indicator(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(indicator, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    /** A view filled with one colour. */
    public static class Indicator extends View {
        private int indicatorColor;

        public Indicator(Context context) {
            super(context);
        }

        public void setIndicatorColor(int color) {
            indicatorColor = color;
            setBackground(new ColorDrawable(color));
        }

        public int getIndicatorColor() {
            return indicatorColor;
        }
    }
}
