package com.kwai.chat.components.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers of the message SDK.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether the device has a connected network; false when the state cannot be read. */
    public static boolean hasNetwork(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
