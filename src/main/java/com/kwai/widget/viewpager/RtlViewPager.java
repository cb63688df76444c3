/*
 * Shows a ViewPager's pages in reverse order when the device locale is right-to-left, while
 * callers keep working with logical positions. In RTL, setAdapter wraps the adapter in
 * ReversedPagerAdapter, which maps each position p to count - p - 1 before reaching the real
 * adapter. getAdapter, getCurrentItem and setCurrentItem undo that mapping through mirrorPosition.
 * Page change listeners are wrapped in RtlPageChangeListener so their callbacks carry logical
 * positions, and the shared suppressCallbacks flag silences them while the pager repositions
 * itself. An AdapterDataSetObserver re-syncs the position when the item count changes, and
 * SavedState records the direction so a restore under the other direction reapplies the saved
 * item.
 */
package com.kwai.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.text.TextUtilsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.widget.pager.PagerAdapterWrapper;

import java.util.Map;

public class RtlViewPager extends ViewPager {
    /**
     * Observer registered on the current ReversedPagerAdapter, or null when none is;
     * observeAdapter checks for null so it registers at most one.
     */
    public DataSetObserver adapterObserver;
    @NonNull
    public final Map<ViewPager.OnPageChangeListener, RtlPageChangeListener> listenerWrappers = new ArrayMap<>(1);
    /**
     * Set only for the span of setCurrentItemWithoutNotification; every RtlPageChangeListener
     * callback returns early while it is true, but listeners added unwrapped in LTR are not
     * affected.
     */
    public boolean suppressCallbacks;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Entry point used by ReversedPagerAdapter.syncCountChange.
     */
    public static void setCurrentItemSilently(RtlViewPager pager, int currentItem) {
        pager.setCurrentItemWithoutNotification(currentItem);
    }


    // Wrapped page change listeners stay silent while the item changes.
    private void setCurrentItemWithoutNotification(int mirrorPosition) {
        // The jump is not smooth, so its callbacks fire within this call, before the flag is
        // cleared. The argument is logical, because the overridden setCurrentItem mirrors it
        // again.
        suppressCallbacks = true;
        setCurrentItem(mirrorPosition, false);
        suppressCallbacks = false;
    }

    @Override
    public void addOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        // Each call creates a new wrapper, so the map always holds the most recent wrapper for a
        // listener.
        if (isRtl()) {
            RtlPageChangeListener proxyListener = new RtlPageChangeListener(listener);
            listenerWrappers.put(listener, proxyListener);
            listener = proxyListener;
        }
        super.addOnPageChangeListener(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        // In RTL the stored wrapper is removed from the map and passed on; a listener with no
        // stored wrapper yields null here.
        listener = isRtl() ? listenerWrappers.remove(listener) : listener;
        super.removeOnPageChangeListener(listener);
    }

    /**
     * Mirroring twice returns the original value, so the same method converts logical to physical
     * and back. With 5 pages, 0 becomes 4 and 3 becomes 1. Negative positions and every LTR
     * position pass through unchanged, and with no adapter in RTL the result is 0.
     */
    public final int mirrorPosition(int position) {
        if (position >= 0 && isRtl()) {
            position = getAdapter() == null ? 0 : (getAdapter().getCount() - position - 1);
        }
        return position;
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers only ever see their own adapter, so getCount on the result is the real item
        // count.
        if (adapter instanceof ReversedPagerAdapter) {
            return ((ReversedPagerAdapter) adapter).wrappedAdapter;
        }
        return adapter;
    }

    @Override
    public int getCurrentItem() {
        // The superclass tracks the physical slot; with 5 pages, physical 4 is reported as logical
        // 0.
        return mirrorPosition(super.getCurrentItem());
    }

    public boolean isRtl() {
        // Read from the current locale on every call, so each mapping follows the direction at the
        // moment of the call.
        return TextUtilsCompat.getLayoutDirectionFromLocale(getContext().getResources().getConfiguration().locale)
                == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the observer removed in onDetachedFromWindow; observeAdapter ignores adapters
        // that are not reversed.
        observeAdapter(super.getAdapter());
    }

