// Stand-in for the font renderer's metrics behind android.graphics.Paint (Robolectric's legacy graphics reports them all 0).
package app.host;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's paint shadow with the font metrics a device's default font (Roboto) gives at the
 * paint's text size: top, ascent, descent and bottom in proportion to it, no leading. Registered in
 * src/test/resources/robolectric.properties for tests and the launcher alike.
 */
@Implements(Paint.class)
public class ShadowFontMetricsPaint extends ShadowPaint {

    /** Fills the metrics (when given) and returns the line spacing, descent - ascent + leading. */
    @Implementation
    protected float getFontMetrics(Paint.FontMetrics metrics) {
        float size = getTextSize();
        if (metrics != null) {
            metrics.top = -1.056f * size;
            metrics.ascent = -0.928f * size;
            metrics.descent = 0.244f * size;
            metrics.bottom = 0.271f * size;
            metrics.leading = 0;
        }
        return (0.244f + 0.928f) * size;
    }
}
