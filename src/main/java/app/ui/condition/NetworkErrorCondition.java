/*
 * Ignores the updated flag and blocks while CacheUtils reports no connection. Before blocking, it
 * reports a NetworkErrorException to the fragment as a refresh error.
 */
package app.ui.condition;

import android.accounts.NetworkErrorException;

import androidx.annotation.NonNull;

import app.list.recycler.BaseListFragment;
import app.media.cache.CacheUtils;

/**
 * 网络异常的情况
 */
public final class NetworkErrorCondition implements Condition {
    public final BaseListFragment fragment;

    public NetworkErrorCondition(@NonNull BaseListFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * 无网络时通知 fragment 出错并阻断
     */
    @Override
    public boolean shouldBlock(int updated) {
        boolean connected = CacheUtils.isConnected();
        if (connected) {
            return false;
        } else {
            // The error is delivered before returning true, so the fragment learns of it even
            // though the event is dropped.
            fragment.onError2(true, new NetworkErrorException());
            return true;
        }
    }


}
