package com.kwai.mv.fragment.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The list pages' pull-to-refresh layout: androidx's SwipeRefreshLayout with the hooks that the
 * progress and shrink animations (app.ui.widget) drive: the spinner's scale, the scale a shrink
 * starts from, and the spinner's way back to its start offset while it shrinks.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    /** Scale the spinner has when a shrink starts; the shrink runs it down to 0. */
    public float startScale = 1.0F;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scales the spinner: 0 hides it, 1 is full size. */
    public void setAnimationProgress(float progress) {
        View spinner = spinner();
        spinner.setScaleX(progress);
        spinner.setScaleY(progress);
    }

    /**
     * Moves the spinner from where the shrink started back toward its resting offset: 0 leaves it
     * where it was, 1 puts it back at the top.
     */
    public void onShrinkProgress(float interpolatedTime) {
        View spinner = spinner();
        int targetTop = mFrom + (int) ((mOriginalOffsetTop - mFrom) * interpolatedTime);
        ViewCompat.offsetTopAndBottom(spinner, targetTop - spinner.getTop());
    }

    /** SwipeRefreshLayout adds its spinner as its first child, before any content view. */
    private View spinner() {
        return getChildAt(0);
    }
}
