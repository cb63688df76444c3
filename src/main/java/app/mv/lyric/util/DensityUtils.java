package app.mv.lyric.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels with the context's display density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp converted to pixels, rounded to the nearest whole pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
