package app.ui.paging;

import java.util.List;

/**
 *◆ 　 Paging模块接口，
 *◆     两个泛型 RESPONSE MODEL。
 *◆     封装了一个内部数据列表，
 *◆     对外提供了监听数据加载的方法
 *
 */
public interface PagedDataSource<RESPONSE,MODEL> {

    /**
     * 添加监听
     *
     * @param listener 监听器
     */
    void addListener(PageListener listener);

    /**
     * Current loaded items. AbstractPagedDataSource returns a new copy, so changing the result
     * leaves the source's own list untouched.
     */
    List getUsers();

    /**
     * 指定位置添加元素。
     */
    void add(int index, Object elements);


    /**
     * 往末尾添加元素。
     */
    void add(Object elements);

    /**
     * 数据刷新加载
     * <p>
     * 正在加载时忽略，否则强制刷新
     */
    void refresh();

    /**
     * 移除监听
     *
     * @param listener 监听器
     */
    void removeListener(PageListener listener);

    /**
     * 是否需要加载
     *
     * @return 是否需要加载
     */
    boolean needsLoad();

    /***
     *  是否有更多数据
     * @return
     */
    boolean hasMore();

    /**
     * 数据加载
     * <p>
     * 负责数据加载，包括首次加载和尾页加载
     */
    void load();

    /**
     * 是否没有数据
     */
    boolean isEmpty();

    /**
     * 删除指定元素， 不会触发数据加载
     */
    boolean remove(Object elements);

    /**
     * 设置新的数据到指定位置， 不会触发数据加载
     */
    Object set(int index, Object elements);

    /**
     * 数据大小
     */
    int size();

}
