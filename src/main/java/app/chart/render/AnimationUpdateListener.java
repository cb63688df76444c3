package app.chart.render;

import android.animation.ValueAnimator;

/**
 * Passes the animated value to the renderer as its animation progress.
 */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LineChartRenderer renderer;

    public AnimationUpdateListener(LineChartRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The animator must produce Float values or the cast throws. This only stores the progress and
     * triggers no redraw.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Update animation
        renderer.animationProgress = (Float) animation.getAnimatedValue();
    }
}
