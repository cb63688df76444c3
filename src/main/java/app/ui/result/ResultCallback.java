package app.ui.result;

/**
 * 结果回调
 */
public interface ResultCallback<MODEL> {
    /**
     * 数据回调到UI层展示
     *
     * @param result
     */
    void deliver(Result<MODEL> result);

    /**
     * 释放数据。
     */
    void destroy();

}
