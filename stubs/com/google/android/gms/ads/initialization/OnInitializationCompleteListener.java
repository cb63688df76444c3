// Stand-in for Google Mobile Ads' initialization callback (play-services-ads, on Google's Maven,
// not Maven Central).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
