package com.braderia.drabelia.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.widget.gif.GifDelegate;
import app.widget.gif.MovieGifDelegate;
import app.widget.gif.PlaceholderGifDelegate;

/**
 * An image view that plays a GIF file (forward, then backward, in a loop) through its delegate,
 * clipped to rounded corners. In the layout editor a placeholder delegate draws nothing.
 */
public class GifImageView extends ImageView {
    private final GifDelegate delegate;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = isInEditMode() ? new PlaceholderGifDelegate(this) : new MovieGifDelegate(this);
    }

    /** Corner radius in pixels; 0 draws square corners. */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** Loads the GIF at this path; it plays once play() is called. */
    public void setGifResource(String path) {
        delegate.setSource(path);
    }

    public void play() {
        delegate.setPlaying(true);
    }

    public void pause() {
        delegate.setPlaying(false);
    }

    /** For the delegate: the size it measured for the movie. */
    public void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    /** For the delegate: the image view's own measuring, when there is no movie. */
    public void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        delegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (radius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        delegate.draw(canvas);
        canvas.restoreToCount(save);
    }
}
