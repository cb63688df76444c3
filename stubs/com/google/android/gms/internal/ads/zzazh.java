// Stand-in for Google Mobile Ads' internal error logger com.google.android.gms.internal.ads.zzazh
// (play-services-ads-lite, not on Maven Central): zzc writes an error line, as CommonUtils calls it.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzazh {
    private zzazh() {
    }

    /** Logs the message and the throwable as an error under the "Ads" tag. */
    public static void zzc(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
