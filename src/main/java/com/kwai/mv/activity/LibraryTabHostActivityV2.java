/*
 * Hosts a pager of FeedListFragment pages, one per tab loaded from LibraryViewModel, with an
 * expanded header and a compressed header both bound to the same ViewPager. The tabs arrive
 * asynchronously. When they do, the fragments list is built, reversed for right-to-left layouts,
 * and a page is chosen from a categoryId query parameter or defaults to the second page. EventBus
 * events either pass data to the fragment on screen or close the activity. start and finish pair a
 * slide-in from the bottom with a slide-out to the bottom.
 */
package com.kwai.mv.activity;

import app.framework.base.ui.activity.BaseActivity;
import app.framework.base.widget.pager.FragmentListPagerAdapter;
import app.lib.main.home.AnimIds;
import app.main.core.LayoutIds;
import app.main.core.config.page.PageSwitchManager;
import app.main.core.entry.EntryService;
import app.main.core.entry.EntryServiceImpl;
import app.main.core.event.FinishEvent;
import app.main.core.event.FragmentEvent;
import app.main.core.fragment.FeedListFragment;
import app.main.core.launch.LaunchParamService;
import app.main.core.launch.LaunchParamServiceImpl;
import app.main.core.listener.LibraryOffsetChangedListener;
import app.main.core.listener.LibraryPageChangeListener;
import app.main.core.model.page.PageType;
import app.core.main.util.CollectionUtils;
import app.util6.CommonUtils;
import app.main.core.util.StatLogger;
import app.main.core.viewmodel.LibraryViewModel;
import app.main.support.AppUtils;
import app.service.core.locator.Service;
import app.service.ServiceLocator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.kwai.kanas.Kanas;
import com.kwai.mv.component.compress.CompressHeaderView;
import com.kwai.mv.component.extend.ExtendHeaderView;
import com.kwai.mv.component.widget.MultiTabHost;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryTabHostActivityV2 extends BaseActivity<LibraryViewModel> {

    public ConstraintLayout mConstraintLayout;

    public AppBarLayout mAppBarLayout;

    public ExtendHeaderView mTabHost;

    public CompressHeaderView mTabHostCompress;

    public ViewPager mViewPager;

    public TextView mTvTitle;

    public ImageView mLeftBtn;

    public ImageView mRightBtn;

    /**
     * Set to 1 once at least two tabs load; otherwise it stays 0.
     */
    public int defaultTabIndex;

    /**
     * Null until the tabs load. Its order matches the pager: tab order, reversed under
     * right-to-left layout.
     */
    public ArrayList<Fragment> fragments;

    @Override
    public Class<LibraryViewModel> getViewModelClass() {
        return LibraryViewModel.class;
    }

    @Override
    public boolean isPageEnabled() {
        return PageSwitchManager.INSTANCE
                .isEnabled(PageType.TEMPLATE);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation slides the screen down, the reverse of the slide-in used by start.
        overridePendingTransition(0, AnimIds.slide_out_to_bottom);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LibraryTabHostActivityV2.class);
        activity.startActivity(intent);
        // Must follow startActivity so that it applies to that transition.
        activity.overridePendingTransition(AnimIds.slide_in_from_bottom, AnimIds.scale_down);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_library_tab_host_v2);
        ButterKnife.bind(this);
        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("LIBRARY");
        // bizId comes from the launch Uri, defaults to an empty string, and is logged with an
        // H5BridgeEnter event.
        String bizId = AppUtils.getStringParam(getIntent().getData(), "bizId", "");
        Map params = new HashMap<>();
        params.put("bizId", bizId);
        StatLogger.logEvent("State", "H5BridgeEnter", params);
        mLeftBtn.setOnClickListener(view -> finish());
        mRightBtn.setOnClickListener(view -> {
            // Reports the click, then opens the entry screen through the EntryService
            // implementation returned by ServiceLocator.
            CommonUtils.reportClick();
            ((EntryServiceImpl) ServiceLocator.get(EntryService.class)).open(this);
        });
        // Offsets the compressed header 52dp from the start edge: a right margin under
        // right-to-left layout, a left margin otherwise.
        if (AppUtils.isRtl()) {
            ((ConstraintLayout.LayoutParams) mTabHostCompress.getLayoutParams()).rightMargin = CollectionUtils.dpToPx(52.0F);
        } else {
            ((ConstraintLayout.LayoutParams) mTabHostCompress.getLayoutParams()).leftMargin = CollectionUtils.dpToPx(52.0F);
        }
        ((LibraryViewModel) viewModel)
                .loadTabs()
                .compose(bindLifecycle())
                .subscribe(new Consumer<List<MultiTabHost.TabData>>() {
                    @Override
                    public void accept(List<MultiTabHost.TabData> value) {
                        // Runs for each tab list emitted while the activity's lifecycle binding
                        // allows it. Both headers get the same list before the pages are built.
                        mTabHost.setTabs(value);
                        mTabHostCompress.setTabs(value);
                        fragments = new ArrayList<>();
                        for (MultiTabHost.TabData tab : value) {
                            Fragment fragment = new FeedListFragment();
                            Bundle bundle = new Bundle();
                            // Category id -1 marks the history page. Every page also gets feed
                            // style 1, its tab position and its category id.
                            if (tab.categoryId == -1L) {
                                bundle.putBoolean("is_history", true);
                            } else {
                                bundle.putBoolean("is_history", false);
                            }
                            bundle.putInt("feed_style", 1);
                            bundle.putInt("index", value.indexOf(tab));
                            bundle.putLong("id", tab.categoryId);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        if (AppUtils.isRtl()) {
                            // Reversal makes page 0 hold the last tab under right-to-left layout,
                            // so a tab's position must be mirrored to find its page, as done
                            // below.
                            Collections.reverse(fragments);
                        }
                        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
                        mViewPager.setAdapter(adapter);
                        mTabHost.bindViewPager(mViewPager);
                        mTabHostCompress.bindViewPager(mViewPager);
                        mViewPager.addOnPageChangeListener(new LibraryPageChangeListener(LibraryTabHostActivityV2.this, value));
                        // With two or more tabs, page 1 is selected by default; under
                        // right-to-left layout that page is the second-to-last tab. With one tab
                        // the pager stays on page 0.
                        if (value.size() >= 2) {
                            defaultTabIndex = 1;
                            mViewPager.setCurrentItem(1);
                        }
                        mAppBarLayout.addOnOffsetChangedListener(new LibraryOffsetChangedListener(LibraryTabHostActivityV2.this));
                        // Only a positive category id selects a tab. The -2 default and any other
                        // non-positive value keep the default page.
                        long initCategoryId = AppUtils.getLongParam(getIntent().getData(), "categoryId", -2L);
                        if (initCategoryId > 0) {
                            for (MultiTabHost.TabData tab : value) {
                                if (tab.categoryId == initCategoryId) {
                                    // Mirrors the tab index under right-to-left layout: with 4
                                    // tabs, tab 1 maps to page 4 - 1 - 1 = 2.
                                    mViewPager.setCurrentItem(AppUtils.isRtl() ? value.size() - 1 - value.indexOf(tab) : value.indexOf(tab));
                                    Service service = ServiceLocator.get(LaunchParamService.class);
                                    Uri dataUri = getIntent().getData();
                                    ((LaunchParamServiceImpl) service).handleUri(dataUri);
                                    break;
                                }
                            }
                        }
                    }
                });
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        try {
            // Locks the screen to portrait. Any exception is printed and the activity carries on.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FragmentEvent event) {
        // Data goes only to the page on screen, and only once the tabs have loaded and that page
        // is a FeedListFragment. Each failed check returns quietly.
        if (event.data == null) {
            return;
        }
        if (mViewPager == null || fragments == null || fragments.isEmpty()) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem < 0 || currentItem >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(currentItem);
        if (!(fragment instanceof FeedListFragment)) {
            return;
        }
        ((FeedListFragment) fragment).onEventData(event.data);
    }

    /**
     * 控制页面 finish
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // Compares by class, so every registered instance of this activity closes on a matching
        // FinishEvent, and events aimed at other classes are ignored.
        if (event.target == LibraryTabHostActivityV2.class) {
            finish();
        }
    }

}
