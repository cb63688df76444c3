/*
 * Shows a two-column staggered feed inside a pull-to-refresh layout. Refresh, load-more and item
 * taps are handed to listener objects that receive this activity. FeedViewModel.observeFeeds
 * supplies the data, which FeedDataConsumer takes on the main thread. The activity also listens on
 * EventBus for like, follow, collect and upvote events, and patches the matching Feed objects held
 * by feedAdapter in place so their counts follow actions taken elsewhere. onDestroy releases the
 * EventBus registration and the adapter's disposable.
 */
package com.kwai.mv.activity;

import app.framework.base.ui.activity.BaseActivity;
import app.framework.base.ui.activity.BaseViewModel;
import app.main.core.LayoutIds;
import app.main.core.adapter.FeedAdapter;
import app.main.core.common.error.ErrorConsumer;
import app.net.client.RxSchedulers;
import app.main.core.config.page.PageSwitchManager;
import app.widget.decoration.GridSpacingDecoration;
import app.main.core.decoration.StaggeredScrollListener;
import app.main.core.event.LikeEvent;
import app.main.core.feed.event.CollectEvent;
import app.main.core.feed.event.UpvoteEvent;
import app.main.core.listener.FeedDataConsumer;
import app.main.core.listener.FeedItemListener;
import app.main.core.listener.FeedLoadMoreListener;
import app.main.core.listener.FeedRefreshListener;
import app.main.core.model.Feed;
import app.main.core.model.UserInfo;
import app.main.core.model.page.PageType;
import app.main.core.model.stat.FeedStats;
import app.main.core.recycler.BindConfig;
import app.main.core.recycler.RecyclerBinder;
import app.main.core.recycler.RecyclerBinding;
import app.main.core.ui.widget.recycler.RecyclerViewConfigurator;
import app.main.core.user.event.FollowEvent;
import app.core.main.util.CollectionUtils;
import app.util6.CommonUtils;
import app.main.core.viewmodel.FeedViewModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.kwai.kanas.Kanas;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedActivity extends BaseActivity<FeedViewModel> {
    public boolean firstLoad = true;

    /**
     * Filled by FeedActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set to null
     * again on unbind.
     */
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mSmartRefreshLayout;

    public FeedAdapter feedAdapter;

    /**
     * Lets code that holds an activity reach its viewModel, typed as BaseViewModel.
     */
    public static BaseViewModel getViewModel(FeedActivity activity) {
        return activity.viewModel;
    }

    @Override
    public boolean isPageEnabled() {
        return PageSwitchManager.INSTANCE
                .isEnabled(PageType.FEATURE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(LayoutIds.activity_feed);
        // Must come after setContentView and before any use of mRecyclerView or
        // mSmartRefreshLayout, which stay null until this binding runs.
        ButterKnife.bind(this);
        // Automatic page-view reporting is turned off, and the page is named FEED by hand.
        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("FEED");
        if (mRecyclerView != null) {
            // Two spans with orientation 1 (StaggeredGridLayoutManager.VERTICAL). Gap strategy 0
            // is GAP_HANDLING_NONE, so items are not moved between spans to close gaps.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
            staggeredGridLayoutManager.setGapStrategy(0);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            mRecyclerView.addOnScrollListener(new StaggeredScrollListener(staggeredGridLayoutManager));
            // abs is -dpToPx(1.5): a negative horizontal padding of the same 1.5dp that the
            // decoration gets as spacing, which widens the grid by that amount on each side.
            int abs = -CollectionUtils.dpToPx(Math.abs(-1.5f));
            mRecyclerView.setPadding(abs, 0, abs, 0);
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(2, CollectionUtils.dpToPx(1.5f)));
        }
        RecyclerBinding binding = RecyclerBinder.bind(mRecyclerView, new BindConfig(1));
        feedAdapter = new FeedAdapter(binding);
        mRecyclerView.setAdapter(feedAdapter);

        RecyclerViewConfigurator.configure(mRecyclerView, 1, null, false, false);
        mSmartRefreshLayout.setRefreshFooter(new LoadingFooter(this));
        mSmartRefreshLayout.setRefreshHeader(new RefreshHeader(this));
        // Requests an automatic refresh as the screen opens.
        mSmartRefreshLayout.autoRefresh();
        feedAdapter.itemListener = new FeedItemListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        mSmartRefreshLayout.setOnLoadMoreListener(new FeedLoadMoreListener(this));
        ((FeedViewModel) viewModel)
                .observeFeeds()
                .observeOn(RxSchedulers.MAIN_THREAD)
                .subscribe(new FeedDataConsumer(this), new ErrorConsumer());
        // Registration is undone in onDestroy. The handlers still check feedAdapter for null
        // before using it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the adapter's subscription only if onCreate got far enough to create the
        // adapter.
        if (feedAdapter != null) {
            CommonUtils.dispose(feedAdapter.disposable);
        }
        EventBus.getDefault().unregister(this);
    }

    public class RefreshHeader
            extends com.scwang.smartrefresh.layout.header.ClassicsHeader {

        /**
         * Classic pull header whose title text is drawn in white.
         */
        public RefreshHeader(Context context) {
            super(context);
            mTitleText.setTextColor(Color.WHITE);
        }

    }

    public class LoadingFooter
            extends com.scwang.smartrefresh.layout.internal.IndicatorRefreshView {
        /**
         * Load-more footer whose indicator uses the ARGB color #CC32548A, a partly transparent
         * color.
         */
        public LoadingFooter(Context context) {
            super(context);
            indicator.setIndicatorColor(Color.parseColor("#CC32548A"));
        }
    }

    @Override
    public Class<FeedViewModel> getViewModelClass() {
        return FeedViewModel.class;
    }

    public void backClick() {
        finish();
    }

    /**
     * 喜欢
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeEvent event) {
        // Only the first feed with the event's id is updated; any later feed with the same id
        // keeps its old values.
        FeedAdapter adapter = this.feedAdapter;
        if (adapter == null) {
            return;
        }
        for (Feed feed : adapter.items) {
            if (feed.id == event.feed.id) {
                // This is an assignment inside the condition: feed.liked takes event.liked. The
                // count then rises by one when that value is true and drops by one when it is
                // false, floored at 0, so a count of 0 stays 0.
                if (feed.liked = event.liked) {
                    feed.likeCount++;
                } else {
                    feed.likeCount = Math.max(0, feed.likeCount - 1);
                }
                break;
            }
        }
    }

    /**
     * 关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        // Matches on the author's id rather than the feed's, and stops at the first feed by that
        // author. Other feeds by the same author keep their old follow state and count.
        FeedAdapter adapter = this.feedAdapter;
        if (adapter == null) {
            return;
        }
        for (Feed feed : adapter.items) {
            UserInfo authorInfo = feed.author;
            if (authorInfo.id == event.user.id) {
                if (event.followed) {
                    authorInfo.followed = true;
                    authorInfo.followerCount += 1L;
                } else {
                    authorInfo.followed = false;
                    authorInfo.followerCount = Math.max(0L, authorInfo.followerCount - 1L);
                }
                break;
            }
        }
    }

    /**
     * 收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        FeedAdapter adapter = this.feedAdapter;
        if (adapter == null) {
            return;
        }
        for (Feed feed : adapter.items) {
            if (feed.id == event.feed.id) {
                // The event's collected flag, not the feed's own stats, decides the direction.
                // Each event moves the count by one, and a removal is clamped at 0.
                if (event.collected) {
                    FeedStats count = feed.stats;
                    count.setCollectCount(count.getCollectCount() + 1);
                } else {
                    FeedStats count = feed.stats;
                    count.setCollectCount(Math.max(0, count.getCollectCount() - 1));
                }
                break;
            }
        }
    }

    /**
     * 点赞 up
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpvoteEvent event) {
        FeedAdapter adapter = this.feedAdapter;
        if (adapter == null) {
            return;
        }
        for (Feed feed : adapter.items) {
            if (feed.id == event.feed.id) {
                FeedStats count = feed.stats;
                // The upvoted flag is copied from the event's feed stats, and that same flag
                // decides whether the count goes up or down, floored at 0.
                count.setUpvoted(event.feed.stats.isUpvoted());
                if (event.feed.stats.isUpvoted()) {
                    count.setUpvoteCount(count.getUpvoteCount() + 1);
                } else {
                    count.setUpvoteCount(Math.max(0, count.getUpvoteCount() - 1));
                }
                break;
            }
        }
    }
}
