package app.units;

import android.content.Context;
import android.util.TypedValue;

/**
 * Turns the chart's dp and sp sizes into pixels for the context's display.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    /** Pixels for {@code dp} density-independent pixels. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Pixels for {@code sp} scaled pixels (follows the user's font scale). */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
