/*
 * Base list fragment that connects a paged data source to a RecyclerView, with an optional
 * pull-to-refresh layout, a state view and scroll-driven prefetch. onCreate builds the refresh
 * conditions. onViewCreated sets up the views and adapters, creates the data source, registers
 * this fragment as its listener and may start a refresh. A pull (action 0) and tryRefresh (action
 * 1) both run the conditions before loadData asks the source to refresh. The source then calls
 * onLoadChanged, onDataChanged or onError2, which diff the items into the adapter, update the
 * state view, stop the spinner and forward to page listeners. onDestroyView undoes this setup and
 * expects onViewCreated to have run.
 */
package app.list.recycler;

import app.profile.album.MiscUtils;
import app.quote.fragment.VisibleHintFragment;
import app.recycler.AdapterListUpdater;
import app.recycler.DiffCallback;
import app.recycler.HeaderFooterAdapter;
import app.recycler.PresenterAdapter;
import app.ui.condition.Condition;
import app.ui.condition.EmptyResultCondition;
import app.ui.condition.HiddenCondition;
import app.ui.condition.NetworkErrorCondition;
import app.ui.condition.NotAttachedCondition;
import app.ui.condition.NullStateCondition;
import app.ui.condition.RefreshCondition;
import app.ui.paging.PageListener;
import app.ui.paging.PagedDataSource;
import app.ui.result.Result;
import app.ui.result.ResultCallback;
import app.list.state.EmptyState;
import app.list.state.LifecycleAdapter;
import app.ui.tabs.PageVisibilityListener;
import app.resource.ids.ResourceIds;
import app.util4.MainHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.kwai.mv.fragment.recycler.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses supply the layout, the data source and the item adapter; the other hooks have
 * defaults they may override.
 */
public abstract class BaseListFragment<MODEL> extends VisibleHintFragment implements PageListener, ListHost, PageVisibilityListener {

    /**
     * 监听器，实现类用来监听页面事件和执行操作
     */
    /** Told when a refresh starts: action 0 from a pull, 1 from a programmatic refresh. */
    public interface ActionListener {
        void onAction(int action);
    }

    /**
     * Item adapter, created in onViewCreated and null before it; the RecyclerView holds it only
     * wrapped in the header/footer adapter.
     */
    public PresenterAdapter<MODEL> dataStore;
    public HeaderFooterAdapter adapter;
    public RecyclerView recyclerView;
    public CustomSwipeRefreshLayout refreshLayout;
    public PagedDataSource<?, MODEL> dataSource;
    /**
     * Copy-on-write lists, so a listener may be added or removed while a callback loop is
     * iterating.
     */
    public final List<PageListener> pageListeners = new CopyOnWriteArrayList<>();
    public final List<ActionListener> actionListeners = new CopyOnWriteArrayList<>();
    public EmptyState stateView;
    /**
     * 当前对象的根视图，页面布局文件填充得到的实例
     */
    public View rootView;

    /**
     * In the shown code only onPageShown and onPageHidden set this, so isLoadingMore reports
     * whether the page is shown.
     */
    public boolean loading;
    /**
     * Filled in onCreate; both refresh paths walk it in order and drop the refresh at the first
     * condition that blocks.
     */
    public List<Condition> checks;

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isAutoLoad() {
        return true;
    }

    /**
     * The inflated layout must contain a view with id recycler_view; a view with id refresh_layout
     * is optional.
     */
    public abstract int getLayoutResId();

    @androidx.annotation.NonNull
    public RecyclerView.LayoutManager createLayoutManager() {
        // The default is a vertical linear list.
        return new LinearLayoutManager(getContext());
    }

    @androidx.annotation.NonNull
    public abstract PagedDataSource<?, MODEL> createDataSource();

    // 判断是否加入 NetworkErrorCondition 规则
    public boolean useDefaultPolicy() {
        return true;
    }

