/*
 * Contract through which a GIF view hands off drawing, measuring, playback toggling and source
 * loading.
 */
package app.widget.gif;

import android.graphics.Canvas;

public interface GifDelegate {
    void draw(Canvas canvas);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void setPlaying(boolean playing);

    void setSource(String path);
}
