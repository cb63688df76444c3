// Part of the Google Mobile Ads stand-in (play-services-ads, on Google's Maven, not Maven
// Central): there is no ad server in this build, so every load ends in "no fill", reported on
// the main thread as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoAdServer {
    private NoAdServer() {
    }

    /** Runs the given report on the main thread. */
    public static void onMainThread(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
