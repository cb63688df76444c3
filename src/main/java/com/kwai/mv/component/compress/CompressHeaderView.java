/*
 * Shows tabs as a horizontal row and keeps that row in step with a ViewPager. setTabs installs a
 * fresh CompressTabAdapter over the tab list, and the selected index and current tab are read back
 * from that adapter. bindViewPager links both directions: a selected page selects and scrolls to
 * the matching tab, and a tab selection moves the pager. It registers a listener on the adapter,
 * so setTabs must come first.
 */
package com.kwai.mv.component.compress;

import app.core.main.util.CollectionUtils;
import app.core.main.tab.compress.CompressTabAdapter;
import app.core.main.tab.base.TabAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kwai.mv.component.widget.MultiTabHost;

import java.util.List;

import androidx.annotation.NonNull;

public class CompressHeaderView extends RecyclerView{

    /**
     * Replaced on each setTabs call, so listeners added before a later setTabs stay on the old
     * adapter.
     */
    public CompressTabAdapter tabAdapter;
    public List<MultiTabHost.TabData> tabs;

    public CompressHeaderView(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public CompressHeaderView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public CompressHeaderView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        final int padding = CollectionUtils.dpToPx(10);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setItemAnimator(null);
        addItemDecoration(new RecyclerView.ItemDecoration(){

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    lp.getViewLayoutPosition();

                    // Every item gets a 10 dp left offset and nothing on the other sides.
                    outRect.set(0, 0, 0, 0);

                    outRect.left = padding;
                }
            });
    }

    public void addOnTabSelectedListener(TabAdapter.OnTabSelectedListener listener) {
        // Throws if setTabs has not run yet, because tabAdapter is still null.
        tabAdapter.listeners.add(listener);
    }

    public MultiTabHost.TabData getCurrentTabData(){
        // Returns null for an empty tab list or an index outside it, including the -1 returned
        // when no adapter exists.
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
        tabAdapter = new CompressTabAdapter();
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
                    // The tab row follows the page: the adapter marks the tab as selected, and the
                    // list scrolls to bring it into view.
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
                    // A tab chosen in the row moves the pager to the same position.
                    viewPager.setCurrentItem(position);
                }
            });

    }
}
