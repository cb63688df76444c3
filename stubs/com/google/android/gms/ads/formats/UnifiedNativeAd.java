// Stand-in for Google Mobile Ads' UnifiedNativeAd (play-services-ads, on Google's Maven, not
// Maven Central): the assets of one native ad. The stand-in's AdLoader never delivers one.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

public abstract class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public abstract NativeAd.AdChoicesInfo getAdChoicesInfo();

    public abstract MediaContent getMediaContent();

    public abstract Bundle getExtras();

    public abstract ResponseInfo getResponseInfo();

    public abstract void destroy();
}