    @androidx.annotation.NonNull
    // 创建页面规则列表，用于校验页面是否刷新
    public List createPolicies() {
        // Conditions in check order: not attached, null state, the optional network error, empty
        // result, hidden, refresh.
        List policies = new ArrayList();
        policies.add(new NotAttachedCondition(this));

        policies.add(new NullStateCondition(this));
        if (useDefaultPolicy()) {
            policies.add(new NetworkErrorCondition(this));
        }
        policies.add(new EmptyResultCondition(this));

        policies.add(new HiddenCondition(this));
        policies.add(new RefreshCondition(this));
        return policies;
    }

    @androidx.annotation.NonNull
    public EmptyState createStateView() {
        return new LifecycleAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any refresh, since both refresh paths iterate this list.
        checks = createPolicies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Remove the listener before detaching the adapter. The try block keeps a failure in
        // holder cleanup from skipping the data-source release below.
        recyclerView.removeOnScrollListener(scrollListener);
        try {
            getDataStore().refreshAllHolders();
            recyclerView.setAdapter(null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        releaseDataSource();
        // Unregistering stops later load callbacks from reaching a fragment whose views are gone.
        dataSource.removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化列表容器，用来显示列表
        recyclerView = getView().findViewById(ResourceIds.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        // No item animator, so diff updates apply at once without animations.
        recyclerView.setItemAnimator(null);

        // 设置列表布局管理器
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // 创建数据展示管理者
        dataStore = createDataStore();
        // Stable ids let the RecyclerView keep holders matched to items across updates.
        dataStore.setHasStableIds(true);

        adapter = new HeaderFooterAdapter(dataStore);
        recyclerView.setAdapter(adapter);
        // A second scroll listener next to scrollListener; onDestroyView removes only
        // scrollListener.
        recyclerView.addOnScrollListener(new StaggeredScrollListener(this));

        // 初始化下拉组件，用来刷新列表
        refreshLayout = getView().findViewById(ResourceIds.refresh_layout);
        // The refresh layout is optional; without it no refresh spinner is shown or hidden.
        if (refreshLayout != null) {
            if (isRefreshEnabled()) {
                refreshLayout.setNestedScrollingEnabled(true);
                // 设置下拉事件监听器
                refreshLayout.setOnRefreshListener(() -> {
                    for (Condition condition : checks) {
                        // The pull gesture has already shown the spinner, so a blocked pull must
                        // hide it again.
                        if (condition.shouldBlock(0)) {
                            hideRefreshing();
                            return;
                        }
                    }

                    // 回调通知刷新将要开始刷新
                    for (ActionListener listener : actionListeners) {
                        listener.onAction(0);
                    }

                    loadData();
                });
            } else {
                // 禁用下拉刷新功能
                refreshLayout.setEnabled(false);
            }
        }

        // Created after the adapter exists, so a ResultCallback source can be handed a Result
        // wrapping the adapter; releaseDataSource later calls destroy on it.
        dataSource = createDataSource();
        // 监听数据变化，加载数据回调
        dataSource.addListener(this);
        if (dataSource instanceof ResultCallback<?>) {
            ((ResultCallback<MODEL>) dataSource).deliver(new Result<>(dataStore));
        }

        stateView = createStateView();
        dataStore.setEventListener(this);
        // Auto-load still goes through tryRefresh, so the conditions can veto it.
        if (isAutoLoad()) {
            tryRefresh();
        }
    }

    @androidx.annotation.NonNull
    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    @androidx.annotation.NonNull
    public PresenterAdapter<MODEL> getDataStore() {
        return dataStore;
    }

    /** The item adapter, under the name the list pages read it by. */
    public PresenterAdapter<MODEL> getOriginAdapter() {
        return dataStore;
    }

    public PagedDataSource<?, MODEL> getDataSource() {
        return dataSource;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void tryRefresh() {
        // Without a view there is nothing to post to, so the request is dropped.
        if (getView() == null) {
            return;
        }

        // Posted to the view, so the conditions run on a later message and not inside the caller.
        getView().post(() -> {
            for (Condition condition : checks) {
                if (condition.shouldBlock(1)) {
                    hideRefreshing();
                    return;
                }
            }

            // 回调通知刷新将要开始刷新
            for (ActionListener listener : actionListeners) {
                listener.onAction(1);
            }

            loadData();
        });
    }

    public EmptyState getStateView() {
        return stateView;
    }

    public boolean isLoadingMore() {
        return loading;
    }

    /**
     * Only ResultCallback sources get destroy; other sources are only unregistered in
     * onDestroyView.
     */
    public void releaseDataSource() {
        PagedDataSource<?, MODEL> dataSource = this.dataSource;
        if (dataSource instanceof ResultCallback<?>) {
            ((ResultCallback<MODEL>) dataSource).destroy();
        }
    }

    public void hideRefreshing() {
        CustomSwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadChanged(boolean more, boolean first) {
        // Callbacks arriving while the activity is gone or finishing are ignored, and page
        // listeners are not told either.
        if (getActivity() != null && !getActivity().isFinishing()) {
            stateView.showLoading(more);

            for (PageListener listener : pageListeners) {
                listener.onLoadChanged(more, first);
            }
        }
    }

    @Override
    public void onPageShown() {
        // Showing the page asks for a refresh, which the conditions may still block.
        this.loading = true;
        tryRefresh();
    }

    @Override
    public void onPageHidden() {
        this.loading = false;
    }

    /**
     * Does not check conditions; callers do that first. The spinner is shown only when refresh is
     * enabled.
     */
    public void loadData() {
        // 显示下拉组件
        if (isRefreshEnabled()) {
            CustomSwipeRefreshLayout refreshLayout = this.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }

        // 加载最新数据
        if (dataSource != null) {
            dataSource.refresh();
        }
    }

    @androidx.annotation.NonNull
    public abstract PresenterAdapter<MODEL> createDataStore();

    @Override
    public void onDataChanged(boolean list, boolean first) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The diff runs first so the emptiness checks below see the new items.
            this.dispatchDiff(list);
            // 设置页面状态，加载中、无网络、无数据
            stateView.hideError();
            stateView.hideLoading();

            // Non-empty data hides the empty view, then picks load-more or no-more from hasMore;
            // empty data shows the empty view.
            if (!dataStore.isDataEmpty()) {
                stateView.hideEmpty();
            }

            if (!dataStore.isDataEmpty()) {
                if (dataSource.hasMore()) {
                    stateView.showLoadMore();
                } else {
                    stateView.showNoMore();
                }
            } else {
                stateView.showEmpty();
            }

            if (isRefreshEnabled()) {
                CustomSwipeRefreshLayout refreshLayout = this.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            for (PageListener listener : pageListeners) {
                listener.onDataChanged(list, first);
            }
        }
    }

    /**
     * Old count and items are read before setItems replaces them; the diff uses move detection.
     */
    public void dispatchDiff(boolean fromCache) {
        int oldCount = dataStore.getItemCount();
        List<MODEL> oldItems = dataStore.getItems();
        List<MODEL> newItems = dataSource.getUsers();

        DiffCallback diffCallback = new DiffCallback<>(oldItems, newItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, true);

        AdapterListUpdater updateCallback = new AdapterListUpdater(dataStore, recyclerView);
        // The adapter gets the source's list before the batched updates are dispatched against it.
        dataStore.setItems(dataSource.getUsers());
        // Removals, insertions, moves and changes go to updateCallback in batches, the last run
        // of the diff first, so the positions of earlier runs stay valid.
        result.dispatchUpdatesTo(updateCallback);
        // The flag is cleared, and the scroll is posted so it runs after the pending layout.
        if (updateCallback.topChanged) {
            updateCallback.topChanged = false;
            if (updateCallback.recyclerView != null) {
                updateCallback.recyclerView.post(updateCallback::scrollToTop);
            }
        }

        // On a non-cache update that marked the updater dirty, up to spanCount trailing items are
        // removed by old-count position. Example: old count 10 in a 3-span grid removes positions
        // 9, 8 and 7. With old count 2 it removes 1 and 0, then stops at -1.
        if (!fromCache && updateCallback.dirty) {
            // One span for linear or any other layout manager.
            int spanCount = 1;
            if (this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) this.recyclerView.getLayoutManager()).getSpanCount();
            } else if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) this.recyclerView.getLayoutManager()).getSpanCount();
            }

            for (int i = 0; i < spanCount; i++) {
                int position = oldCount - 1 - i;
                if (position < 0) {
                    break;
                }
                dataStore.removeItemAt(position);
            }
        }
    }

    @Override
    public void onError2(boolean more, Throwable error) {
        error.printStackTrace();
        stateView.hideLoading();
        // Stop the spinner as in onDataChanged, since the refresh ended in failure.
        if (isRefreshEnabled()) {
            CustomSwipeRefreshLayout refreshLayout = this.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
        // Hide the empty view so it does not show together with the error.
        stateView.hideEmpty();
        stateView.showError(more, error);

        for (PageListener listener : pageListeners) {
            listener.onError2(more, error);
        }
    }

    public void addListener(@androidx.annotation.NonNull PageListener listener) {
        // Guards null despite the annotation; duplicates are not checked, so a listener added
        // twice is called twice.
        if (listener == null) {
            return;
        }
        pageListeners.add(listener);
    }

    // 滚动列表后预读取分页数据
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        // 页面预读取任务
        public Runnable prefetchTask = () -> {
            // Reads the fragment field when the task runs, not when it is posted.
            PagedDataSource<?, MODEL> dataSource = BaseListFragment.this.dataSource;
            if (dataSource != null) {
                dataSource.load();
            }
        };

        // 滚动距离，x 轴
        public int dx;

        // 滚动距离，y 轴
        public int dy;

        // 开始拖动列表时预读取数据
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // At the start of a drag, prefetch if the last scroll went forward, or if isLast holds
            // for the fragment's list.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (dx > 0 || dy > 0 || isLast(BaseListFragment.this.recyclerView)) {
                    prefetchIfNeeded(recyclerView);
                }
            }
        }

        // 判断列表首项位于顶部且末项位置不超出数据范围
        private boolean isLast(RecyclerView recyclerView) {
            // Only for LinearLayoutManager and its subclasses such as GridLayoutManager. True when
            // the first fully visible item is 0 and the last is within the count; a -1 "none"
            // result also passes.
            boolean result = false;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();

                if (manager != null && adapter != null) {
                    result = manager.findFirstCompletelyVisibleItemPosition() == 0 && manager.findLastCompletelyVisibleItemPosition() <= adapter.getItemCount() - 1;
                }
            }
            return result;
        }

        // 滚动列表时预读取分页数据
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            this.dx = dx;
            this.dy = dy;
            // Only forward scrolls (positive dx or dy) can trigger a prefetch.
            if (dx > 0 || dy > 0) {
                prefetchIfNeeded(recyclerView);
            }
        }

        public final void prefetchIfNeeded(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // With no attached children there is no last view to measure from.
            if (layoutManager.getChildCount() > 0) {
                PresenterAdapter<MODEL> dataStore = getDataStore();
                PagedDataSource<?, MODEL> dataSource = BaseListFragment.this.dataSource;
                // The source must report more pages, and both its list and the adapter's items
                // must be non-empty; an empty first page is left to refresh.
                boolean hasMoreData = dataSource != null
                        && dataSource.hasMore()
                        && !MiscUtils.isEmptyObject(dataSource.getUsers())
                        && dataStore != null
                        && !MiscUtils.isEmptyObject(dataStore.getItems());

                if (hasMoreData) {
                    int itemCount;
                    itemCount = layoutManager.getItemCount();
                    View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                    RecyclerView.LayoutParams vp;
                    vp = (RecyclerView.LayoutParams) lastView.getLayoutParams();
                    int position = vp.getViewAdapterPosition();
                    // The count comes from the attached header/footer adapter. With 20 items, a
                    // last attached view at position 17, 18 or 19 prefetches; a -1 position never
                    // does.
                    if (position >= (itemCount - 1) - 2) {
                        // Removing before posting keeps scroll events within one frame down to a
                        // single queued load.
                        MainHandler.INSTANCE.removeCallbacks(prefetchTask);
                        MainHandler.INSTANCE.post(prefetchTask);
                    }
                }
            }
        }
    }

    // 滚动列表事件监听
    public final RecyclerView.OnScrollListener scrollListener = createScrollListener();

    /**
     * Called from a field initializer during construction, so an override runs before subclass
     * fields are initialized.
     */
    public RecyclerView.OnScrollListener createScrollListener() {
        return new ScrollListener();
    }

}
