/*
 * Shows the user's private diary as a list of day groups loaded through ProfilePresenter, with
 * pull-to-refresh and manual load-more. onResume and almost every EventBus event lead to a full
 * refresh via loadData(true). On refresh, loadData may inject an AI album at most once per day,
 * recorded in AiShowStore, and merges local albums into the first group before the main thread
 * replaces the adapter items. Load-more only appends. fromAiPush and hasInsertedAlbum decide
 * whether a refresh scrolls to position 1. Rx work is held in a disposable set cleared with the
 * view, while the EventBus registration lasts until onDestroy.
 */
package com.kwai.mv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.kwai.mv.activity.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.braderia.drabelia.bean.DiaryAlbumModel;

import core.base.app.mvp.view.BaseFragment;
import app.AppConfig;
import core.kit.mv.Ids;
import core.kit.mv.Layouts;
import core.kit.mv.Strings;
import core.kit.mv.album.LocalAlbumPlugin;
import core.kit.mv.album.impl.LocalAlbumPluginImpl;
import core.kit.mv.common.error.ErrorConsumer;
import app.net.client.RxSchedulers;
import core.kit.mv.diary.ai.AiAlbumManager;
import core.kit.mv.diary.ai.event.AiAlbumEvent;
import core.kit.mv.diary.ai.event.AiAlbumUpdateEvent;
import core.kit.mv.diary.ai.model.AiAlbum;
import core.kit.mv.diary.ai.store.AiShowStore;
import core.kit.mv.diary.ui.list.DiaryAdapter;
import core.kit.mv.diary.ui.list.DiaryItemDecoration;
import core.kit.mv.event.AlbumChangeEvent;
import core.kit.mv.event.CreateVideoEvent;
import core.kit.mv.event.EmptyViewEvent;
import core.kit.mv.event.ProfileDelayEvent;
import core.kit.mv.event.ProfileEvent;
import core.kit.mv.event.ProfileJumpEvent;
import core.kit.mv.event.ProfileUpdateEvent;
import core.kit.mv.helper.JumpSource;
import app.dimens.HomeNavigator;
import app.dimens.DefaultHomeNavigator;
import core.kit.mv.home.event.HomeIntentEvent;
import core.kit.mv.home.event.HomeTabEvent;
import core.kit.mv.log.ClickLogger;
import core.kit.mv.model.AlbumModel;
import core.kit.mv.model.AlbumModelEvent;
import core.kit.mv.profile.ProfilePresenter;
import core.kit.mv.task.ProfileReloadTask;
import app.util6.CommonUtils;
import core.kit.mv.video.task.changed.VideoTaskChangedEvent;
import core.kit.mv.video.task.created.VideoTaskCreatedEvent;
import core.kit.util.UiThreadUtils;
import core.kit.util.UriUtils;
import app.service.ServiceLocator;
import d.k.a.c.e.r.w_2;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.annotation.NonNull;

public class ProfilePrivateFragment extends BaseFragment<ProfilePresenter> {
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in onViewCreated. It is null before that, and only the AlbumChangeEvent handler
     * guards against it.
     */
    public DiaryAdapter adapter;
    /**
     * Set from the "is_from_ai_push" argument or by a HomeIntentEvent with a non-zero ai_type. It
     * is cleared after the refresh that scrolls the list.
     */
    public boolean fromAiPush;
    /**
     * Set in loadData when the AI album goes into the second group or into a new yesterday group.
     * Nothing in this class sets it back to false.
     */
    public boolean hasInsertedAlbum;

    /**
     * Inflated lazily by updateEmptyState on the first empty result, and reused after that.
     */
    public View emptyView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Static forwarder that the refresh and load-more listeners use to reach loadData.
     */
    public static void reloadData(ProfilePrivateFragment fragment, boolean isRefresh) {
        fragment.loadData(isRefresh);
    }

    @Override
    public Class<ProfilePresenter> getModelClass() {
        return ProfilePresenter.class;
    }

