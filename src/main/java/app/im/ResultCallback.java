package app.im;

/**
 * 结果回调
 */
public abstract class ResultCallback<T> implements ErrorCallback {
    /**
     * A no-op by default. GroupMemberErrorCallback calls it when a failed fetch still carries
     * cached members.
     */
    public void onEmpty() {
    }

    public abstract void onResult(T result);
}
