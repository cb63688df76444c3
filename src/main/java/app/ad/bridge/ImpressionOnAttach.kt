package app.ad.bridge

import com.google.android.gms.ads.BaseAdView
import android.view.View

/**
 * 视图附加到窗口时回调广告视图的监听器。
 */
class ImpressionOnAttach(private val adView: BaseAdView): View.OnAttachStateChangeListener {
    /**
     * Runs on every attach, so re-attaching the same view calls onAdImpression() again.
     */
    override fun onViewAttachedToWindow(v: View) { adView.adListener?.onAdImpression() }

    override fun onViewDetachedFromWindow(v: View) { }
}
