/*
 * Shows one user's published videos in a pull-to-refresh list, laid out as a two-column staggered
 * grid or a three-column grid depending on AppConfig.useStaggeredFeed. onViewCreated registers on
 * the event bus, builds the matching adapter and refresh listeners, then calls loadFeed(true).
 * loadFeed asks the presenter for a page and saves it to the feed store; for a first page it also
 * puts local feeds in front. It then replaces or appends adapter data on the main thread and calls
 * updateEmptyView, which switches between the list and a lazily inflated empty view and turns
 * load-more on or off. Most bus events only trigger refreshFeed, a first-page reload, while
 * RemoveFeedEvent edits the loaded list in place.
 */
package com.kwai.mv.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.ui.arch.list.BaseFeedAdapter;
import app.base.ui.arch.page.BaseFragment;
import app.ext.ui.list.recycler.util.RecyclerViews;
import app.AppConfig;
import app.main.core.R;
import app.main.core.adapter.FeedAdapter;
import app.main.core.adapter.StaggeredFeedAdapter;
import app.main.core.edit.publish.task.ProjectPublishedEvent;
import app.main.core.event.FeedChangeEvent;
import app.main.core.event.FeedUpdateEvent;
import app.main.core.event.FollowEvent;
import app.main.core.event.OpenFeatureMeEvent;
import app.main.core.event.ProfileUpdateEvent;
import app.main.core.event.RemoveFeedEvent;
import app.main.core.exposure.ExposureConfig;
import app.main.core.exposure.ExposureTracker;
import app.main.core.exposure.ExposureTrackerFactory;
import app.main.core.login.LoginHelper;
import app.main.core.log.ClickLogger;
import app.main.core.log.EntrySource;
import app.main.core.model.VideoFeed;
import app.main.core.presenter.ProfileFeedPresenter;
import app.main.core.shared.events.FeedReloadEvent;
import app.main.core.store.FeedStore;
import app.main.core.store.impl.FeedStoreImpl;
import app.net.client.RxSchedulers;
import app.main.core.util.UiUtils;
import app.main.core.util.callback.LoginCallback;
import app.service.ServiceLocator;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class ProfilePublicFragment extends BaseFragment<ProfileFeedPresenter> {
    /**
     * Read from the "is_mine_profile" argument in onViewCreated. It selects whose id loadFeed
     * uses, whether exposure tracking is created, what a click opens, and which empty layout is
     * inflated.
     */
    public boolean isMineProfile;
    /**
     * Stays null until updateEmptyView first sees an empty list. It is then inflated once into
     * rootView and only shown or hidden afterwards.
     */
    public View emptyView;
    public BaseFeedAdapter adapter;
    /**
     * Filled by ButterKnife.bind in onViewCreated, together with mRecyclerView and rootView, from
     * the layout ids.
     */
    public SmartRefreshLayout mSmartRefreshLayout;

    public RecyclerView mRecyclerView;

    public RelativeLayout rootView;

    /**
     * Holds every feed-load subscription. Clearing it when the view is destroyed keeps late
     * results from reaching callbacks that use the refresh layout and adapter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_featured, container, false);
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the current loads but leaves the container usable, so loads started by
        // a recreated view can still be added.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onViewCreated behind an isRegistered check, so a recreated view
        // does not register twice; the subscription lasts until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveFeedEvent event) {

        // The adapter is null until onViewCreated has run, so events arriving earlier are ignored.
        if (adapter == null) {
            return;
        }
        List<VideoFeed> dataList = adapter.getData();
        if (dataList == null) {
            return;
        }
        VideoFeed feed = null;
        // Only the first item with a matching id is removed. For example, with ids 5, 7, 9 and
        // event id 7, the list becomes 5, 9 and is passed back to setData.
        for (VideoFeed f : dataList) {
            if (f.id == event.feedId) {
                feed = f;
                break;
            }
        }
        if (feed != null) {
            dataList.remove(feed);
            adapter.setData(dataList);
        }

        // Runs even when no item matched, so the empty view always follows the current list.
        updateEmptyView(dataList);
    }

    @Override
    public Class<ProfileFeedPresenter> getPresenterClass() {
        return ProfileFeedPresenter.class;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ExposureTracker exposureTracker = null;
        // getArguments() must be set by whoever creates the fragment; there is no fallback when it
        // is absent.
        isMineProfile = getArguments().getBoolean("is_mine_profile");

        // Exposure is tracked only on another user's profile; on the user's own profile the
        // adapter gets a null tracker.
        if (!isMineProfile) {
            ExposureConfig config = new ExposureConfig(4);
            exposureTracker = ExposureTrackerFactory.create(mRecyclerView, config);
        }

        if (AppConfig.useStaggeredFeed) {
            // 4 dp of side padding around the two staggered columns.
            int margin = UiUtils.dpToPx(4f);
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            mRecyclerView.setPadding(margin, 0, margin, 0);

            adapter = new StaggeredFeedAdapter(exposureTracker);
            ((StaggeredFeedAdapter) adapter).itemClickListener = this::onVideoClicked;

        } else {
            UiUtils.setupGrid(mRecyclerView, 3, -1.5f);
            adapter = new FeedAdapter(exposureTracker);
            ((FeedAdapter) adapter).itemClickListener = this::onVideoClicked;
        }

        // The next page loads only when the footer is pulled; whether it can be pulled at all is
        // switched in updateEmptyView.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(getContext()));
        mSmartRefreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh always restarts from the first page.
                ProfilePublicFragment.this.loadFeed(true);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pulling the footer asks for the following page, which onNext appends instead of
                // replacing.
                ProfilePublicFragment.this.loadFeed(false);
            }
        });

        mRecyclerView.setAdapter(adapter);
        if (isMineProfile) {
            RecyclerViews.configure(mRecyclerView, 4, null, true, true);
        } else {
            RecyclerViews.configure(mRecyclerView, 4, null, false, false);
        }

        // The first load starts as soon as the views are wired.
        loadFeed(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdateEvent event) {

        if (adapter == null) {
            return;
        }
        // A profile change reloads the first page.
        refreshFeed();
    }

    @SuppressLint("CheckResult")
    public void loadFeed(boolean start) {
        // The own profile uses the logged-in user's id, so a current user must exist; another
        // user's profile takes "user_id" from the arguments.
        long userId = isMineProfile ?
                LoginHelper.Holder.INSTANCE.getCurrentUser().id : getArguments().getLong("user_id");

        disposables.add(((ProfileFeedPresenter) presenter).fetchFeeds(userId, start)
                .doOnNext(models -> {
                    ((FeedStoreImpl) ServiceLocator.get(FeedStore.class)).saveFeeds((List) models);
                    // Every page is saved to the feed store before the switch to the main thread,
                    // but only a first page gets local feeds merged in.
                    if (!start) {
                        return;
                    }
                    List<VideoFeed> localDraft = ((FeedStoreImpl) ServiceLocator.get(FeedStore.class)).getLocalFeeds(true);
                    // local feeds go in front of the loaded ones

                    models.addAll(0, ((FeedStoreImpl) ServiceLocator.get(FeedStore.class)).mergeFeeds(localDraft, models));
                })
                .observeOn(RxSchedulers.MAIN)
                .subscribe(new Consumer<List<VideoFeed>>() {
                    @Override
                    public void accept(List<VideoFeed> models) throws Exception {
                        // A first page replaces the adapter data and forces a redraw, while later
                        // pages go through addData. Both paths end the matching refresh or
                        // load-more animation.
                        if (start) {
                            mSmartRefreshLayout.finishRefresh();
                            adapter.setData(models);
                            adapter.notifyDataChanged();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                            adapter.addData(models);
                        }

                        // The check uses the adapter's whole list, so an empty later page appended
                        // to a non-empty list keeps the list visible.
                        updateEmptyView(adapter.getData());
                    }
                }, new Consumer<Throwable>() {
                    // A failed first-page load replaces the whole list with an empty one and
                    // shows the empty view; a failed next-page load keeps the loaded list.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (start) {
                            mSmartRefreshLayout.finishRefresh();
                            ProfilePublicFragment.this.showLocalFeed();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        // The network-error toast is shown for both first-page and next-page
                        // failures.
                        UiUtils
                                .showToast(R.string.network_error_remind);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        if (adapter == null) {
            return;
        }

        refreshFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUpdateEvent event) {

        if (adapter == null) {
            return;
        }
        refreshFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedChangeEvent event) {

        if (adapter == null) {
            return;
        }
        refreshFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectPublishedEvent event) {

        // The handler is created on the main thread because the event uses ThreadMode.MAIN. It
        // reloads the first page one second after the publish event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFeed();
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedReloadEvent event) {
        // Unlike the other reload events, this one does not check the adapter before reloading.
        refreshFeed();
    }

    public final void onVideoClicked(VideoFeed feed, int position) {
        // The click is logged before the null check, so a null feed is still counted.
        ClickLogger.logClick("ClickVideo", (Map) null);
        if (feed == null) {
            return;
        }

        // The new flag is cleared once, and only that row is redrawn.
        if (feed.isNew) {
            feed.isNew = false;
            adapter.refreshItem(position);
        }

        // The own profile with the staggered grid opens the detail screen with style 2, and the
        // own profile with the plain grid plays the video directly. Other profiles open the detail
        // screen with style 1.
        if (isMineProfile) {
            if (AppConfig.useStaggeredFeed) {
                UiUtils.openVideoDetail(getContext(), feed, EntrySource.PROFILE,
                        2);
            } else {
                UiUtils.playVideo(getContext(), feed, false);
            }
        } else {
            UiUtils.openVideoDetail(getContext(), feed, EntrySource.PROFILE, 1);

        }
    }

    /**
     * Replaces the adapter data with a fresh empty list and shows the empty view.
     */
    public void showLocalFeed() {

        List<VideoFeed> dataList = new ArrayList<>();
        adapter.setData(dataList);
        adapter.notifyDataChanged();
        updateEmptyView(dataList);

    }

    public void refreshFeed() {
        // Every event-driven reload, and the refresh listener, ends up in loadFeed(true).
        loadFeed(true);
    }

    public final void updateEmptyView(List<VideoFeed> dataList) {
        // A non-empty list hides the empty view, resets the background to transparent and allows
        // load-more.
        if (dataList != null && !dataList.isEmpty()) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (getView() != null) {
                getView().setBackgroundColor(Color.TRANSPARENT);
            }

            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            // The layout is inflated with attachToRoot set to true, so rootView.findViewById then
            // finds it; this happens only once per fragment view.
            if (emptyView == null) {
                if (AppConfig.useStaggeredFeed) {
                    if (getView() != null) {
                        // The staggered empty state tints the fragment's root light grey; the
                        // non-empty branch resets it to transparent.
                        getView().setBackgroundColor(Color.parseColor("#F7F7F7"));
                    }
                    if (isMineProfile) {
                        LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile_featured_empty_intel,
                                rootView, true);
                        emptyView = rootView.findViewById(R.id.empty_view);
                        // Only the own-profile staggered layout and the grid layout wire a
                        // feature-me control; the others' staggered layout has none.
                        emptyView.findViewById(R.id.feature_me_btn).setOnClickListener(view -> onFeatureMeClicked());

                    } else {
                        LayoutInflater.from(getContext()).inflate(R.layout
                                .fragment_profile_featured_empty_intel_others, rootView, true);
                        emptyView = rootView.findViewById(R.id.empty_view);
                    }
                } else {
                    LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile_featured_empty, rootView, true);
                    emptyView = rootView.findViewById(R.id.empty_view);
                    emptyView.findViewById(R.id.feature_me_layout).setOnClickListener(view -> onFeatureMeClicked());

                }

            }
            emptyView.setVisibility(View.VISIBLE);
            // Load-more is turned off while the list is empty, so the footer cannot request a next
            // page.
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    public void onFeatureMeClicked() {
        // A logged-in user posts OpenFeatureMeEvent straight away. Otherwise login starts, and on
        // success this method runs again, now taking the logged-in branch; start, failure and
        // error do nothing.
        if (LoginHelper.Holder.INSTANCE.isLoggedIn()) {
            ClickLogger.logClick("ProfileFeatureMe", (Map) null);
            EventBus.getDefault().post(new OpenFeatureMeEvent(getActivity()));
        } else {
            LoginHelper.Holder.INSTANCE.login(getActivity(), "ProfilePublic", new LoginCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    onFeatureMeClicked();
                }

                @Override
                public void onFailed(String response) {

                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }
}
