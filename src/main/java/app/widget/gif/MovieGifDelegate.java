/*
 * Plays a GIF decoded into an android.graphics.Movie inside a GifImageView, running it forward and
 * then backward in alternating loops. setSource decodes the file and restarts the clock, and
 * onMeasure sizes the view and derives a downscale factor. draw picks a time within the current
 * loop from uptime, draws that frame scaled, and posts another invalidate while playing, so
 * drawing repeats every animation frame. startTime, duration, scale and the playing flag are the
 * state these calls share.
 */
package app.widget.gif;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.braderia.drabelia.widget.gif.GifImageView;

public class MovieGifDelegate implements GifDelegate {
    /**
     * Loop length in ms; it is 0 until a movie decodes, and then both time helpers return 0.
     */
    public int duration;
    /**
     * Movie size divided by the exact measured size; each ratio keeps its last value when that
     * side is not measured exactly.
     */
    public float heightRatio = 1.0F;
    public Movie movie;
    public volatile boolean reversed = false;
    /**
     * Largest ratio from onMeasure; drawFrame divides by it so the movie fits the view.
     */
    public float scale = 1.0F;

    public long startTime;
    public float widthRatio = 1.0F;

    public GifImageView view;

    public MovieGifDelegate(GifImageView view) {
        this.view = view;
    }

    /**
     * Set by setSource whether or not decoding succeeded; draw only advances time once it is set.
     */
    public volatile boolean loaded;

    @Override
    public void setSource(String path) {
        // decodeFile gives null for an unreadable file; duration then keeps its previous value and
        // draw skips drawing.
        this.movie = Movie.decodeFile(path);
        this.reversed = false;
        this.startTime = SystemClock.uptimeMillis();
        this.loaded = true;
        if (this.movie != null)
            this.duration = (this.movie.duration() == 0) ? 1000 : this.movie.duration();
        // Relayout so that onMeasure recomputes the size and scale for the new movie.
        this.view.requestLayout();
    }

    /**
     * Milliseconds into the current loop, found by subtracting whole loops from the elapsed time.
     * With duration 1000 and 2300 ms elapsed, getCurrentFrame gives 2 and this returns 300.
     */
    public final int getFrameTime() {
        if (this.duration == 0)
            return 0;
        long uptimeMillis = SystemClock.uptimeMillis();
        int currentFrame = getCurrentFrame();
        return (int) (uptimeMillis - this.startTime - currentFrame * this.duration);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.movie != null) {
            int movieWidth = this.movie.width();
            int movieHeight = this.movie.height();
            // Example: a 200x100 movie in an exactly 100x100 view gives ratios 2 and 1 and scale
            // 2, so it is drawn at 100x50.
            if (widthMode == View.MeasureSpec.EXACTLY)
                this.widthRatio = (float) movieWidth / widthSize;
            if (heightMode == View.MeasureSpec.EXACTLY)
                this.heightRatio = (float) movieHeight / heightSize;
            this.scale = Math.max(this.widthRatio, this.heightRatio);
            GifImageView gifImageView = this.view;
            int measuredWidth;
            if (widthMode == View.MeasureSpec.EXACTLY) {
                measuredWidth = widthSize;
            } else {
                measuredWidth = movieWidth;
            }
            int measuredHeight;
            if (heightMode == View.MeasureSpec.EXACTLY) {
                measuredHeight = heightSize;
            } else {
                measuredHeight = movieHeight;
            }
            // Sides that are not exact fall back to the movie's own size.
            gifImageView.setMeasuredSize(measuredWidth, measuredHeight);
        } else {
            // Without a movie, the view's own measuring is used.
            this.view.superOnMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void drawFrame(Canvas canvas) {
        try {
            canvas.save();
            // Shrinks by scale around the top-left origin, which is where the frame is drawn.
            canvas.scale(1.0F / this.scale, 1.0F / this.scale);
            this.movie.draw(canvas, 0.0F, 0.0F);
            canvas.restore();
        } catch (Throwable throwable) {
            // Drawing errors are printed and not rethrown.
            throwable.printStackTrace();
        }
    }

    public boolean playing = true;

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Resuming needs a fresh invalidate because draw stops posting them while paused.
        if (this.playing)
            this.view.postInvalidateOnAnimation();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.movie != null)
            if (this.loaded && this.playing) {
                // Every odd loop plays the animation backwards
                if (getCurrentFrame() % 2 == 0) {
                    this.reversed = false;
                } else {
                    this.reversed = true;
                }
                // A reversed loop maps offset t to duration minus t. With duration 1000 and 1300
                // ms elapsed, loop 1 is odd and the offset is 300, so the movie is set to 700.
                if (this.reversed) {
                    this.movie.setTime(this.duration - getFrameTime());
                } else {
                    this.movie.setTime(getFrameTime());
                }
                drawFrame(canvas);
                // Posting another invalidate makes draw run again on the next animation frame;
                // this is the animation loop.
                if (this.playing)
                    this.view.postInvalidateOnAnimation();
            } else {
                // When paused or not loaded, the movie is redrawn at its last set time.
                drawFrame(canvas);
            }
    }

    /**
     * Count of whole loops since startTime; its parity picks forward or reversed playback.
     */
    public int getCurrentFrame() {
        if (this.duration == 0)
            return 0;
        return (int) ((SystemClock.uptimeMillis() - this.startTime) / this.duration);
    }
}
