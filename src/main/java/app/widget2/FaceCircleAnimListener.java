/*
 * Feeds each animation frame into a FaceCircleProgressView: the animated value becomes its
 * progressSweep, and the view is invalidated so it redraws with the new sweep.
 */
package app.widget2;

import android.animation.ValueAnimator;

import com.braderia.drabelia.widget.FaceCircleProgressView;

public class FaceCircleAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final FaceCircleProgressView progressView;

    public FaceCircleAnimListener(FaceCircleProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast throws.
        this.progressView.progressSweep = (Float) animator.getAnimatedValue();
        FaceCircleProgressView.ProgressListener progressListener = this.progressView.progressListener;
        this.progressView.invalidate();
    }
}
