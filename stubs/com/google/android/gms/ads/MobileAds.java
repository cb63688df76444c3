// Stand-in for Google Mobile Ads' MobileAds entry point (play-services-ads, on Google's Maven,
// not Maven Central): initialising reports, on the main thread, a status with no mediation
// adapters, since none exist here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static final InitializationStatus NO_ADAPTERS = new InitializationStatus() {
        @Override
        public Map<String, AdapterStatus> getAdapterStatusMap() {
            return Collections.emptyMap();
        }
    };

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            NoAdServer.onMainThread(() -> listener.onInitializationComplete(NO_ADAPTERS));
        }
    }

    public static InitializationStatus getInitializationStatus() {
        return NO_ADAPTERS;
    }
}
