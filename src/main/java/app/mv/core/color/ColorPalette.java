/*
 * Holds a fixed table of muted colours as int ARGB values for other code to pick from by index.
 */
package app.mv.core.color;

import android.graphics.Color;

public class ColorPalette {
    /**
     * Parsed once at class load; each six-digit hex string gives a fully opaque colour. There are
     * twenty entries, indices 0 to 19, so a caller that wraps an index should take it modulo
     * PALETTE.length.
     */
    public static final int[] PALETTE = new int[]{
            Color.parseColor("#ABB395"),
            Color.parseColor("#B2896F"),
            Color.parseColor("#B39D7A"),
            Color.parseColor("#B2A38D"),
            Color.parseColor("#92ADB2"),
            Color.parseColor("#B2AF94"),
            Color.parseColor("#ADB37C"),
            Color.parseColor("#B29D9D"),
            Color.parseColor("#B3854D"),
            Color.parseColor("#B29149"),
            Color.parseColor("#B4998D"),
            Color.parseColor("#B8784D"),
            Color.parseColor("#B37B6D"),
            Color.parseColor("#C17160"),
            Color.parseColor("#92ADB2"),
            Color.parseColor("#997B95"),
            Color.parseColor("#74B7A8"),
            Color.parseColor("#7982B9"),
            Color.parseColor("#67AFCB"),
            Color.parseColor("#C78ABA"),
    };
}
