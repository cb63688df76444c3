/*
 * Scales the swipe layout's progress down from its startScale. It also passes the raw interpolated
 * time to onShrinkProgress.
 */
package app.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.kwai.mv.fragment.recycler.widget.CustomSwipeRefreshLayout;

public class ShrinkAnimation extends Animation {

    public final CustomSwipeRefreshLayout layout;

    public ShrinkAnimation(CustomSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // For a startScale of 0.8 at time 0.5, this gives 0.4.
        float alpha = -layout.startScale * interpolatedTime + layout.startScale;
        layout.setAnimationProgress(alpha);//从 startScale 线性缩小到 0
        layout.onShrinkProgress(interpolatedTime);
    }
}
