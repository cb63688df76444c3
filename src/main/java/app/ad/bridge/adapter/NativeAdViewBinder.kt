package app.ad.bridge.adapter

import a.m.b.d.a.q.j
import a.m.b.d.a.q.k
import a.m.b.d.h.a.gb2
import a.m.b.d.h.a.l3
import app.ad.api.ShimAdListener
import app.ad.api.image.AdImage
import app.ad.api.platform.delegate.CachedAdResult
import app.ad.api.platform.log.AdLogger
import android.content.Context
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import xyz.fenverio.ad.core.internal.config.AdPlatformConfig

class NativeAdViewBinder(
    private val nativeAd: j,
    private val listener: ShimAdListener,
    private val config: AdPlatformConfig,
): CachedAdResult() {

    override val headline: String? get() = nativeAd.f()

    override val body: String? get() = nativeAd.c()

    override val advertiser: String? get() = nativeAd.b()

    override val callToAction: String? get() = nativeAd.d()

    /**
     * Assumes nativeAd is an l3; any other j fails here with ClassCastException.
     */
    override val icon: AdImage? get() = NativeAdImageAdapter.fromImage((nativeAd as l3).c)

    override val images: List<Any> get() = (nativeAd as l3).b_4

    override val adChoicesInfo: Any get() = (nativeAd as l3).e

    /**
     * Three outcomes: null without media content, the reported ratio, or 0.0f when the remote call
     * throws RemoteException.
     */
    override val aspectRatio: Float?
        get() {
            val mediaContent = nativeAd.g()
            return if (mediaContent != null) {
                val content = mediaContent as gb2
                try {
                    content.a.getAspectRatio()
                } catch (error: RemoteException) {
                    a.m.b.d.e.o.t.b.a("", error)
                    0.0f
                }
            } else {
                null
            }
        }

    override val socialContext: String? get() = nativeAd.e().getString("social_context")

    override fun platformConfig(): AdPlatformConfig = config

    override fun getAdSource(): String? = nativeAd.h()?.a()

    /**
     * Reuses the passed view only when it is already a k, otherwise creates a new one; the media
     * and AdChoices views below follow the same rule.
     */
    override fun obtainAdView(context: Context, view: View?): ViewGroup = when (view) {
        is k -> view
        else -> k(context)
    }

    override fun obtainMediaView(context: Context, view: View?): View = when (view) {
        is a.m.b.d.a.q.b -> view
        else -> a.m.b.d.a.q.b(context)
    }

    override fun obtainAdChoicesView(context: Context, view: View?, medieView: ViewGroup?): View = when (view) {
        is a.m.b.d.a.q.a_2 -> view
        else -> a.m.b.d.a.q.a_2(context)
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
        // Precondition: these three views must come from the obtain methods above; other types, or
        // null, fail the cast before anything is bound.
        nativeAdView as k
        mediaView as a.m.b.d.a.q.b
        adChoicesView as a.m.b.d.a.q.a_2
        nativeAdView.setHeadlineView(headlineView)
        nativeAdView.setAdChoicesView(adChoicesView)
        nativeAdView.setAdvertiserView(advertiseView)
        nativeAdView.setCallToActionView(callToActionView)
        nativeAdView.setIconView(iconView)
        nativeAdView.setBodyView(bodyTextView)
        // Only this setter is skipped on null; all the others are called even when their view is
        // null.
        clickButtonView?.let { nativeAdView.setClickConfirmingView(it) }
        nativeAdView.setPriceView(priceTextView)
        nativeAdView.setImageView(storeTextView)
        nativeAdView.setMediaView(mediaView)
        // setNativeAd comes last, after every asset view is assigned; an IllegalStateException is
        // logged and not rethrown.
        try {
            (nativeAdView as k).setNativeAd(nativeAd)
        } catch (error: IllegalStateException) {
            AdLogger.error("bind ad failed", error)
        }
    }

}
