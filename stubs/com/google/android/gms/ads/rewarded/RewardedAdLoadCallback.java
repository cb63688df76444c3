// Stand-in for Google Mobile Ads' rewarded load callback (play-services-ads, on Google's Maven,
// not Maven Central).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
