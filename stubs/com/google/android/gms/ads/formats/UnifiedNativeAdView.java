// Stand-in for Google Mobile Ads' UnifiedNativeAdView (play-services-ads, on Google's Maven, not
// Maven Central): a container that keeps the asset views and the ad bound to it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps each asset view and the bound ad as plain references; setNativeAd only stores the ad,
 * whereas the SDK's view registers the asset views for click and impression tracking, so clicks
 * here do nothing.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private View priceView;
    private View imageView;
    private View clickConfirmingView;
    private AdChoicesView adChoicesView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getBodyView() { return bodyView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setIconView(View view) { iconView = view; }

    public View getIconView() { return iconView; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getAdvertiserView() { return advertiserView; }

    public void setPriceView(View view) { priceView = view; }

    public View getPriceView() { return priceView; }

    public void setImageView(View view) { imageView = view; }

    public View getImageView() { return imageView; }

    public void setClickConfirmingView(View view) { clickConfirmingView = view; }

    public void setAdChoicesView(AdChoicesView view) { adChoicesView = view; }

    public AdChoicesView getAdChoicesView() { return adChoicesView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setNativeAd(UnifiedNativeAd ad) { nativeAd = ad; }

    public UnifiedNativeAd getNativeAd() { return nativeAd; }
}
