// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads, on Google's Maven, not Maven
// Central). With no ad server here a load reports onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL),
// the ad never becomes loaded, and show() reports ERROR_CODE_NOT_READY: no reward is granted.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoAdServer;
import com.google.android.gms.ads.ResponseInfo;

public final class RewardedAd {
    private final String adUnitId;
    private OnAdMetadataChangedListener metadataListener;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        NoAdServer.onMainThread(() -> callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public boolean isLoaded() {
        return false;
    }

    /** Metadata of the loaded ad; none, since the stand-in never loads one. */
    public Bundle getAdMetadata() {
        return new Bundle();
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void setOnAdMetadataChangedListener(OnAdMetadataChangedListener listener) {
        this.metadataListener = listener;
    }

    public OnAdMetadataChangedListener getOnAdMetadataChangedListener() {
        return metadataListener;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        NoAdServer.onMainThread(() -> callback.onRewardedAdFailedToShow(RewardedAdCallback.ERROR_CODE_NOT_READY));
    }
}
