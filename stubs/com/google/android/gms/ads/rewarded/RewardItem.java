// Stand-in for Google Mobile Ads' reward description (play-services-ads, on Google's Maven, not
// Maven Central).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
