/*
 * Bridges the platform's listener to the library's AdListener, so the platform's load and display
 * events reach the library's listeners.
 */
package app.ad.bridge

import app.ad.util.toAdLoadError
import xyz.fenverio.ad.core.AdListener

/**
 * Forwards each platform callback to the AdListener; onAdLeftApplication() is left as a no-op.
 */
internal class AdListenerAdapter(private val listener: AdListener): com.google.android.gms.ads.AdListener() {

    override fun onAdClosed() = listener.onAdClosed()

    override fun onAdClicked() = listener.onAdClicked()

    /**
     * The platform's integer failure code becomes an AdLoadError through toAdLoadError before it
     * is reported as onError.
     */
    override fun onAdFailedToLoad(code: Int) = listener.onError(code.toAdLoadError())

    override fun onAdImpression() = listener.onAdImpression()

    override fun onAdLeftApplication() {}

    override fun onAdLoaded() = listener.onLoaded()

    override fun onAdOpened() = listener.onAdOpened()

}
