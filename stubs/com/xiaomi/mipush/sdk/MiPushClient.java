// Stand-in for Xiaomi MiPush's client (MiPush_SDK_Client, not on Maven Central). There is no
// Xiaomi push service here: registerPush keeps the app id and key and logs, but no register
// result and no message is ever delivered on its own.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private static volatile String appId;
    private static volatile String appKey;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Logger.log("registerPush: no Xiaomi push service in this build, appId = " + id);
    }

    /** The app id given to the last registerPush, or null. */
    public static String getAppId() {
        return appId;
    }

    /** The app key given to the last registerPush, or null. */
    public static String getAppKey() {
        return appKey;
    }
}
