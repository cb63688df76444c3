package app.common.ui.graphics.color.util;

/**
 * Colour helpers for fading drawings in and out.
 */
public final class AlphaColorUtil {
    private AlphaColorUtil() {
    }

    /**
     * The colour with its own alpha scaled by the fraction, e.g. 0.5 and 0x80000000 give
     * 0x40000000. Fractions outside 0..1 are clamped.
     */
    public static int applyAlpha(float fraction, int color) {
        float clamped = Math.max(0f, Math.min(1f, fraction));
        int alpha = (int) (((color >>> 24) & 0xFF) * clamped);
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
