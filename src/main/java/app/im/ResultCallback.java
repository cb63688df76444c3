package app.im;

/**
 * 结果回调
 */
public abstract class ResultCallback<T> implements ErrorCallback {
    /**
     * A no-op by default.
     */
    public void onEmpty() {
    }

    public abstract void onResult(T result);
}
