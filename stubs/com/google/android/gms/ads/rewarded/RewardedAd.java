// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads, on Google's Maven, not Maven
// Central). With no ad server here a load reports onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL),
// the ad never becomes loaded, and show() reports ERROR_CODE_NOT_READY: no reward is granted.
// Only a test's own calls change that: fill(unit) lets the next load of that unit get an ad,
// which show() opens; the shown ad grants a reward only when the test calls grantReward(), and
// closes when the test calls close().
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoAdServer;
import com.google.android.gms.ads.ResponseInfo;

import java.util.HashSet;
import java.util.Set;

public final class RewardedAd {
    private static final Set<String> filledUnits = new HashSet<>();
    private static RewardedAd shownAd;

    private final String adUnitId;
    private OnAdMetadataChangedListener metadataListener;
    private boolean loaded;
    private ResponseInfo responseInfo;
    private RewardedAdCallback showCallback;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A test's call: the next load of this ad unit gets an ad. */
    public static synchronized void fill(String adUnitId) {
        filledUnits.add(adUnitId);
    }

    /** The ad now on screen, or null. */
    public static synchronized RewardedAd shownAd() {
        return shownAd;
    }

    private static synchronized boolean takeFill(String adUnitId) {
        return filledUnits.remove(adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        NoAdServer.asked(adUnitId);
        if (takeFill(adUnitId)) {
            NoAdServer.onMainThread(() -> {
                loaded = true;
                // A filled ad comes from AdMob's own network.
                responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
                callback.onRewardedAdLoaded();
            });
        } else {
            NoAdServer.onMainThread(() -> callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Metadata of the loaded ad; the stand-in's ads carry none. */
    public Bundle getAdMetadata() {
        return new Bundle();
    }

    /** Who served the loaded ad; null until a load is filled. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnAdMetadataChangedListener(OnAdMetadataChangedListener listener) {
        this.metadataListener = listener;
    }

    public OnAdMetadataChangedListener getOnAdMetadataChangedListener() {
        return metadataListener;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            NoAdServer.onMainThread(() -> callback.onRewardedAdFailedToShow(RewardedAdCallback.ERROR_CODE_NOT_READY));
            return;
        }
        // An ad is shown once.
        loaded = false;
        showCallback = callback;
        synchronized (RewardedAd.class) {
            shownAd = this;
        }
        NoAdServer.onMainThread(callback::onRewardedAdOpened);
    }

    /** A test's call: the viewer earned the reward of the ad on screen. */
    public void grantReward() {
        showCallback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
    }

    /** A test's call: the viewer closed the ad on screen. */
    public void close() {
        synchronized (RewardedAd.class) {
            shownAd = null;
        }
        showCallback.onRewardedAdClosed();
    }
}
