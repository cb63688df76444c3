/*
 * Two-callback contract that reports whether an ad load finished or failed.
 */
package xyz.fenverio.ad.core

import androidx.annotation.Keep
import xyz.fenverio.ad.core.exception.AdLoadError

@Keep
interface AdLoadListener {
    /**加载完成*/
    fun onLoaded()

    /**加载失败*/
    fun onError(error: AdLoadError)
}
