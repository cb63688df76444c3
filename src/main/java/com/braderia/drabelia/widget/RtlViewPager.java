/*
 * Presents page indices in reading order: when the layout runs right to left, every index going in
 * or out is mirrored as count − 1 − index, so page 0 is the rightmost. Listeners added through
 * addOnPageChangeListener are kept in this class's own list, and one listener registered on
 * ViewPager in the constructor forwards each event to them with mirrored positions. scrollEnabled
 * can turn off touch scrolling while programmatic page changes keep working.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;
import app.util.LayoutDirectionUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class RtlViewPager extends ViewPager {
    /**
     * Listeners that receive mirrored positions; ViewPager itself holds only the forwarding
     * listener.
     */
    public List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    /**
     * When false, touch events are neither intercepted nor handled, so swiping does nothing.
     */
    public boolean scrollEnabled = true;

    public RtlViewPager(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void addOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        this.pageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        this.pageChangeListeners.remove(listener);
    }

    @Override
    public int getCurrentItem() {
        if (getAdapter() == null) {
            return 0;
        }
        // With 5 pages in RTL, ViewPager's item 0 is reported as 4; without an adapter 0 is
        // returned.
        return LayoutDirectionUtils.isRtl() ? (getAdapter().getCount() - 1) - super.getCurrentItem() : super.getCurrentItem();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return this.scrollEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.scrollEnabled && super.onTouchEvent(motionEvent);
    }

    @Override
    public void setCurrentItem(int item) {
        if (getAdapter() == null) {
            return;
        }
        // The layout direction is checked on every call rather than stored.
        if (LayoutDirectionUtils.isRtl()) {
            // Item 1 of 5 in RTL moves ViewPager to item 3; without an adapter the call is
            // ignored.
            super.setCurrentItem((getAdapter().getCount() - 1) - item);
        } else {
            super.setCurrentItem(item);
        }
    }

    public RtlViewPager(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Forwards page events to the registered listeners with positions mirrored in RTL layouts
        super.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
                if (RtlViewPager.this.getAdapter() == null) {
                    return;
                }
                for (ViewPager.OnPageChangeListener listener : RtlViewPager.this.pageChangeListeners) {
                    if (LayoutDirectionUtils.isRtl()) {
                        // While ViewPager scrolls between internal pages p and p + 1, the mirrored
                        // left page is count − 2 − p and the offset is inverted: with 5 pages, p =
                        // 1 and offset 0.3 are reported as page 2 and 0.7. At rest the page is
                        // simply mirrored, and offsetPixels is passed unchanged.
                        listener.onPageScrolled(positionOffset > 0 ? (RtlViewPager.this.getAdapter().getCount() - 2) - position : (RtlViewPager.this.getAdapter().getCount() - 1) - position, positionOffset > 0 ? 1 - positionOffset : positionOffset, offsetPixels);
                    } else {
                        listener.onPageScrolled(position, positionOffset, offsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (RtlViewPager.this.getAdapter() == null) {
                    return;
                }
                for (ViewPager.OnPageChangeListener listener : RtlViewPager.this.pageChangeListeners) {
                    if (LayoutDirectionUtils.isRtl()) {
                        // The selected page is mirrored the same way as in getCurrentItem.
                        listener.onPageSelected((RtlViewPager.this.getAdapter().getCount() - 1) - position);
                    } else {
                        listener.onPageSelected(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll states carry no position and are forwarded as they are, even without an
                // adapter.
                for (ViewPager.OnPageChangeListener listener : RtlViewPager.this.pageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, ResourceIds.RtlViewPager);
        // Scrolling stays on unless enable_scrollable is set to false in the layout.
        this.scrollEnabled = attributes.getBoolean(ResourceIds.RtlViewPager_enable_scrollable, true);
        attributes.recycle();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getAdapter() == null) {
            return;
        }
        if (LayoutDirectionUtils.isRtl()) {
            super.setCurrentItem((getAdapter().getCount() - 1) - item, smoothScroll);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
