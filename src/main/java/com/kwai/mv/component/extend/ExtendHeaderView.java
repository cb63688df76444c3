/*
 * Lays tabs out in a horizontally scrolling grid of two rows and keeps it in step with a
 * ViewPager. setTabs installs a new ExtendTabAdapter, and the selected index and current tab are
 * read from it. bindViewPager links page and tab selection in both directions and must run after
 * setTabs. The item decoration spaces the grid so that the first column sits further from the edge
 * and the lower row has extra room below.
 */
package com.kwai.mv.component.extend;

import app.core.main.util.CollectionUtils;
import app.core.main.tab.extend.ExtendTabAdapter;
import app.core.main.tab.base.TabAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kwai.mv.component.widget.MultiTabHost;

import java.util.List;

import androidx.annotation.NonNull;

public class ExtendHeaderView extends RecyclerView {

    /**
     * Replaced on each setTabs call, so listeners added before a later setTabs stay on the old
     * adapter.
     */
    public ExtendTabAdapter tabAdapter;
    public List<MultiTabHost.TabData> tabs;

    public ExtendHeaderView(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public ExtendHeaderView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ExtendHeaderView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        final int outerPadding = CollectionUtils.dpToPx(20);
        final int innerPadding = CollectionUtils.dpToPx(10);
        // In a horizontal grid with span count 2, positions fill each column top to bottom, so
        // positions 0 and 1 form the first column.
        setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        setItemAnimator(null);
        addItemDecoration(new RecyclerView.ItemDecoration(){

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    lp.getViewLayoutPosition();

                    outRect.set(0, 0, 0, 0);

                    // Items without grid layout params keep all offsets at zero.
                    if(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams){
                        GridLayoutManager.LayoutParams lp2 = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                        // pre-layout position when set, otherwise the current position
                        int layoutPosition = holder.getLayoutPosition();
                        // Positions 0 and 1 get a 20 dp left edge, and every later item gets 10
                        // dp. For example, position 3 gets 10 dp on the left and, being in span 1
                        // with the default one-span size, 0 dp above and 20 dp below.
                        if (layoutPosition > 1) {
                            outRect.left = innerPadding;
                            outRect.right = 0;
                        } else {
                            outRect.left = outerPadding;
                            outRect.right = 0;
                        }

                        // When the span index is 0, the tab gets 10 dp above and below; otherwise it gets
                        // nothing above and 20 dp below.
                        if (lp2.getSpanIndex() == 0) {
                            outRect.bottom = outRect.top = innerPadding;
                        } else {
                            outRect.top = 0;
                            outRect.bottom = outerPadding;
                        }
                    }
                }
            });
    }

    public void addOnTabSelectedListener(TabAdapter.OnTabSelectedListener listener) {
        // Throws if setTabs has not run yet, because tabAdapter is still null.
        tabAdapter.listeners.add(listener);
    }

    public MultiTabHost.TabData getCurrentTabData(){
        // Returns null for an empty list or an out-of-range index, including the -1 returned when
        // no adapter exists.
        if (CollectionUtils.isEmpty(tabs)) return null;
        if (getSelecteIndex() < 0 || getSelecteIndex() >= tabs.size()) return null;
        return tabs.get(getSelecteIndex());
    }

    public int getSelecteIndex(){
        if(tabAdapter != null){
            return tabAdapter.selectedIndex;
        }
        return -1;
    }

    public void setTabs(List<MultiTabHost.TabData> tabs) {
        this.tabs = tabs;
        tabAdapter = new ExtendTabAdapter();
        tabAdapter.setData(tabs);
        setAdapter(tabAdapter);
    }


    public void bindViewPager(ViewPager viewPager){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A selected page selects the matching tab and scrolls the grid to it.
                    if(tabAdapter != null){
                        tabAdapter.select(position);
                    }
                    smoothScrollToPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        addOnTabSelectedListener(new TabAdapter.OnTabSelectedListener() {
                                     @Override
                                     public void onTabSelected(int position, MultiTabHost.TabData newTabData) {
                                         // A tab chosen in the grid moves the pager to the same
                                         // position.
                                         viewPager.setCurrentItem(position);
                                     }
                                 });

    }
}
