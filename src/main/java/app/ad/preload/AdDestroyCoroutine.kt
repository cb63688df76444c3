/*
 * Waits for a preload task's ad result and then releases it. Native cached ads are destroyed
 * directly, and AdMob results have their view's listener cleared before the view is destroyed.
 * Every failure is swallowed.
 */
package app.ad.preload

import app.ad.api.core.result.AdmobAdResult
import app.ad.api.core.result.CachedAdResult
import app.ad.bridge.adapter.NativeAdViewBinder
import kotlinx.coroutines.CoroutineScope
import xyz.fenverio.ad.internal.preload.AdPreLoader

/**
 * 销毁[AdPreLoader.AdLoadTask]中的广告
 */
internal class AdDestroyCoroutine(private val scope: CoroutineScope, private val loadTask: AdPreLoader.AdLoadTask) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun destroy() {
        runCatching {
            // await suspends until loading ends. If loading failed, await throws and the outer
            // runCatching swallows it, so nothing is destroyed. Results of any other type are left
            // untouched.
            when (val ad = loadTask.deferred.await()) {
                is CachedAdResult -> {
                    (ad as NativeAdViewBinder).nativeAd.destroy()
                }
                is AdmobAdResult -> {
                    val admobView = ad.owner.admobView
                    runCatching {
                        // The listener is cleared before destroy so that no callback reaches it
                        // during teardown. The inner runCatching keeps a failure here from
                        // escaping.
                        admobView.setAdListener(null)
                        admobView.destroy()
                    }
                }
            }
        }
    }

}
