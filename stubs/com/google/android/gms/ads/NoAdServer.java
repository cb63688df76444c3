// Part of the Google Mobile Ads stand-in (play-services-ads, on Google's Maven, not Maven
// Central): there is no ad server in this build, so every load ends in "no fill", reported on
// the main thread as the SDK does. It keeps the ad units asked for, in order, for a test to read.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class NoAdServer {
    private static final List<String> requests = new ArrayList<>();

    private NoAdServer() {
    }

    /** Notes a load request of the ad unit. */
    public static synchronized void asked(String adUnitId) {
        requests.add(adUnitId);
    }

    /** The ad units asked for so far. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Runs the given report on the main thread. */
    public static void onMainThread(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
