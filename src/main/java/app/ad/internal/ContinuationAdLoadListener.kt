/*
 * Turns load callbacks into one Result for a callback. A failure carries the AdLoadError, and a
 * success carries the ad given at construction.
 */
package app.ad.internal

import xyz.fenverio.ad.BaseAd
import xyz.fenverio.ad.core.AdLoadListener
import xyz.fenverio.ad.core.exception.AdLoadError

 class ContinuationAdLoadListener<T : BaseAd>(
  private val callback :( Result<T>)->Unit,
  private val ad: T
) : AdLoadListener {

  override fun onError(error: AdLoadError) {
    callback(Result.failure(error))
  }

  override fun onLoaded() {
    callback(Result.success(this.ad))
  }
}
