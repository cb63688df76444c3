/*
 * A horizontally scrolling strip of tab views bound to a ViewPager, which draws a rounded
 * indicator that slides under the tabs as pages scroll. setViewPager needs a pager that already
 * has an adapter: it registers two page listeners and builds one tab per page. Page-scroll
 * callbacks go through updateScrollPosition, which scrolls the strip and stores currentPosition
 * and positionOffset; onDraw reads these to place indicatorRect, and ColorPageListener blends the
 * tab text colours. Touch events and scrollSettleTask track a scroll state of 1 while dragging, 2
 * while settling and 0 when idle, and report it to the registered scroll listeners.
 */
package com.kwai.mv.fragment.tab.widget;

import app.home.template.tab.TemplateTabController;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.profile.album.MiscUtils;
import app.resource.ids.Styleables;
import app.ui.tabs.adapter.FragmentTabAdapter;
import app.ui.tabs.widget.DotTextView;
import a.a.a.p1.followtabs.TabStyler;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;
import androidx.annotation.NonNull;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * This is an empty marker; notify calls cast each entry to
     * TemplateTabController.OnScrollChangedListener, so a listener must implement that type too.
     */
    public interface ScrollListener {
    }

    /**
     * notifyTabAdded casts this listener to TabStyler, so that is the type it must have.
     */
    public interface TabAddedListener {
    }

    public LinearLayout tabsContainer;
    public ViewPager viewPager;

    /**
     * Set from the adapter count by populateTabs before any tab is added; addTab reads it to find
     * the last tab, and onMeasure reads it to walk the children.
     */
    public int tabCount;
    public int initScrollOffsetPosition;

    public int indicatorColor;
    public int indicatorHeight;
    public int indicatorMarginBottom;
    public int indicatorWidth;
    public int indicatorCornerRadius;

    public int tabNormalColor;
    public int tabSelectedColor;
    public int tabSpaceMargin;
    public int tabSpaceMarginEdge;

    public Paint indicatorPaint;
    public final Handler scrollHandler = new Handler(Looper.getMainLooper());
    public final List<ScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Width 0, height MATCH_PARENT (-1), weight 1, one instance shared by every tab in mode 1 so
     * that they split the strip width equally.
     */
    public final LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
    public final RectF indicatorRect = new RectF();
    /**
     * Read only by onMeasure: a value of 1 stretches the tabs when their natural widths fit.
     */
    public int mode;
    public TabAddedListener tabAddedListener;
    /**
     * Page the indicator starts from and the fraction (0 to 1) it has moved toward the next page;
     * written by updateScrollPosition, read by onDraw, and currentPosition is also saved with the
     * instance state.
     */
    public int currentPosition;
    public float positionOffset;
    /**
     * A value of -1 means no tab is selected yet; getChildAt(-1) returns null, so the first
     * setCurrentTab has nothing to deselect.
     */
    public int selectedTab = -1;
    /**
     * A value of 0 aligns the current tab's start, 1 centres it, and any other value scrolls to 0.
     */
    public int scrollMode = 0;
    /**
     * Last x passed to scrollTo, so repeated callbacks with the same result skip the call.
     */
    public int lastScrollX;
    /**
     * Scroll x recorded at the previous settle poll; the -1 start cannot match a real position, so
     * the first poll always reports settling.
     */
    public int settleScrollX = -1;
    /**
     * Reported to listeners: 0 idle, 1 dragging, 2 settling.
     */
    public int scrollState = 0;
    // Polls the scroll position until it stops changing, then reports the idle state.
    public final Runnable scrollSettleTask = new Runnable() {

        @Override
        public void run() {
            // For example, after a fling, polls that see 400, then 520, then 520 report 2, 2 and
            // then 0, because each poll compares against the value recorded 50 ms earlier.
            if (getScrollX() == settleScrollX) {
                scrollState = 0;
                notifyScrollListeners();
                // This also drops any copy of this task that another ACTION_UP queued, so polling
                // stops.
                scrollHandler.removeCallbacks(this);
                return;
            }
            scrollState = 2;
            notifyScrollListeners();
            settleScrollX = getScrollX();
            scrollHandler.postDelayed(this, 50L);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport makes the container at least as wide as the strip, which the weighted tabs
        // of mode 1 need; drawing is turned on because ViewGroups skip onDraw by default, and the
        // indicator is painted there.
        setFillViewport(true);
        setWillNotDraw(false);
        LinearLayout linearLayout = new LinearLayout(context);
        this.tabsContainer = linearLayout;
        // The tabs run horizontally, centered vertically. Clipping is off so tab content may draw
        // past its bounds.
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.tabsContainer.setClipChildren(false);
        this.tabsContainer.setClipToPadding(false);
        this.tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(this.tabsContainer);
        // Each attribute has a fallback: a black 3dp indicator, gray normal text, black selected
        // text and zero margins. An indicatorWidth of 0 means the indicator spans the full tab
        // width.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, Styleables.PagerSlidingTabStrip);
        this.indicatorColor = obtainStyledAttributes.getColor(Styleables.PagerSlidingTabStrip_pstsIndicatorColor, Color.BLACK);
        this.indicatorHeight = obtainStyledAttributes.getDimensionPixelSize(Styleables.PagerSlidingTabStrip_pstsIndicatorHeight, MiscUtils.dpToPx(3.0f));
        this.indicatorMarginBottom = obtainStyledAttributes.getDimensionPixelSize(Styleables.PagerSlidingTabStrip_pstsIndicatorMarginBottom, 0);
        this.indicatorWidth = obtainStyledAttributes.getDimensionPixelSize(Styleables.PagerSlidingTabStrip_pstsIndicatorWidth, 0);
        this.indicatorCornerRadius = obtainStyledAttributes.getDimensionPixelSize(Styleables.PagerSlidingTabStrip_pstsIndicatorCornerRadius, 0);
        this.tabNormalColor = obtainStyledAttributes.getColor(Styleables.PagerSlidingTabStrip_pstsTabNormalColor, Color.GRAY);
        this.tabSelectedColor = obtainStyledAttributes.getColor(Styleables.PagerSlidingTabStrip_pstsTabSelectedColor, Color.BLACK);
        this.tabSpaceMargin = obtainStyledAttributes.getDimensionPixelSize(Styleables.PagerSlidingTabStrip_pstsTabSpaceMargin, 0);
        this.tabSpaceMarginEdge = obtainStyledAttributes.getDimensionPixelSize(Styleables.PagerSlidingTabStrip_pstsTabSpaceMarginEdge, 0);
        obtainStyledAttributes.recycle();
        Paint paint = new Paint();
        this.indicatorPaint = paint;
        paint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * This needs viewPager and tabCount set first; a tab without a custom view becomes a
     * DotTextView showing its title.
     */
    public final void addTab(int position, TabItem tabItem) {
        final ViewPager viewPager = this.viewPager;
        if (tabItem.customView != null) {
            tabItem.tabView = tabItem.customView;
        } else {
            tabItem.tabView = new DotTextView(viewPager.getContext());
        }
        if (tabItem.tabView instanceof DotTextView) {
            ((DotTextView) tabItem.tabView).setText(tabItem.title);
        }
        // The click captures this position; selectTab runs the item's own listener and then moves
        // the pager to that page.
        tabItem.tabView.setOnClickListener(v -> tabItem.selectTab(viewPager, position, v));
        View view = tabItem.tabView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With 3 tabs, an edge of 24 and a space of 16, the margins are: tab 0 start 24 and end
        // 16, tab 1 end 16, tab 2 end 24. A single tab takes the position-0 branch and gets no
        // edge margin at its end.
        if (position == 0) {
            layoutParams.setMarginStart(this.tabSpaceMarginEdge);
            layoutParams.setMarginEnd(this.tabSpaceMargin);
        } else {
            if (position == this.tabCount - 1) {
                layoutParams.setMarginEnd(this.tabSpaceMarginEdge);
            } else {
                layoutParams.setMarginEnd(this.tabSpaceMargin);
            }
        }
        // The listener gets the params before addView applies them, so it can still change the
        // margins or the text view.
        if (view instanceof DotTextView) {
            notifyTabAdded(position, (DotTextView) view, layoutParams);
        }
        this.tabsContainer.addView(view, position, layoutParams);
    }

    public void addScrollListener(ScrollListener scrollListener) {
        if (scrollListener != null) {
            this.scrollListeners.add(scrollListener);
        }
    }

    /**
     * The cast is unchecked: a wrong VIEW type fails at the caller's assignment, and an index out
     * of range returns null.
     */
    public <VIEW extends View> VIEW getTabView(int position) {
        return (VIEW) tabsContainer.getChildAt(position);
    }

    public void notifyTabAdded(int position, DotTextView dotTextView, LinearLayout.LayoutParams layoutParams) {
        TabAddedListener tabAddedListener = this.tabAddedListener;
        if (tabAddedListener != null) {
            ((TabStyler) tabAddedListener).onTabAdded(position, dotTextView, layoutParams);
        }
    }

    /**
     * Rebuilds every tab from the adapter. Adapters marked CustomTabProvider supply their own
     * TabItem and are cast to FragmentTabAdapter; other adapters get a text tab tagged with its
     * index and titled with the page title.
     */
    public void populateTabs() {
        this.tabsContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < this.tabCount; i++) {
            if (this.viewPager.getAdapter() instanceof TabItem.CustomTabProvider) {
                addTab(i, ((FragmentTabAdapter) this.viewPager.getAdapter()).getTab(i));
            } else {
                addTab(i, new TabItem(Integer.toString(i), this.viewPager.getAdapter().getPageTitle(i)));
            }
        }

        int childCount = this.tabsContainer.getChildCount();
        if (childCount > 0) {
            for (int j = 0; j < childCount; j++) {
                View childAt = this.tabsContainer.getChildAt(j);
                // Text is drawn in the selected colour only when the view is both enabled and
                // selected; in every other state the wildcard row gives the normal colour.
                if (childAt instanceof DotTextView) {
                    ((DotTextView) childAt).setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_enabled, android.R.attr.state_selected}, StateSet.WILD_CARD}, new int[]{this.tabSelectedColor, this.tabNormalColor}));
                }
            }
        }

        setCurrentTab(this.viewPager.getCurrentItem());
    }

    /**
     * Listeners are called in the order they were added, each with the current scrollState.
     */
    public final void notifyScrollListeners() {
        for (int i = 0; i < this.scrollListeners.size(); i++) {
            ((TemplateTabController.OnScrollChangedListener) this.scrollListeners.get(i)).onScrollStateChanged(this, this.scrollState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The update is deferred to a later main-thread message instead of running inside this
        // callback, and it reapplies the stored position and offset.
        post(() -> updateScrollPosition(currentPosition, positionOffset));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in edit mode or while there are no tabs.
        if (!isInEditMode() && this.tabCount != 0) {
            updateIndicatorRect(currentPosition, positionOffset);
            indicatorPaint.setColor(indicatorColor);
            // The same radius is used on both axes.
            canvas.drawRoundRect(this.indicatorRect, (float) indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.initScrollOffsetPosition < this.tabsContainer.getChildCount()) {
            final View childAt = tabsContainer.getChildAt(this.initScrollOffsetPosition);
            final int left = childAt.getLeft();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int measuredWidthSum = 0;
        // The sum of natural tab widths, measured with the margins set in addTab; the loop assumes
        // the container holds tabCount children.
        for (int i = 0; i < tabCount; i++) {
            measuredWidthSum += tabsContainer.getChildAt(i).getMeasuredWidth();
        }
        // When the tabs fit, each tab switches to the shared weighted params and the strip is
        // measured again. For example, with a width of 1080 and tabs of 200 + 300 + 250 = 750,
        // each tab gets 360. The new params carry no margins.
        if (measuredWidthSum > 0 && width > 0 && measuredWidthSum <= width && mode == 1) {
            for (int j = 0; j < tabCount; j++) {
                tabsContainer.getChildAt(j).setLayoutParams(tabLayoutParams);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // The parcel must be the SavedState written by onSaveInstanceState; only the indicator
        // position comes back, and the layout is requested again.
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only currentPosition is stored on top of the base scroll view state.
        Parcelable parcelableOnSaveInstanceState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelableOnSaveInstanceState);
        savedState.position = this.currentPosition;
        return savedState;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (int index = 0; index < this.scrollListeners.size(); index++) {
            ((TemplateTabController.OnScrollChangedListener) scrollListeners.get(index)).onScrollChanged(this, left, oldLeft);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Lifting the finger starts settle polling; each move cancels pending polls and reports
        // dragging again. Other actions leave scrollState unchanged.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                scrollHandler.post(scrollSettleTask);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollHandler.removeCallbacks(scrollSettleTask);
                this.scrollState = 1;
                notifyScrollListeners();
                break;
        }
        // The event always reaches HorizontalScrollView, which does the actual scrolling.
        return super.onTouchEvent(motionEvent);
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored. The selected flag drives the text colour list set in
        // populateTabs.
        if (position < this.tabCount && position >= 0) {
            View previousTab = tabsContainer.getChildAt(this.selectedTab);
            if (previousTab != null) {
                previousTab.setSelected(false);
            }
            View currentTab = tabsContainer.getChildAt(position);
            if (currentTab != null) {
                currentTab.setSelected(true);
            }
            this.selectedTab = position;
        }
    }

    public void setGravity(int gravity) {
        tabsContainer.setGravity(gravity);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setInitScrollOffsetPosition(int initScrollOffsetPosition) {
        this.initScrollOffsetPosition = initScrollOffsetPosition;
    }

    /**
     * onMeasure reads mode, so the container is re-laid out for it to take effect.
     */
    public void setMode(int mode) {
        this.mode = mode;
        tabsContainer.requestLayout();
    }

    public void setOnTabAddedListener(TabAddedListener tabAddedListener) {
        this.tabAddedListener = tabAddedListener;
    }

    /**
     * updateScrollPosition reads this, so a new mode shows on the next page scroll or
     * configuration change.
     */
    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
        tabsContainer.requestLayout();
    }

    /**
     * Call this once per pager, after its adapter is set: each call adds two more page listeners,
     * and a pager without an adapter throws IllegalStateException.
     */
    public void setViewPager(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(new IndicatorPageListener());
            viewPager.addOnPageChangeListener(new ColorPageListener());
            populateTabs();
            return;
        }
        throw new IllegalStateException("ViewPager does not have adapter instance.");
    }

    /**
     * Data for one tab; addTab fills tabView with either customView or a new DotTextView.
     */
    public static class TabItem {
        public View.OnClickListener clickListener;
        public View customView;
        public String tag;
        public CharSequence title;
        public View tabView;

        public interface CustomTabProvider {
        }

        public TabItem(@NonNull String tag, CharSequence title) {
            this.tag = tag;
            this.title = title;
        }

        /**
         * The optional listener receives the tab view before the page changes; setCurrentItem then
         * leads to onPageSelected, which updates the selection.
         */
        public void selectTab(ViewPager viewPager, int position, View view) {
            if (clickListener != null) {
                clickListener.onClick(tabView);
            }
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Carries currentPosition across view recreation; the parcel holds the super state followed by
     * one int, and both constructors and writeToParcel must keep that order.
     */
    public static final class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int position;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(position);
        }

        public SavedState(Parcel parcel) {
            super(parcel);
            position = parcel.readInt();
        }
    }

    public final class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Page positions with no matching tab view are ignored.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            updateScrollPosition(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When paging stops, the strip snaps to the current item with zero offset, so no
            // fraction from the last scroll callback remains.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateScrollPosition(viewPager.getCurrentItem(), 0.0f);
            }
        }
    }

    /**
     * Scrolls the strip toward the given tab plus a fraction of the way to the next one, then
     * stores the position and offset that onDraw uses for the indicator.
     */
    public void updateScrollPosition(int position, float f) {
        int scrollX;
        if (tabCount == 0) {
            return;
        }
        if (position < 0 || position >= tabCount) {
            return;
        }
        final View childAt = tabsContainer.getChildAt(position);
        final View childAt2 = position + 1 < tabsContainer.getChildCount() ? tabsContainer.getChildAt(position + 1) : null;
        int measuredWidth = childAt != null ? childAt.getWidth() : 0;
        if (scrollMode == 0) {
            int margin = position == 0 ? tabSpaceMarginEdge : tabSpaceMargin;
            // For example, tab 1 at left 240 with width 120, margin 16 and f 0.25 gives (240 - 16)
            // + (136 * 0.25) = 258. This mode does not check layout direction.
            scrollX = (childAt.getLeft() - margin) + ((int) ((measuredWidth + margin) * f));
        } else if (scrollMode != 1) {
            scrollX = 0;
        } else {
            int width = childAt2 != null ? childAt2.getWidth() : 0;
            int nextMargin = childAt2 != null ? tabSpaceMargin : 0;
            // For example, a tab at left 300, width 100, in a strip 400 wide gives 300 + 50 - 200
            // = 150. Moving toward a next tab of width 120 with margin 16 at offset 0.5 shifts by
            // (110 + 16) * 0.5 = 63, and the sign follows the layout direction.
            int left = (childAt.getLeft() + (measuredWidth / 2)) - (getWidth() / 2);
            int shift = (int) ((((width + measuredWidth) / 2.0f) + nextMargin) * f);
            scrollX = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR ? left + shift : left - shift;
        }
        if (scrollX != lastScrollX) {
            lastScrollX = scrollX;
            scrollTo(scrollX, 0);
        }
        // A full offset is stored as the next tab at zero; for example, (2, 1.0) becomes (3, 0).
        if (f == 1.0f) {
            position++;
            f = 0.0f;
        }
        this.currentPosition = position;
        this.positionOffset = f;
    }

    /**
     * Interpolates the indicator between this tab and the next one. For example, with
     * indicatorWidth 40, a tab spanning 100..200 gives 130..170, and a next tab spanning 220..340
     * gives 260..300, so at f 0.5 the indicator spans 195..235.
     */
    public void updateIndicatorRect(int position, float f) {
        final View childAt = tabsContainer.getChildAt(position);
        if (childAt == null) {
            return;
        }
        float left = (float) childAt.getLeft();
        float right = (float) childAt.getRight();
        if (indicatorWidth > 0) {
            float center = (childAt.getLeft() + childAt.getRight()) / 2.0f;
            right = center + indicatorWidth / 2.0f;
            left = center - indicatorWidth / 2.0f;
        }
        if (f > 0.0f && position < tabCount - 1) {
            View childAt2 = this.tabsContainer.getChildAt(position + 1);
            float left2 = (float) childAt2.getLeft();
            float right2 = (float) childAt2.getRight();
            if (indicatorWidth > 0) {
                float center2 = (childAt2.getLeft() + childAt2.getRight()) / 2.0f;
                right2 = center2 + indicatorWidth / 2.0f;
                left2 = center2 - indicatorWidth / 2.0f;
            }
            left = (left * (1.0f - f)) + (left2 * f);
            right = (right * (1.0f - f)) + (right2 * f);
        }
        // The bottom edge sits indicatorMarginBottom above the strip bottom; for example, with
        // height 120, indicatorHeight 6 and margin 10, the indicator spans 104..110.
        final int height = getMeasuredHeight();
        RectF rectF = this.indicatorRect;
        rectF.left = left;
        rectF.top = (float) ((height - this.indicatorHeight) - this.indicatorMarginBottom);
        rectF.right = right;
        rectF.bottom = (float) (height - this.indicatorMarginBottom);
    }

    /**
     * On each page scroll it recolours every DotTextView. setTextColor with a single colour
     * replaces the state-based list set in populateTabs, so the selected flag stops affecting text
     * colour after the first scroll.
     */
    public class ColorPageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View child = tabsContainer.getChildAt(i);
                if (child instanceof DotTextView) {
                    TextView textView = (DotTextView) child;
                    // The current and next tabs blend the same two colours in opposite order by
                    // positionOffset, and every other tab is set to the normal colour.
                    if (i == position) {
                        textView.setTextColor(MiscUtils.evaluateColor(positionOffset, tabSelectedColor, tabNormalColor));
                    } else if (i == position + 1) {
                        textView.setTextColor(MiscUtils.evaluateColor(positionOffset, tabNormalColor, tabSelectedColor));
                    } else {
                        textView.setTextColor(tabNormalColor);
                    }
                }
            }
        }
    }
}
