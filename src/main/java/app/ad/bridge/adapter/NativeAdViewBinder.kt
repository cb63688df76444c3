/*
 * Adapts a loaded platform UnifiedNativeAd to the library's CachedAdResult. Text, icon, images and
 * AdChoices info are read from the ad on every access and are never cached. Callers first get the
 * container, media and AdChoices views through the obtain methods. They then pass those views,
 * with their own text and image views, to bindAdViews, which registers each view on the container
 * and attaches the ad last. The config and the mediation adapter name report where the ad came
 * from.
 */
package app.ad.bridge.adapter

import com.google.android.gms.ads.formats.AdChoicesView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import app.ad.api.ShimAdListener
import app.ad.api.image.AdImage
import app.ad.api.core.result.CachedAdResult
import app.ad.api.core.log.AdLogger
import android.content.Context
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

class NativeAdViewBinder(
    val nativeAd: UnifiedNativeAd,
    val listener: ShimAdListener,
    private val config: AdPlatformConfig,
): CachedAdResult() {

    override val headline: String? get() = nativeAd.headline

    override val body: String? get() = nativeAd.body

    override val advertiser: String? get() = nativeAd.advertiser

    override val callToAction: String? get() = nativeAd.callToAction

    /**
     * The platform ad's icon, or null when it has none.
     */
    override val icon: AdImage? get() = NativeAdImageAdapter.fromImage(nativeAd.icon)

    override val images: List<Any> get() = nativeAd.images

    override val adChoicesInfo: Any get() = nativeAd.adChoicesInfo

    override val aspectRatio: Float?
        get() {
            // Null when the ad has no media content. If reading the ratio throws RemoteException,
            // the error is logged under the tag "Ads" and the result is 0.0f.
            val mediaContent = nativeAd.mediaContent
            return if (mediaContent != null) {
                                try {
                    mediaContent.aspectRatio
                } catch (error: RemoteException) {
                    android.util.Log.e("Ads", "", error)
                    0.0f
                }
            } else {
                null
            }
        }

    /**
     * Read from the ad's extras under the key "social_context". It is null when that key is
     * missing.
     */
    override val socialContext: String? get() = nativeAd.extras.getString("social_context")

    override fun platformConfig(): AdPlatformConfig = config

    override fun getAdSource(): String? = nativeAd.responseInfo?.mediationAdapterClassName

    /**
     * Reuses the passed view only when it is already a UnifiedNativeAdView, otherwise creates a new one; the media
     * and AdChoices views below follow the same rule.
     */
    override fun obtainAdView(context: Context, view: View?): ViewGroup = when (view) {
        is UnifiedNativeAdView -> view
        else -> UnifiedNativeAdView(context)
    }

    override fun obtainMediaView(context: Context, view: View?): View = when (view) {
        is MediaView -> view
        else -> MediaView(context)
    }

    /**
     * medieView is ignored, so only view decides between reuse and a new AdChoicesView.
     */
    override fun obtainAdChoicesView(context: Context, view: View?, medieView: ViewGroup?): View = when (view) {
        is AdChoicesView -> view
        else -> AdChoicesView(context)
    }

    override fun bindAdViews(
        nativeAdView: View?,
        mediaView: View?,
        headlineView: View?,
        adChoicesView: View?,
        advertiseView: View?,
        callToActionView: View?,
        iconView: ImageView?,
        bodyTextView: View?,
        clickButtonView: View?,
        priceTextView: View?,
        storeTextView: View?,
    ) {
        // The first three arguments must be non-null and of these platform types, as the obtain
        // methods return them, or these casts throw. The casts also let the setters below use the
        // values without casting again.
        nativeAdView as UnifiedNativeAdView
        mediaView as MediaView
        adChoicesView as AdChoicesView
        nativeAdView.setHeadlineView(headlineView)
        nativeAdView.setAdChoicesView(adChoicesView)
        nativeAdView.setAdvertiserView(advertiseView)
        nativeAdView.setCallToActionView(callToActionView)
        nativeAdView.setIconView(iconView)
        nativeAdView.setBodyView(bodyTextView)
        // The click-confirming view is set only when one is passed. The other setters take null as
        // given.
        clickButtonView?.let { nativeAdView.setClickConfirmingView(it) }
        nativeAdView.setPriceView(priceTextView)
        nativeAdView.setImageView(storeTextView)
        nativeAdView.setMediaView(mediaView)
        // The ad is attached only after every view is registered. An IllegalStateException is
        // logged and not rethrown, which leaves the views registered without an ad.
        try {
            (nativeAdView as UnifiedNativeAdView).setNativeAd(nativeAd)
        } catch (error: IllegalStateException) {
            AdLogger.error("bind ad failed", error)
        }
    }

}
