package app.ad.bridge

import app.ad.util.LayoutDirectionUtils
import xyz.fenverio.ad.core.AdListener

/**
 * Forwards each platform callback to the AdListener; c() is left as a no-op.
 */
internal class AdListenerAdapter(private val listener: AdListener): a.m.b.d.a.b() {

    override fun a() = listener.onAdClosed()

    override fun p() = listener.onAdClicked()

    /**
     * Integer codes are turned into an AdLoadError before reaching the listener.
     */
    override fun a(code: Int) = listener.onError(LayoutDirectionUtils.toAdLoadError(code))

    override fun b() = listener.onAdImpression()

    override fun c() {}

    override fun d() = listener.onLoaded()

    override fun e() = listener.onAdOpened()

}