    /**
     * Walks the groups in list order and returns the first album with no aiAlbum, which is a
     * regular album. It returns null when the adapter is missing, has no items, or holds only AI
     * albums.
     */
    public AlbumModel findEmptyAlbum() {
        if (null != adapter && !CommonUtils.isEmpty(adapter.items)) {
            for (DiaryAlbumModel albumModel_ : adapter.items) {
                for (AlbumModel albumModel : albumModel_.mAlbumModelList) {
                    if (albumModel.aiAlbum == null) {
                        return albumModel;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.fragment_profile_private, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing before super drops pending loads so their subscriber cannot touch views that
        // are gone. clear() rather than dispose() keeps the set usable when the view is created
        // again.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        // Unregistering here, not in onDestroyView, keeps events flowing while only the view is
        // rebuilt. That is why onViewCreated guards its register call.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeIntentEvent event) {
        Intent intent = event.intent;
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // A missing ai_type or ai_type=0 is ignored. "?ai_type=1" marks the screen as opened from
        // an AI push and forces a refresh.
        boolean aiPush = UriUtils.getIntParam(uri, "ai_type", 0) != 0;
        if (!aiPush) {
            return;
        }
        fromAiPush = true;
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(true);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("is_from_ai_push")) {
            fromAiPush = true;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The arguments are read before the adapter is built so the constructor receives the push
        // flag.
        adapter = new DiaryAdapter(fromAiPush);
        mRecyclerView.addItemDecoration(new DiaryItemDecoration());
        mRecyclerView.setAdapter(adapter);
        w_2.a(mRecyclerView, 3, null, false, false);
        // Load-more runs only on an explicit pull. updateEmptyState also turns it off while the
        // list is empty.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(getContext()));
        mSmartRefreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadData(ProfilePrivateFragment.this, true);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reloadData(ProfilePrivateFragment.this, false);
            }
        });

        // onViewCreated can run again for the same instance when the view is recreated. EventBus
        // rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The jump source value is consumed once: it is reset to -1 before posting, so a later
        // view creation does not post again.
        if (JumpSource.get() == 2) {
            JumpSource.set(-1);
            EventBus.getDefault().post(new ProfileJumpEvent());
        }
    }

    @SuppressLint("CheckResult")
    public final void loadData(boolean isRefresh) {
        ProfilePresenter presenter = this.presenter;
        disposables.add((isRefresh ? presenter.refresh() : presenter.loadMore()).doOnNext(response -> {
            List<DiaryAlbumModel> list = (List<DiaryAlbumModel>) response;
            if (isRefresh) {
                // The AI album is injected only if it has not been shown today by the device
                // clock, and only when AiAlbumManager returns one.
                if (!DateUtils.isToday(AiShowStore.INSTANCE.getLastShowTime())) {
                    AiAlbum data = AiAlbumManager.INSTANCE.getAlbum(3);
                    if (data != null) {
                        boolean hasTodayAlbum = false;
                        if (list.size() >= 1) {
                            String dateStr = list.get(0).date;
                            try {
                                // hasTodayAlbum is true when the first group's date equals today
                                // formatted as an eight-digit yyyyMMdd string. A parse failure
                                // leaves it false.
                                hasTodayAlbum = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()).equals(dateStr);
                            } catch (Exception e) {
                            }
                        }
                        // There are three cases. A non-empty list whose first group is not today
                        // gets the AI album prepended to that group. A list whose first group is
                        // today and that has at least two groups gets the AI album placed on the
                        // second group's first album. Otherwise, an empty list or a single group
                        // for today, a new group for yesterday holding only the AI album is
                        // appended.
                        if (list.size() >= 1 && !hasTodayAlbum) {
                            // 没有今日回忆,置顶
                            AlbumModel albumModel = new AlbumModel();
                            albumModel.aiAlbum = data;
                            list.get(0).mAlbumModelList.add(0, albumModel);
                        } else if (list.size() >= 2) {
                            // 已经有今日回忆,置换数据源
                            list.get(1).mAlbumModelList.get(0).aiAlbum = data;
                            hasInsertedAlbum = true;
                        } else {
                            // 补一个昨日的回忆
                            DiaryAlbumModel model = new DiaryAlbumModel();
                            String yesterdayStr = "";
                            try {
                                DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.DATE, -1);
                                yesterdayStr = format.format(calendar.getTime());
                            } catch (Exception e) {
                            }
                            model.date = yesterdayStr;
                            List<AlbumModel> virtualModels = new ArrayList<>();
                            AlbumModel albumModel = new AlbumModel();
                            albumModel.aiAlbum = data;
                            virtualModels.add(albumModel);
                            model.mAlbumModelList = virtualModels;
                            list.add(model);
                            hasInsertedAlbum = true;
                        }
                        // The show is logged as "PushAiShow" when the host activity's intent
                        // carries a non-zero ai_type. Otherwise the template id goes to
                        // d.d.e.a.a.a under "ProfileAiMvShow".
                        if (UriUtils.getIntParam(getActivity().getIntent().getData(), "ai_type", 0) != 0) {
                            ClickLogger.logEvent("PushAiShow", (Map) null);
                        } else {
                            long templateId = data.getTemplate().id;
                            u.f.a params = new u.f.a<>();
                            d.d.e.a.a.a(templateId, params, "templateId", "ProfileAiMvShow", params);
                        }
                        // Stamping the time here is what blocks a second injection on the same
                        // day, in all three cases.
                        AiShowStore.INSTANCE.setLastShowTime(System.currentTimeMillis());
                    }
                }
            }

            // Every group is prepared through the local album plugin, on load-more pages as well
            // as on refresh.
            if (!CommonUtils.isEmpty(list)) {
                for (DiaryAlbumModel diaryAlbumModel : list) {
                    ((LocalAlbumPluginImpl) ServiceLocator.get(LocalAlbumPlugin.class)).prepare(diaryAlbumModel.mAlbumModelList);
                }
            }

            if (!isRefresh) {
                // 只支持刷新时组装数据源
                return;
            }

            // On refresh the first group receives the albums that collectAlbums builds from the
            // plugin's getAlbums(false) and the group's own albums. They go right after a leading
            // AI album, or at the front. Example: first group [AI, A] and collected [X, Y] gives
            // [AI, X, Y, A].
            if (!CommonUtils.isEmpty(list)) {
                List<AlbumModel> albumsRegionWest = list.get(0).mAlbumModelList;
                List<AlbumModel> albumsRegionEast = ((LocalAlbumPluginImpl) ServiceLocator.get(LocalAlbumPlugin.class)).getAlbums(false);
                List<AlbumModel> midAlbums = ((LocalAlbumPluginImpl) ServiceLocator.get(LocalAlbumPlugin.class)).collectAlbums(albumsRegionEast, albumsRegionWest);
                // Only index 0 is checked, which is where the prepend case above puts the AI
                // album.
                boolean hasTimeMachine = !CommonUtils.isEmpty(albumsRegionWest) && albumsRegionWest.get(0).aiAlbum != null;
                if (hasTimeMachine) {
                    // 已置顶时光机
                    albumsRegionWest.addAll(1, midAlbums);
                } else {
                    // 未置顶时光机
                    albumsRegionWest.addAll(0, midAlbums);
                }
            }
        }).observeOn(RxSchedulers.MAIN).subscribe(response -> {
            List<DiaryAlbumModel> list = (List<DiaryAlbumModel>) response;
            if (isRefresh) {
                // A refresh replaces all items and redraws. The scroll to position 1 happens once,
                // because fromAiPush is cleared right away.
                mSmartRefreshLayout.finishRefresh();
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
                if (fromAiPush && hasInsertedAlbum) {
                    fromAiPush = false;
                    mRecyclerView.scrollToPosition(1);
                }
            } else {
                mSmartRefreshLayout.finishLoadMore();
                adapter.addItems(list);
            }
            // The empty state uses the adapter's full item list after the update. An empty
            // load-more page therefore does not show the empty view while earlier items remain.
            updateEmptyState(adapter.items);
        }, new ErrorConsumer()));
    }

    /**
     * This and the handlers below for profile, tab, album, AI album and video task events all
     * trigger the same full refresh on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdateEvent event) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEvent profileEvent) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeTabEvent profileEvent) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumModelEvent event) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AiAlbumEvent event) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AiAlbumUpdateEvent event) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoTaskCreatedEvent event) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoTaskChangedEvent event) {
        loadData(true);
    }

    /**
     * This only shows an empty view that is already inflated; before the first empty result it
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyViewEvent event) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileDelayEvent event) {
        // The reload is posted to the main-thread handler with a 500 ms delay instead of running
        // at once.
        ProfileReloadTask task = new ProfileReloadTask(this);
        UiThreadUtils.HANDLER.postDelayed(task, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumChangeEvent event) {
        // Skips events that arrive before onViewCreated has created the adapter.
        if (adapter == null) {
            return;
        }
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateVideoEvent event) {
        // The event is ignored unless it came from this fragment's own activity.
        if (event == null || event.activity != getActivity()) {
            return;
        }
        AlbumModel albumModel = findEmptyAlbum();
        // With no regular album in the list, the user is sent to the home screen (the navigator's
        // intent in intl builds) with a hint toast. Otherwise the first regular album is opened.
        if (albumModel == null) {
            Intent intent;
            if (AppConfig.isIntl) {
                intent = ((DefaultHomeNavigator) ServiceLocator.get(HomeNavigator.class)).createHomeIntent(getContext());
            } else {
                intent = new Intent(getContext(), MainActivity.class);
            }
            startActivity(intent);
            CommonUtils.showToast(Strings.start_make_first_video);
        } else {
            CommonUtils.openAlbum(getContext(), albumModel, true);
        }
    }

    /**
     * An empty or null list shows the empty view and disables load-more; any items hide it and
     * enable load-more again. The view is inflated only once, attached straight to the fragment's
     * root.
     */
    public final void updateEmptyState(List<DiaryAlbumModel> albums) {

        if (albums == null || albums.isEmpty()) {
            if (emptyView == null) {
                if (AppConfig.isIntl) {
                    // inflate with attachToRoot returns the root passed in, so parentView is the
                    // fragment's root and the lookup searches the whole view tree. The intl hint
                    // is centered with 80 dp side margins.
                    ViewGroup parentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(Layouts.fragment_profile_featured_empty_intel_others, (ViewGroup) getView(), true);
                    TextView hintTv = parentView.findViewById(Ids.profile_empty_view);
                    hintTv.setText(getResources().getString(Strings.empty_upload_mv_remind));
                    hintTv.setGravity(Gravity.CENTER);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) hintTv.getLayoutParams();
                    lp.setMargins(CommonUtils.dip2px(80.0F), 0, CommonUtils.dip2px(80.0F), 0);
                    hintTv.setLayoutParams(lp);
                } else {
                    LayoutInflater.from(getContext()).inflate(Layouts.fragment_profile_private_empty, (ViewGroup) getView(), true);
                }
                // The inflated layout must contain Ids.empty_view, or the visibility call below
                // fails.
                emptyView = getView().findViewById(Ids.empty_view);
            }
            emptyView.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

}
