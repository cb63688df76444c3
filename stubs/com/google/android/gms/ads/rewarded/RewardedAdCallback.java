// Stand-in for Google Mobile Ads' rewarded show callback (play-services-ads, on Google's Maven,
// not Maven Central). onUserEarnedReward is only ever called by a caller's own code; the
// stand-in never grants a reward.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_AD_REUSED = 1;
    public static final int ERROR_CODE_NOT_READY = 2;

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
