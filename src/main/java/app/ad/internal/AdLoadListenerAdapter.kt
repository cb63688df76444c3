/*
 * Adapts an AdLoadListener to an AdListener by forwarding error and loaded callbacks unchanged.
 * Two adapters around the same listener compare and hash as equal.
 */
package app.ad.internal

import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.AdLoadListener
import xyz.fenverio.ad.core.exception.AdLoadError

/**
 * 广告监听器适配
 */
internal class AdLoadListenerAdapter(
  private val listener: AdLoadListener
) : AdListener() {
  override fun onError(error: AdLoadError) {
    listener.onError(error)
  }

  override fun onLoaded() {
    listener.onLoaded()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Classes must match exactly, so a subclass instance never equals an adapter.
    if (javaClass != other?.javaClass) return false

    other as AdLoadListenerAdapter

    if (listener != other.listener) return false

    return true
  }

  override fun hashCode(): Int {
    return listener.hashCode()
  }
}
