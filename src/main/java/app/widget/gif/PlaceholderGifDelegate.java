/*
 * No-op delegate: it draws nothing, ignores playback and source changes, and hands measuring back
 * to the GifImageView's superOnMeasure, so the view measures as it would without a movie.
 */
package app.widget.gif;

import android.graphics.Canvas;

import com.braderia.drabelia.widget.gif.GifImageView;

public class PlaceholderGifDelegate implements GifDelegate {
    public GifImageView view;

    public PlaceholderGifDelegate(GifImageView view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.view.superOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setPlaying(boolean playing) {
    }

    @Override
    public void setSource(String path) {
    }
}
