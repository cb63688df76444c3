/*
 * On the view's first pre-draw pass, when its height is known, slides it up from one full height
 * below its place with an overshoot. A padding view is enlarged so the overshoot has room. The
 * listener removes itself, so it runs once.
 */
package app.prefs2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

public final class PreDrawSlideAnimator implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final float overshoot;
    public final View paddingView;

    public PreDrawSlideAnimator(View view, float overshoot, View paddingView) {
        this.view = view;
        this.overshoot = overshoot;
        this.paddingView = paddingView;
    }

    @Override
    public boolean onPreDraw() {
        float measuredHeight = view.getMeasuredHeight();
        float overshoot = this.overshoot;

        view.setTranslationY(measuredHeight);

        ValueAnimator animator = ValueAnimator.ofFloat(measuredHeight, 0);
        animator.setInterpolator(new OvershootInterpolator(this.overshoot));
        animator.setDuration(300);
        // sample the overshoot peak so the padding view can make room for it
        animator.setCurrentPlayTime((long) ((1 - overshoot * 2 / (3f * (overshoot + 1))) * 300));
        // Past the peak the animated value is below zero, so offset is the positive overshoot
        // distance. With overshoot 2 the sample time is (1 - 4/9) * 300 = 166 ms.
        final int offset = (int) (0 - (Float) animator.getAnimatedValue());
        paddingView.getLayoutParams().height += offset;
        paddingView.setPadding(paddingView.getPaddingLeft(),
                paddingView.getPaddingTop(),
                paddingView.getPaddingRight(),
                paddingView.getPaddingBottom() + offset);
        // Rewinds to the start so the animation plays from full height once started.
        animator.setCurrentPlayTime(0);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Adding offset puts the overshoot peak exactly at the laid-out place. At the end
                // the view rests offset pixels lower, which the extra bottom padding makes room
                // for.
                view.setTranslationY(value + offset);
            }
        });

        View[] views = {this.view};
        if (views.length != 0) {
            for (View v : views)
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animator.addListener(new LayerTypeResetListener(views));
        }
        animator.start();
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this frame, so the view is not drawn once at its old place
        // before the slide begins.
        return false;
    }
}
