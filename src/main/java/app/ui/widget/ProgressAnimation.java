/*
 * Sets the swipe layout's animation progress straight from the interpolated time. Progress
 * therefore runs from 0 to 1 and follows whatever interpolator the animation uses.
 */
package app.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.kwai.mv.fragment.recycler.widget.CustomSwipeRefreshLayout;

public class ProgressAnimation extends Animation {
    public final CustomSwipeRefreshLayout layout;

    public ProgressAnimation(CustomSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        float alpha = interpolatedTime;
        layout.setAnimationProgress(alpha);
    }
}
