/*
 * Makes a linear RecyclerView layout behave like a picker wheel. After every layout pass and every
 * horizontal scroll, updateItemScales shrinks each visible child by its distance from the
 * horizontal center and can also fade it. It records the largest child as selectedView and reports
 * focus candidates to the focus listener. When scrolling comes to rest, onScrollStateChanged finds
 * the largest child again and passes it to the ItemSelectedListener. The scale settings are read
 * on each pass, so a setter takes effect at the next layout or scroll.
 */
package com.kwai.mv.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.core.picker.PickerItemData;

import com.kwai.mv.activity.MainActivity;

public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * Holds the child with the largest scale from the most recent pass; only the view is kept, not
     * its adapter position.
     */
    public View selectedView;
    /**
     * Sets how much of its full size a child loses when its center sits at the layout's edge; with
     * the default 0.66, such a child ends at 0.34 scale.
     */
    public float scaleFactor;
    /**
     * Sets the lower bound for the computed scale. The default -1.0 only clamps children whose
     * center lies more than about three half-widths from the middle, so a real floor needs
     * setMinScale.
     */
    public float minScale;
    public ItemSelectedListener itemSelectedListener;
    public boolean alphaEnabled;
    public ItemFocusCallback focusListener;

    public interface ItemFocusCallback {
    }

    public interface ItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        this.scaleFactor = 0.66f;
        this.minScale = -1.0f;
        this.alphaEnabled = true;
    }

    public View getSelectedView() {
        return this.selectedView;
    }

    /**
     * Visits children in layout order, keeping a running maximum that starts at 0. A child becomes
     * the focus candidate only when its scale is strictly larger than that of every earlier child.
     */
    public final void updateItemScales() {
        float center = getWidth() / 2.0f;
        float maxScale = 0.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                int left = getDecoratedLeft(child);
                int right = getDecoratedRight(child);
                // Shrink items by their distance from the horizontal center, but not below minScale
                float scale = 1.0f - ((Math.abs(center - ((right + left) / 2.0f)) * this.scaleFactor) / center);
                // Example: a width of 1000 gives a center of 500. A child spanning 600 to 800 has
                // its middle 200 from center, so scale = 1 - 200 * 0.66 / 500 = 0.736. That value
                // is used for both axes and, when alphaEnabled, as alpha.
                float min = this.minScale;
                if (scale < min) {
                    scale = min;
                }
                child.setScaleX(scale);
                child.setScaleY(scale);
                if (this.alphaEnabled) {
                    child.setAlpha(scale);
                }
                if (maxScale < child.getScaleY()) {
                    this.selectedView = child;
                    // The focus listener must be a MainActivity.MainActivityItemCallback or the
                    // cast throws ClassCastException. The first candidate of a pass goes to
                    // onFirstFocusCandidate, and each later, larger one goes to
                    // onFocusCandidateChanged.
                    if (this.focusListener != null && maxScale != 0.0f) {
                        ((MainActivity.MainActivityItemCallback) this.focusListener).onFocusCandidateChanged(this.selectedView);
                    } else if (this.focusListener != null) {
                        ((MainActivity.MainActivityItemCallback) this.focusListener).onFirstFocusCandidate(this.selectedView);
                    }
                    maxScale = child.getScaleY();
                } else {
                    // Children that do not beat the running maximum and carry a PickerItemData tag
                    // are reported to the activity as not visible. A child that was a candidate
                    // earlier in the pass and was later overtaken is not reported here.
                    ItemFocusCallback itemFocusCallback3 = this.focusListener;
                    if (itemFocusCallback3 != null) {
                        MainActivity.MainActivityItemCallback mainActivityItemCallback = (MainActivity.MainActivityItemCallback) itemFocusCallback3;
                        if (child.getTag() instanceof PickerItemData) {
                            MainActivity.forwardCollectVisible(mainActivityItemCallback.activity, child, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In a vertical layout, no horizontal delta is consumed and no rescaling happens.
        if (getOrientation() != HORIZONTAL) {
            return 0;
        }
        int scrollHorizontallyBy = super.scrollHorizontallyBy(dx, recycler, state);
        // Rescaling after the offset is applied keeps the scales in step with the new child
        // positions.
        updateItemScales();
        return scrollHorizontallyBy;
    }

    public void setAlphaEnabled(boolean enabled) {
        this.alphaEnabled = enabled;
    }

    public void setFocusListener(ItemFocusCallback itemFocusCallback) {
        this.focusListener = itemFocusCallback;
    }

    public void setItemSelectedListener(ItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    public void setMinScale(float scale) {
        this.minScale = scale;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        updateItemScales();
    }

    public void setScaleFactor(float factor) {
        this.scaleFactor = factor;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is RecyclerView's idle state, so a selection is reported only once the list has
        // settled.
        if (state == 0) {
            float maxScale = 0.0f;
            int selectedIndex = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The strict comparison keeps the earliest child on ties. With no children,
                // selectedIndex stays 0, getChildAt returns null and no callback fires.
                if (child != null && maxScale < child.getScaleY()) {
                    maxScale = child.getScaleY();
                    selectedIndex = i;
                }
            }
            this.selectedView = getChildAt(selectedIndex);
            ItemSelectedListener onItemSelectedListener = this.itemSelectedListener;
            if (onItemSelectedListener != null && this.selectedView != null) {
                // The position passed is the child's index among the attached views, not its
                // adapter position.
                onItemSelectedListener.onItemSelected(getChildAt(selectedIndex), selectedIndex);
            }
        }
    }
}