    @Override
    public void onDetachedFromWindow() {
        PagerAdapter adapter = super.getAdapter();
        // Unregistering on detach means the adapter stops calling into a detached pager.
        if (adapter instanceof ReversedPagerAdapter && adapterObserver != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.superState);
        // The superclass restores the physical slot, which still matches when the direction is
        // unchanged. When it differs, the saved logical item is applied again and mirrored under
        // the new direction.
        if (ss.isRtl != isRtl()) {
            setCurrentItem(ss.currentItem, false);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the logical item, which stays meaningful under either direction.
        return new SavedState(super.onSaveInstanceState(),
                getCurrentItem(), isRtl());
    }

    @Override
    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter adapter = super.getAdapter();
        // The old wrapper's observer is dropped first, so it cannot react to a data set that is no
        // longer shown.
        if (adapter instanceof ReversedPagerAdapter && adapterObserver != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        // A null adapter or an LTR locale is passed through unwrapped.
        boolean shouldMirror = newAdapter != null && isRtl();
        PagerAdapter effectiveAdapter = shouldMirror ? new ReversedPagerAdapter(newAdapter) : newAdapter;
        if (shouldMirror) {
            // The observer is registered before the superclass sees the adapter. Its immediate
            // syncCountChange does nothing, because the new wrapper's cached count equals its
            // count.
            observeAdapter(effectiveAdapter);
        }
        super.setAdapter(effectiveAdapter);
        if (shouldMirror) {
            // Logical item 0 sits in the last physical slot, so with 5 pages the superclass shows
            // physical 4; this is done silently so wrapped listeners receive no selection for it.
            setCurrentItemWithoutNotification(0);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirrorPosition(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirrorPosition(item), smoothScroll);
    }

    public final void observeAdapter(PagerAdapter adapter) {
        // Registers only for a reversed adapter and only when no observer is held, then syncs once
        // at once.
        if (adapter instanceof ReversedPagerAdapter && adapterObserver == null) {
            adapterObserver = new AdapterDataSetObserver((ReversedPagerAdapter) adapter);
            adapter.registerDataSetObserver(adapterObserver);
            ((ReversedPagerAdapter) adapter).syncCountChange((ReversedPagerAdapter) adapter);
        }
    }

    /**
     * Inner class: reads the outer pager's suppressCallbacks flag, size and unwrapped adapter.
     */
    public class RtlPageChangeListener implements ViewPager.OnPageChangeListener {

        @NonNull
        public final ViewPager.OnPageChangeListener delegate;
        /**
         * Logical position last sent to onPageScrolled; -1 until the first scroll.
         */
        public int lastPosition;

        public RtlPageChangeListener(ViewPager.OnPageChangeListener delegate) {
            this.delegate = delegate;
            this.lastPosition = -1;
        }

        @Override
        public void onPageSelected(int position) {
            if (suppressCallbacks) {
                return;
            }
            // Converts the physical slot to the logical position.
            delegate.onPageSelected(mirrorIndex(position));
        }

        @Override
        public void onPageScrollStateChanged(int position) {
            if (suppressCallbacks) {
                return;
            }
            delegate.onPageScrollStateChanged(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (suppressCallbacks) {
                return;
            }
            // At rest the physical position is the shown page. During a drag the superclass
            // reports the left page, and in reversed order the right page, position + 1, is the
            // lower logical one. With 5 pages, a drag between physical 2 and 3 reports logical 1.
            if (positionOffset == 0f && positionOffsetPixels == 0) {
                lastPosition = mirrorIndex(position);
            } else {
                lastPosition = mirrorIndex(position + 1);
            }
            // Pixels are measured against the pager's client width. A width of 1080 with 324 px
            // gives 756, and an offset of 0 gives 0.
            int screenWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int currentLeft = screenWidth - positionOffsetPixels;
            int currentLeftPx = positionOffset == 0f ?
                    0 :
                    currentLeft;
            // The offset is measured from the other page, so 0.3 becomes 0.7; 0 stays 0.
            float currentLeftOffset = positionOffset > 0f ?
                    1f - positionOffset :
                    positionOffset;
            delegate.onPageScrolled(lastPosition, currentLeftOffset, currentLeftPx);
        }

        /**
         * Mirrors against the real adapter's count; with no adapter the index is returned
         * unchanged.
         */
        public final int mirrorIndex(int index) {
            PagerAdapter adapter = getAdapter();
            return adapter != null ? (adapter.getCount() - index - 1) : index;
        }
    }

    /**
     * Every method that takes a position mirrors it before passing it to the wrapped adapter.
     */
    public class ReversedPagerAdapter extends PagerAdapterWrapper {
        /**
         * Item count at construction or at the last syncCountChange; destroyItem uses it because
         * pages being removed were placed under that count.
         */
        public int cachedCount;

        public ReversedPagerAdapter(@NonNull PagerAdapter originalAdapter) {
            super(originalAdapter);
            cachedCount = originalAdapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 5 pages, physical slot 0 creates the real item 4.
            return super.instantiateItem(container, mirrorIndex(position));
        }

        // Mirrors against the count known before the last data set change.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, cachedCount - position - 1, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, mirrorIndex(position), object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(mirrorIndex(position));
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(mirrorIndex(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int position = super.getItemPosition(object);
            // Negative results are PagerAdapter flags, such as POSITION_NONE, not positions, so
            // they pass through unmirrored.
            return position >= 0 ? mirrorIndex(position) : position;
        }

        // On a count change, silently moves to the last item of the old data set and stores the new count.
        public static void syncCountChange(ReversedPagerAdapter adapter) {
            int count = adapter.getCount();
            // Acts only when the count has changed since it was last cached.
            if (count != adapter.cachedCount) {
                // The move happens before cachedCount is updated, so destroyItem calls made during
                // it still mirror with the old count. With a cached 5 and a new 7, logical 4 is
                // applied and lands on physical 2; an old count of 0 gives item 0.
                adapter.getPager().setCurrentItemSilently(adapter.getPager(),
                        Math.max(0, adapter.cachedCount - 1));
                adapter.cachedCount = count;
            }
        }

        private RtlViewPager getPager() {
            return RtlViewPager.this;
        }

        public final int mirrorIndex(int index) {
            // Uses this adapter's own current count, unlike destroyItem.
            return getCount() - index - 1;
        }
    }

    /**
     * Static, so it holds the reversed adapter explicitly rather than through an outer instance.
     */
    public static class AdapterDataSetObserver extends DataSetObserver {

        @NonNull
        public final ReversedPagerAdapter reversedAdapter;

        public AdapterDataSetObserver(ReversedPagerAdapter reversedAdapter) {
            this.reversedAdapter = reversedAdapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // Runs on every change notification for the reversed adapter; syncCountChange ignores
            // changes that keep the count.
            ReversedPagerAdapter.syncCountChange(reversedAdapter);
        }
    }

    /**
     * Parcelled state: the superclass state plus the logical item and the direction at save time.
     */
    public static class SavedState implements Parcelable {

        public static final Parcelable.ClassLoaderCreator<RtlViewPager.SavedState> CREATOR
                = new Parcelable.ClassLoaderCreator<RtlViewPager.SavedState>() {
            @Override
            public RtlViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new RtlViewPager.SavedState(in, loader);
            }

            @Override
            public RtlViewPager.SavedState createFromParcel(Parcel in) {
                return new RtlViewPager.SavedState(in, null);
            }

            @Override
            public RtlViewPager.SavedState[] newArray(int size) {
                return new RtlViewPager.SavedState[size];
            }
        };

        public Parcelable superState;
        public int currentItem;
        public boolean isRtl;

        public SavedState(Parcelable superState, int currentItem, boolean isRtl) {
            this.superState = superState;
            this.currentItem = currentItem;
            this.isRtl = isRtl;
        }

        public SavedState(Parcel in, ClassLoader loader) {
            // Falls back to this class's loader when the creator passes none.
            superState = in.readParcelable(loader != null ? loader : SavedState.class
                    .getClassLoader());
            currentItem = in.readInt();
            // Fields are read in the order writeToParcel writes them; the direction is stored as
            // one byte.
            isRtl = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);
            out.writeInt(currentItem);
            out.writeByte((byte) (isRtl ? 1 : 0));
        }
    }
}
