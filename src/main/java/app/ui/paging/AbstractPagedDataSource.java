/*
 * Keeps a growing item list for a paged list and loads pages into it with RxJava, optionally
 * reading a cache before the network. Subclasses supply the network source and parseHasMore, and
 * may override hasCache and getCacheSource. load and refresh share the loading, hasMore and
 * forceRefresh flags with onResponse and handleError, which clear loading and forceRefresh when a
 * load ends. Results are observed on the main scheduler and reported to every registered
 * PageListener.
 */
package app.ui.paging;

import app.net.client.RxSchedulers;
import app.ui.source.ListSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *◆ 由两个泛型构成，RESPONSE继承ListSource<MODEL>。
 *◆ 内部维护数据列表items及分页加载逻辑。
 */
public abstract class AbstractPagedDataSource<RESPONSE extends ListSource<MODEL>, MODEL>
        implements PagedDataSource<RESPONSE, MODEL> {
    /**
     * Last response accepted by onResponse; while it is null, needsLoad is true, so the next load
     * replaces the list.
     */
    public RESPONSE response;
    /**
     * Starts false and is set only from parseHasMore, so load does nothing until forceRefresh is
     * set, as refresh does.
     */
    public boolean hasMore;
    public boolean loading;
    /**
     * Set by refresh and cleared by resetFlags; while it is set, needsLoad stays true for every
     * result of the load.
     */
    public boolean forceRefresh;

    public final List<MODEL> items = new ArrayList<>();
    public final List<PageListener> listeners = new ArrayList<>();

    public Disposable subscription;

    public RESPONSE getResponse(){
        return response;
    }

    public abstract boolean parseHasMore(RESPONSE response);

    /**
     * Cache results pass only when non-null, which drops the null placeholder from
     * createCacheSource; network results always pass.
     */
    public boolean shouldAccept(boolean fromCache, RESPONSE response) {
        // 缓存只接受有数据的情况
        return fromCache ? response != null : true;
    }

    public boolean hasCache() {
        // 按照场景决定
        return false;
    }

    public Observable<RESPONSE> getCacheSource() {
        // 按照场景决定
        return null;
    }

    public abstract Observable<RESPONSE> getNetworkSource();

    public boolean isErrorDelayed() {
        return false;
    }

    /**
     * 正在加载时忽略，否则强制刷新
     */
    @Override
    public void refresh() {
        // A refresh requested during a load is dropped, not queued.
        if (isLoading()) {
            return;
        }
        markForceRefresh();
        load();
        return;
    }

    public void markForceRefresh() {
        this.forceRefresh = true;
    }

    public boolean isLoading(){
        return this.loading;
    }

    @Override
    public boolean needsLoad() {
        return response == null || forceRefresh;
    }
    /**
     * 查询是否拥有更多数据
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void load() {
        if (!hasMore && !forceRefresh) {
            return;
        }

        if (loading) {
            return;
        }
        // Set before subscribing and cleared by resetFlags, so overlapping calls return at the
        // check above.
        loading = true;

        if (needsLoad()  && hasCache()) {
            dispatchLoadChanged(needsLoad(), true);
            // Delayed mode sends both the cache and the network result to onResponse and raises an
            // error only after both end. Otherwise firstOrError keeps the first accepted result,
            // so a non-null cache result ends the load before the network is subscribed.
            if (isErrorDelayed()) {
                /**
                 * 依次加载缓存和网络数据，异常延迟到所有数据源结束后抛出
                 */
                subscription = Observable.concatDelayError(Arrays.asList(
                        createCacheSource(),
                        createNetworkSource()
                ))
                        .filter(r -> shouldAccept(r.fromCache, r.value))
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(r -> onResponse(r.fromCache, r.value), this::handleError);
            } else {
                // 只取第一个被接受的结果
                subscription = Observable.concat(
                        createCacheSource(),
                        createNetworkSource()
                )
                        .filter(r -> shouldAccept(r.fromCache, r.value))
                        .firstOrError()
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(r -> onResponse(r.fromCache, r.value), this::handleError);
            }
        } else {
            // Here the second argument tells listeners that only the network is used.
            dispatchLoadChanged(needsLoad(), false);
            subscription = createNetworkSource()
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(r -> onResponse(r.fromCache, r.value), this::handleError);
        }
    }

    //包装缓存数据源
    public final Observable<ResponseWrapper<RESPONSE>> createCacheSource() {
        // Called only on the cache branch, where hasCache is true, so a subclass that returns true
        // there must return a non-null source here.
        Observable<RESPONSE> source = getCacheSource();
        return  source
                .map(response -> new ResponseWrapper<>(response, true))
                /**
                 * 缓存出错时返回空的缓存结果
                 */
                .onErrorResumeNext(Observable.just(new ResponseWrapper<>(null, true)));
    }
    //包装网络数据源
    public final Observable<ResponseWrapper<RESPONSE>> createNetworkSource() {
        return getNetworkSource()
                .map(response -> new ResponseWrapper<>(response, false));
    }

    public void handleError(Throwable e) {
        // Reported before resetFlags, so listeners still see whether this was a forced or first
        // load.
        dispatchError(needsLoad(), e);
        resetFlags();
    }

    public final void resetFlags() {
        loading = false;
        forceRefresh = false;
    }

    public void onResponse(boolean fromCache, RESPONSE response) {
        // 缓存结果之后还会有网络结果，此时不结束加载
        boolean shouldSwallow = fromCache && (isErrorDelayed() || response == null);
        // In delayed mode, shouldSwallow keeps loading and forceRefresh set after a cache result,
        // so the network result that follows counts as part of the same load.
        if (response != null) {
            this.hasMore = parseHasMore(response);//解析是否有更多数据可用
            // Must run before response is assigned: on a first load needsLoad is still true here,
            // so appendItems clears the list first.
            appendItems(response, items);// 处理数据并添加

            this.response = response;
            // Once response is set, needsLoad reflects only forceRefresh; during a delayed-mode
            // refresh, both the cache and the network result clear and refill the list.
            dispatchDataChanged(needsLoad(), fromCache);
        }
        if (!shouldSwallow) {
            resetFlags();
        }
    }

    public static final class ResponseWrapper<RESPONSE> {

        public final RESPONSE value;
        public final boolean fromCache;

        public ResponseWrapper(RESPONSE value, boolean fromCache) {
            this.value = value;
            this.fromCache = fromCache;
        }
    }

    /**
     * 将返回的数据去重后追加到列表，刷新时先清空列表。
     *
     * @param response
     * @param src
     */
    public void appendItems(RESPONSE response, List<MODEL> src) {
        if (needsLoad()) {
            src.clear();
        }
        List<MODEL> elements = response.getItems();

        // A null item list adds nothing, though a first or forced load has already emptied the
        // list.
        if (elements == null) {

            return;
        } else {
            for (MODEL element : elements) {
                // Items already present by equals are skipped, whether from earlier pages or
                // earlier in this page.
                if (!src.contains(element)) {
                    src.add(element);
                }
            }
        }
    }

    public void dispatchLoadChanged(boolean start, boolean refresh) {
        for (PageListener listener : listeners) {
            listener.onLoadChanged(start, refresh);
        }
    }

    public void dispatchError(boolean start, Throwable e) {
        for (PageListener listener : listeners) {
            listener.onError2(start, e);
        }
    }

    public void dispatchDataChanged(boolean refresh, boolean updated) {
        for (PageListener listener : listeners) {
            listener.onDataChanged(refresh, updated);
        }
    }

    /**
     * 添加数据
     *
     * @param elements
     */
    @Override
    public void add(Object elements) {
        items.add((MODEL) elements);
    }

    /**
     * 添加数据
     *
     * @param index
     * @param elements
     */
    @Override
    public void add(int index, Object elements) {
        items.add(index, (MODEL) elements);
    }
    /**
     * 删除数据
     *
     * @param elements
     */
    @Override
    public boolean remove(Object elements) {
        return items.remove(elements);
    }
    /**
     * 设置数据
     *
     * @param index
     * @param elements
     */
    @Override
    public Object set(int index, Object elements) {
        return items.set(index, (MODEL) elements);
    }
    /**
     * 数据大小
     */
    @Override
    public int size() {
        return items.size();
    }
    /**
     * 是否没有数据
     */
    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * 移除监听
     *
     * @param listener 监听器
     */
    @Override
    public void removeListener(PageListener listener) {
        listeners.remove(listener);
        // 没有监听时释放订阅
        if (listeners.isEmpty() && subscription != null) {
            // Only loading is cleared here; forceRefresh keeps its value for the next load.
            subscription.dispose();
            loading = false;
        }
    }
    @Override
    public List<MODEL> getUsers() {
        // Returns a copy, so callers can change it without touching items.
        List<MODEL> list = new ArrayList(items.size());
        list.addAll(items);
        return list;
    }
    /**
     * 添加监听。
     */
    @Override
    public void addListener(PageListener listener) {
        listeners.add(listener);
    }
}
