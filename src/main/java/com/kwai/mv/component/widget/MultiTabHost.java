/*
 * A horizontal RecyclerView that shows one tab per TabData and keeps the selection in a
 * TabAdapter. setTabs creates that adapter, and getSelecteIndex, selectTab and getCurrentTabData
 * read or drive its selection. setTabs must run before addTabListener or bindViewPager, because
 * both use tabAdapter directly. bindViewPager links the tab row and a ViewPager both ways by
 * position: a page change selects the tab, and a tab selection changes the page.
 */
package com.kwai.mv.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.core.main.util.CollectionUtils;
import app.core.main.tab.base.TabAdapter;

import androidx.annotation.NonNull;

public class MultiTabHost extends RecyclerView {

  public static class TabData {
    public String title;
    public long categoryId;
    public String tag;
    public int index;

    public TabData(int index, String title, long categoryId) {
      this.index = index;
      this.title = title;
      this.categoryId = categoryId;
    }

    public TabData(int index, String title, long categoryId, String tag) {
      this.index = index;
      this.title = title;
      this.categoryId = categoryId;
      this.tag = tag;
    }
  }

  public List<TabData> tabs;
  public TabAdapter tabAdapter;

  public MultiTabHost(@NonNull Context context) {
    super(context);
    initLayout();
  }

  public MultiTabHost(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout();
  }

  public MultiTabHost(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout();
  }

  /**
   * Every constructor calls this, so tabs always lie in a single horizontal row, and item change
   * animations are turned off.
   */
  public final void initLayout() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    setLayoutManager(layoutManager);
    setItemAnimator(null);
  }

  public void addTabListener(TabAdapter.OnTabSelectedListener tabSelectedListener) {
    tabAdapter.listeners.add(tabSelectedListener);
  }

  /**
   * Returns null when tabs is null or empty, or when the selected index is outside the list, such
   * as the -1 returned before any adapter exists.
   */
  public TabData getCurrentTabData() {
    if (CollectionUtils.isEmpty(tabs)) {
      return null;
    }
    int tabIndex = getSelecteIndex();
    if (tabIndex >= 0 && tabIndex < tabs.size()) {
      return tabs.get(tabIndex);
    }
    return null;
  }

  /**
   * Returns -1 until setTabs has created an adapter.
   */
  public int getSelecteIndex() {
    if (tabAdapter != null) {
      return tabAdapter.selectedIndex;
    }
    return -1;
  }

  public void selectTab(int index) {
    if (tabAdapter != null) {
      tabAdapter.select(index);
    }
  }

  /**
   * Each call builds a new adapter. Listeners added to the previous adapter stay on it, so
   * addTabListener or bindViewPager must be called again after every setTabs.
   */
  public void setTabs(List<TabData> tabs) {
    this.tabs = tabs;

    tabAdapter = new TabAdapter();
    tabAdapter.setData(tabs);
    setAdapter(tabAdapter);
  }

  public void bindViewPager(ViewPager viewPager) {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int position) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if (tabAdapter != null) {
          tabAdapter.select(position);
        }
        smoothScrollToPosition(position);
      }
    });

    // The reverse direction: tab index N sets pager item N, so tab and page positions must match.
    addTabListener(new TabAdapter.OnTabSelectedListener() {
      @Override
      public void onTabSelected(int index, TabData tabData) {
        viewPager.setCurrentItem(index);
      }
    });
  }
}
