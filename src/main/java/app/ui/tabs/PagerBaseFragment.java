/*
 * Base for a fragment that shows child fragments as swipeable tabs: subclasses give the layout and
 * the tab list, and onViewCreated wires a FragmentTabAdapter, ViewPager, PageChangeListener and
 * tab strip together. A page can be asked for by index or tab name before the view exists. That
 * request is kept in pendingIndex or currentTabName, and getDefaultIndex turns it into the first
 * page shown. The current position is written to the saved state and selected again in
 * onViewStateRestored. currentIndex is shared with PageChangeListener, which reads it as the
 * previous page and then updates it.
 */
package app.ui.tabs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.profile.album.MiscUtils;
import app.resource.ids.ResourceIds;
import app.quote.fragment.VisibleHintFragment;
import app.list.recycler.ListHost;
import app.ui.tabs.adapter.FragmentTabAdapter;
import app.ui.tabs.adapter.TabInfo;

import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip;

import java.util.List;
import androidx.annotation.NonNull;

public abstract class PagerBaseFragment extends VisibleHintFragment implements ListHost {

    /**
     * Null until onViewCreated, which getFragment and getDefaultIndex check for; setTabs replaces
     * it with a new instance.
     */
    public FragmentTabAdapter adapter;
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public int currentIndex;
    /**
     * Tab tag asked for by selectTab before the view existed; getDefaultIndex gives it priority
     * over pendingIndex.
     */
    public String currentTabName;

    // Page index requested before the view pager existed.
    public int pendingIndex = -1;

    /**
     * Needs adapter set; returns -1 for an empty or unknown name.
     */
    public int indexOfTab(String tabName) {
        return adapter.indexOfTab(tabName);
    }

    /**
     * Also null when the page at position is not live, since the adapter only keeps fragments it
     * has added and not yet destroyed.
     */
    public Fragment getFragment(int position) {
        return adapter == null ? null : adapter.getFragment(position);
    }

    /**
     * Needs adapter set; yields "" when the position has no tab or the tab has no title.
     */
    public String getTabTitle(int position) {
        PagerSlidingTabStrip.TabItem tabItem = adapter.getTab(position);
        return tabItem != null && tabItem.title != null ? tabItem.title.toString() : "";
    }

    public void setCurrentTabName(String name) {
        this.currentTabName = name;
    }

    public Fragment getCurrentFragment() {
        return getFragment(getCurrentIndex());
    }

    /**
     * Before the view pager exists, this falls back to the page the pending requests would open.
     */
    public int getCurrentIndex() {
        return viewPager != null ? viewPager.getCurrentItem() : getDefaultIndex();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onViewStateRestored.
        outState.putInt("current_position", getCurrentIndex());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FragmentTabAdapter(getActivity(), getChildFragmentManager());
        viewPager = view.findViewById(ResourceIds.view_pager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setAdapter(adapter);
        // createTabs is called only here, after the adapter is attached; if isEmptyObject reports
        // the list empty, no tabs are set and currentIndex keeps its value.
        List<TabInfo> tabInfo = createTabs();
        if (!MiscUtils.isEmptyObject(tabInfo)) {
            adapter.setTabs(tabInfo);
            currentIndex = getDefaultIndex();
            viewPager.setCurrentItem(currentIndex);
        }
        tabStrip = view.findViewById(ResourceIds.tabs);
        // The strip is bound only after the tabs are set, so it gets a pager that already has its
        // pages.
        tabStrip.setViewPager(viewPager);
    }

    public abstract List<TabInfo> createTabs();

    public abstract int getLayoutId();

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 marks that no position was saved; a saved one is selected without animation,
            // since the pager already exists once the view is created.
            int position = savedInstanceState.getInt("current_position", -1);
            if (position != -1) {
                selectPage(position);
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    public String resolveTabName(){
        // Order: the requested tab name, else the title of the pending page, else
        // getDefaultTabName.
        return !TextUtils.isEmpty(currentTabName) ? currentTabName : pendingIndex >= 0 ? getTabTitle(pendingIndex) : getDefaultTabName();
    }

    public String getDefaultTabName() {
        return "";
    }


    public final int getDefaultIndex() {
        // A pending index wins only when no tab name was asked for. Otherwise, e.g. a requested
        // tag found at index 2 gives 2; with no name and no pending index, the default "" matches
        // no tag and 0 is used.
        if (TextUtils.isEmpty(currentTabName) && pendingIndex >= 0) {
            return pendingIndex;
        }
        if (resolveTabName() != null && adapter != null) {
            int index = indexOfTab(resolveTabName());
            if (index >= 0) {
                return index;
            }
        }
        return 0;
    }

    public void setCurrentItem(int index, boolean smoothScroll) {
        if (viewPager == null) {
            // Picked up by getDefaultIndex once the view is created.
            pendingIndex = index;
        } else {
            viewPager.setCurrentItem(index, smoothScroll);
        }
    }

    public void selectPage(int index) {
        setCurrentItem(index, false);
    }

    public void selectTab(String tabName) {
        selectTab(tabName, false);
    }

    public void selectTab(String tabName, boolean smoothScroll) {
        // Before the view exists, the name is kept for getDefaultIndex; afterwards an unknown name
        // passes -1 to setCurrentItem.
        if (viewPager == null) {
            currentTabName = tabName;
        } else {
            setCurrentItem(adapter.indexOfTab(tabName), smoothScroll);
        }
    }

    /**
     * Must run after onViewCreated, as it uses viewPager and tabStrip. The new adapter starts
     * without the old one's live fragments and saved page states, and the strip's populateTabs is
     * then called.
     */
    public void setTabs(List<TabInfo> tabInfos) {
        adapter = new FragmentTabAdapter(getActivity(), getChildFragmentManager());
        adapter.setTabs(tabInfos);
        viewPager.setAdapter(adapter);
        tabStrip.populateTabs();
    }
}
