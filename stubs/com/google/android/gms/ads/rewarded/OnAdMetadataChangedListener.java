// Stand-in for Google Mobile Ads' ad metadata callback (play-services-ads, on Google's Maven, not
// Maven Central).
package com.google.android.gms.ads.rewarded;

public interface OnAdMetadataChangedListener {
    void onAdMetadataChanged();
}
