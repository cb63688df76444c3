/*
 * Shows a horizontal strip of tabs backed by a TabAdapter and can keep that strip in step with a
 * ViewPager. setTabs stores the list and builds a fresh adapter, passing in the current selectable
 * flag. getSelecteIndex and getCurrentTabData then read the selection from that adapter.
 * bindViewPager links both ways: a page change selects the matching tab and scrolls to it, and a
 * TabListener holding the pager is registered on the adapter. Because addTabListener and
 * bindViewPager reach into the adapter, setTabs must run before either of them.
 */
package com.braderia.drabelia.mv.tabhost;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.profile.album.MiscUtils;
import app.tabs.adapter.TabAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public class MultiTabHost extends RecyclerView {

    /**
     * Null until setTabs runs. Each setTabs call replaces it, and listeners added to the previous
     * adapter stay with that old adapter.
     */
    public TabAdapter adapter;
    public List<TabData> tabs;
    public boolean selectable = true;

    public MultiTabHost(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public MultiTabHost(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public MultiTabHost(@NonNull Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        LinearLayoutManager linearLayoutManager =
            new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        // With no item animator, selection changes rebind tabs without change animations.
        setItemAnimator(null);
    }

    /**
     * Needs the adapter built by setTabs; before that, adapter is null and this call throws a
     * NullPointerException.
     */
    public void addTabListener(TabAdapter.TabEntry tabEntry) {
        adapter.listeners.add(tabEntry);
    }

    /**
     * Read only when setTabs builds a new adapter, so it must be set before setTabs to take
     * effect.
     */
    public void setSelectable(boolean can) {
        this.selectable = can;
    }

    /**
     * Returns null when MiscUtils.isEmptyObject reports the list empty, or when the selection
     * falls outside it, e.g. index -1 with no adapter, or index 5 with three tabs.
     */
    public TabData getCurrentTabData() {
        if (MiscUtils.isEmptyObject(tabs)) {
            return null;
        }
        if (getSelecteIndex() < 0 || getSelecteIndex() >= tabs.size()) {
            return null;
        }
        return tabs.get(getSelecteIndex());
    }

    public int getSelecteIndex() {
        return adapter != null ? adapter.selectedIndex : -1;
    }

    public void setTabs(List<TabData> tabs) {
        this.tabs = tabs;
        adapter = new TabAdapter(selectable);
        adapter.setData(tabs);
        setAdapter(adapter);
    }

    public void bindViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    // The tab is selected before scrolling, so the highlighted tab is brought into
                    // view when the pager lands on a page whose tab is off screen.
                    adapter.selectTab(position);
                }
                MultiTabHost.this.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Registers the reverse link, through the adapter's listener list, from tab clicks back to
        // this pager.
        addTabListener(new TabListener(viewPager));
    }

    /** Tab clicks page the bound ViewPager to the clicked tab (see TabAdapter). */
    public static class TabListener implements TabAdapter.TabEntry {
        public final ViewPager viewPager;

        public TabListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }


    public static class TabData {
        public String title;
        public long id;
        public int index;

        public TabData(int index, String title, long id, String url) {
            this.index = index;
            this.title = title;
            this.id = id;
        }

        public TabData(int index, String title, long id) {
            this.index = index;
            this.title = title;
            this.id = id;
        }
    }
}
