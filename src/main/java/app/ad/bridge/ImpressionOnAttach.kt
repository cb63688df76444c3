package app.ad.bridge

import a.m.b.d.a.f
import android.view.View

/**
 * 视图附加到窗口时回调广告视图的监听器。
 */
class ImpressionOnAttach(private val adView: f): View.OnAttachStateChangeListener {
    /**
     * Runs on every attach, so re-attaching the same view calls b() again.
     */
    override fun onViewAttachedToWindow(v: View?) { adView.adListener?.b() }

    override fun onViewDetachedFromWindow(v: View?) { }
}
