/*
 * Draws a horizontal row of equal-width tabs, each a title plus an indicator view, and highlights
 * one tab at a time. setTabs rebuilds the row and the tabViews list from the titles, and selectTab
 * recolors every title and shows only the chosen indicator. setupWithViewPager stores the pager
 * and follows its page changes, while tab clicks move the pager. Colors are read when a tab is
 * selected, and the indicator drawable when tabs are built, so set them before the calls that use
 * them.
 */
package com.braderia.drabelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.core.main.util.CollectionUtils;
import app.base.core.widget.Colors;
import app.base.core.widget.Drawables;
import app.base.core.widget.Ids;
import app.base.core.widget.Layouts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleTabHost extends LinearLayout {
    /**
     * Stays null until setupWithViewPager is called; while it is null, tab clicks do nothing, not
     * even highlight the tab.
     */
    public ViewPager viewPager;
    /**
     * One pair per tab in display order, with the title text first and the indicator view second;
     * each setTabs call rebuilds it and selectTab indexes into it.
     */
    public List<Pair<TextView, View>> tabViews = new ArrayList<>();
    public LayoutInflater inflater;
    public int unselectedColor;
    public int selectedColor;
    public int indicatorRes = Drawables.simple_indicator;

    public SimpleTabHost(Context context) {
        super(context);
        initView();
    }

    /**
     * Default colors come from the white and white_alpha60 resources; the setters replace them.
     */
    public final void initView() {
        setOrientation(HORIZONTAL);
        this.inflater = LayoutInflater.from(getContext());
        this.selectedColor = getResources().getColor(Colors.white);
        this.unselectedColor = getResources().getColor(Colors.white_alpha60);
    }

    /**
     * Only indicators built by a later setTabs call use this drawable; tabs that already exist
     * keep theirs.
     */
    public void setIndicatorRes(int indicatorRes) {
        this.indicatorRes = indicatorRes;
    }

    /**
     * Like setUnSelectedColor, this takes effect at the next selectTab call, and titles that are
     * already colored keep their color until then.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setTabs(String... titles) {
        setTabs(Arrays.asList(titles));
    }

    public void setUnSelectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    /**
     * Removes every child and pair first, so repeated calls replace the tabs rather than append to
     * them. A null or empty list leaves the row empty, and the closing selectTab(0) then changes
     * nothing.
     */
    public void setTabs(final List<String> titles) {
        removeAllViews();
        this.tabViews.clear();
        if (!CollectionUtils.isEmpty(titles)) {
            for (final String title : titles) {
                View tabView = this.inflater.inflate(Layouts.tab_item, this, false);
                TextView tabText = (TextView) tabView.findViewById(Ids.tv_tab);
                tabText.setText(title);
                View indicator = tabView.findViewById(Ids.indicator);
                indicator.setBackgroundResource(this.indicatorRes);
                this.tabViews.add(new Pair<>(tabText, indicator));
                // A zero width with weight 1 splits the row equally, so with 3 titles each tab
                // gets a third of the width.
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                addView(tabView, layoutParams);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SimpleTabHost.this.viewPager != null) {
                            try {
                                // The position is found by indexOf, so two equal titles both
                                // resolve to the index of the first one.
                                SimpleTabHost.this.selectTab(titles.indexOf(title));
                                SimpleTabHost.this.viewPager.setCurrentItem(titles.indexOf(title));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        selectTab(0);
    }

    public SimpleTabHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Only onPageSelected passes its index on to selectTab, and the other two callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                SimpleTabHost.this.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Does nothing when there are no tabs or when index is at or past the count, so the previous
     * highlight stays. With 3 tabs and index 1, tab 1 gets selectedColor and a visible indicator,
     * while tabs 0 and 2 get unselectedColor and GONE indicators. A negative index passes the
     * check and marks every tab unselected.
     */
    public void selectTab(int index) {
        if (!CollectionUtils.isEmpty(this.tabViews) && this.tabViews.size() > index) {
            for (int tabIndex = 0; tabIndex < this.tabViews.size(); tabIndex++) {
                Pair<TextView, View> pair = this.tabViews.get(tabIndex);
                pair.first.setTextColor(index == tabIndex ? this.selectedColor : this.unselectedColor);
                pair.second.setVisibility(index == tabIndex ? View.VISIBLE : View.GONE);
            }
        }
    }

    public SimpleTabHost(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }
}
