/*
 * Lays out a horizontal carousel that shrinks each child by its distance from the centre and
 * reports to a scale listener which child is focused. After a scroll, a layout, or a programmatic
 * scroll to a position, it rescales or selects. When scrolling stops, the largest child is
 * selected. Selecting a position looks up its template; when the template changes, it binds the
 * template to the fragment's presenter and may preload a reward ad. Both listeners are cast to
 * TemplateGalleryFragment's own implementations, so they must be those types.
 */
package com.kwai.mv.home.gallery;

import app.AppContext;
import app.ad.manager.AdConfig2;
import app.analytics.PhotoUtils;
import app.home.gallery.TemplateGalleryFragment;
import app.gallery.templates.GalleryItem;
import app.model2.MvTemplate;
import app.ad.AdPlacement;
import app.mvp.presenter.Presenter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.ad.sdk.PreloadOptions;
import xyz.fenverio.ad.KwaiAd;

public class GalleryLayoutManager extends LinearLayoutManager {

    /**
     * Sets the smallest scale a child can have; a child one full width or more away from the
     * centre gets exactly this.
     */
    public float minScale = 0.8F;

    /**
     * Stays -1 until selectItem first runs.
     */
    public int selectedPosition = -1;

    public SelectListener selectListener;

    public ScaleListener scaleListener;

    public GalleryLayoutManager(Context context, int orientation,
                                boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // Scales each child down the farther its center is from the center of the layout.
    public final void updateItemScales() {
        // Worked example: width 1000 gives a centre of 500; a child spanning 600 to 900 has
        // midpoint 750 and width 300. That gives delta = 250/300 ≈ 0.83 and scale = 1 - 0.2·0.83 ≈
        // 0.83.
        float center = getWidth() / 2.0F;
        float maxScale= 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                int childPos = getDecoratedLeft(child);

                float midPos = (getDecoratedRight(child) + childPos) / 2.0F;
                // delta is the distance from the centre measured in child widths, capped at 1: it
                // is 0 for a centred child and 1 for one a full width or more away.
                float delta = Math.min(Math.abs(center - midPos)/ getDecoratedMeasuredWidth(child), 1.0F);
                float scale = 1.0F + (this.minScale - 1.0F) * delta;
                // These clamps keep the scale within [minScale, 1].
                scale = Math.min(1, scale);
                scale = Math.max(this.minScale, scale);

                child.setScaleX(scale);
                child.setScaleY(scale);
                // Children are compared in child order against the largest scale seen so far. The
                // first child is always reported normal, and any later child larger than every
                // earlier one is reported focused. A child reported focused is not revisited, so
                // one pass can report several children focused when scales rise left to right.
                if(maxScale < scale){
                    if(scaleListener != null){
                        if(maxScale != 0) {
                            ((TemplateGalleryFragment.GalleryItemListener) scaleListener).onItemFocused(child);
                        }else {
                            ((TemplateGalleryFragment.GalleryItemListener) scaleListener).onItemNormal(child);
                        }
                    }
                    maxScale = scale;
                }else {
                    if(scaleListener != null){
                        ((TemplateGalleryFragment.GalleryItemListener) scaleListener).onItemNormal(child);
                    }
                }
                // This gets the distance delta, not the scale.
                if(scaleListener != null){
                    ((TemplateGalleryFragment.GalleryItemListener) scaleListener).onItemScaled(child,delta);
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        // Scrolls and rescales only when getOrientation() returns 0. Otherwise it reports no movement.
        if (getOrientation() == 0) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            // Rescales after the scroll so the scales match the new child positions.
            updateItemScales();
            return scrolled;
        }
        return 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Also rescales after each layout, so scales are right on first display and after data
        // changes.
        updateItemScales();
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
        // selectItem never reads its child argument, so a null from findViewByPosition does not
        // affect the result.
        selectItem(position,findViewByPosition(position));
    }

    public final void selectItem(int position,View child){
        // Recorded even when no listener is set.
        selectedPosition = position;
        if (selectListener != null) {
            TemplateGalleryFragment.TemplateSelectListener listener = (TemplateGalleryFragment.TemplateSelectListener) selectListener;
            MvTemplate previous = listener.currentTemplate;
            listener.currentTemplate = listener.fragment.getDataStore().getItem(position);
            // areEqual is a null-safe equals; reselecting the same template stops here, without
            // rebinding or preloading.
            if (!Intrinsics.areEqual(listener.currentTemplate, previous)) {
                MvTemplate template = listener.currentTemplate;
                if (template != null) {
                    TemplateGalleryFragment fragment = listener.fragment;
                    GalleryItem galleryItem = fragment.galleryItem;
                    // The position is set on galleryItem before binding, so the presenter receives
                    // the new position.
                    galleryItem.setPosition(position);
                    Presenter presenter = fragment.presenter;
                    if (presenter != null) {
                        presenter.bind(template, galleryItem);
                    }
                    // preload the reward ad for templates that need one
                    if (PhotoUtils.hasBadgeEight(listener.currentTemplate)) {
                        AdPlacement placement = AdPlacement.REWARD_HOME_START_MAKING;
                        // Preloads only when this placement is enabled in the ad config.
                        if (AdConfig2.INSTANCE.isAdEnabled(placement)) {
                            KwaiAd.INSTANCE.preloadAd(AppContext.get(), placement.getId(), java.util.Collections.emptyMap(), new PreloadOptions());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Picks the child with the greatest scaleY; on a tie the earlier child wins. With no
            // children, getChildAt(0) returns null and nothing is selected.
            int currentPosition = 0;
            float maxScale = 0.0F;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null && maxScale < child.getScaleY()) {
                    maxScale = child.getScaleY();
                    currentPosition = i;
                }
            }
            View view = getChildAt(currentPosition);
            if (view != null) {
                // getPosition converts the child index into the adapter position that selectItem
                // expects.
                selectItem(getPosition(view),view);
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // As with scrollToPositionWithOffset, a programmatic scroll selects the target position at
        // once.
        selectItem(position,findViewByPosition(position));
    }

    public void setSelectListener(SelectListener next) {
        selectListener = next;
    }

    public void setScaleListener(ScaleListener next) {
        scaleListener = next;
    }

    /**
     * Has no methods; selectItem casts it to TemplateGalleryFragment.TemplateSelectListener to
     * reach the fragment and current template.
     */
    public interface SelectListener {
    }

    /** Told which child is the focused (centre) one, which are not, and each child's scale. */
    public interface ScaleListener {
        void onItemFocused(View view);

        void onItemNormal(View view);

        void onItemScaled(View view, float value);
    }
}
