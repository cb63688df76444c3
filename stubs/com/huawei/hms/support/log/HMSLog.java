// Stand-in for Huawei HMS's log helper (hms base, on Huawei's own repository, not Maven
// Central): writes to the Android log.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
