/*
 * Loads the tab list from the presenter and, when it arrives, builds one child feed fragment per
 * tab, fills the ViewPager with them and links it to the tab row. The subscription is bound to the
 * fragment's lifecycle, and errors go to an ErrorConsumer. Inside the callback the steps run in
 * order: setTabs first, then the pager adapter, then bindViewPager, then the initial selection.
 */
package com.kwai.mv.fragment;

import app.core.main.LayoutIds;
import app.core.main.common.rx.ErrorConsumer;
import app.core.main.feed.CategoryFeedFragment;
import app.core.main.feed.DefaultFeedFragment;
import app.core.main.feed.PopularPageChangeListener;
import app.core.main.popular.PopularTabHostPresenter;
import app.core.system.LocaleUtils;
import app.framework.base.adapter.pager.FragmentListPagerAdapter;
import app.framework.base.ui.fragment.BaseMvpFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.kwai.mv.component.widget.MultiTabHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

public class PopularTabHostFragment extends BaseMvpFragment<PopularTabHostPresenter> {

    public MultiTabHost mTabHost;
    public ViewPager mViewPager;

    @Override
    public Class<PopularTabHostPresenter> getPresenterClass() {
        return PopularTabHostPresenter.class;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_popular_tabhost, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fills mTabHost and mViewPager, and it must come before the subscription because the
        // callback uses both fields.
        ButterKnife.bind(this, view);
        ((PopularTabHostPresenter) presenter).getTabList()
            .compose(bindToLifecycle())
            .subscribe(data -> {
                    mTabHost.setTabs(data);
                    List<Fragment> list = new ArrayList<>();
                    for (MultiTabHost.TabData tabData : data) {
                        // A categoryId of -1 gets the default feed. Any other id gets a category
                        // feed that receives the id under "category_id".
                        if (tabData.categoryId == -1) {
                            list.add(new DefaultFeedFragment());
                        } else {
                            CategoryFeedFragment child = new CategoryFeedFragment();
                            Bundle bundle = new Bundle();
                            bundle.putLong("category_id", tabData.categoryId);
                            child.setArguments(bundle);
                            list.add(child);
                        }
                    }

                    // In right-to-left locales only the fragment list is reversed; the tab data
                    // given to setTabs keeps its order.
                    if (LocaleUtils.isRtl()) {
                        Collections.reverse(list);
                    }
                    FragmentListPagerAdapter pageAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), list);
                    mViewPager.setAdapter(pageAdapter);

                    // This runs after setTabs and setAdapter, because it registers on the tab
                    // adapter that setTabs created.
                    mTabHost.bindViewPager(mViewPager);

                    // This listener receives the fragment and the same tab list, in addition to
                    // the one bindViewPager added.
                    mViewPager.addOnPageChangeListener(new PopularPageChangeListener(this, data));
                    // With two or more tabs the second one starts selected. For example, with 3
                    // tabs both the pager and the tab row move to position 1; with one tab both
                    // stay at their defaults.
                    if (data.size() >= 2) {
                        mViewPager.setCurrentItem(1);
                        mTabHost.selectTab(1);
                    }
                }
            , new ErrorConsumer());
    }
}
