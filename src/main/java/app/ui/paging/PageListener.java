package app.ui.paging;

/**
 * {@link PageListener} 数据加载状态的监听。
 *
 */
public interface PageListener {

    /**
     * 开始加载时进行调用
     *
     * @param start 是否需要刷新加载
     * @param update 是否先从缓存加载
     */
    void onLoadChanged(boolean start, boolean update);

    /**
     * 加载出现异常时回调
     *
     * @param refresh 是否为刷新加载
     * @param e    错误信息
     */
    void onError2(boolean refresh, Throwable e);

    /**
     * 当数据需要更新的时候进行回调
     *
     * @param refresh    是否为刷新加载
     * @param isInserted 数据是否来自缓存
     */
    void onDataChanged(boolean refresh, boolean isInserted);

}
