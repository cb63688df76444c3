/*
 * Fans out one ad listener to many. Callers put listeners into the listeners set, and each
 * callback is then passed on with its arguments unchanged.
 */
package app.ad.api

import xyz.fenverio.ad.core.AdListener
import xyz.fenverio.ad.core.exception.AdLoadError

/**
 * 将回调分发给所有已注册的监听器。
 */
class ShimAdListener(private val name: String = ""): AdListener() {

    /**
     * Being a set, it holds each listener once. mutableSetOf keeps insertion order, so listeners
     * are called in the order they were added.
     */
    internal val listeners = mutableSetOf<AdListener>()

    /**
     * The trailing let { } makes each override return Unit.
     */
    override fun onAdClicked() = listeners.forEach { listener -> listener.onAdClicked() }.let { }

    override fun onAdClosed() = listeners.forEach { listener -> listener.onAdClosed() }.let { }

    override fun onAdImpression() = listeners.forEach { listener -> listener.onAdImpression() }.let { }

    override fun onAdOpened() = listeners.forEach { listener -> listener.onAdOpened() }.let { }

    override fun onError(error: AdLoadError) = listeners.forEach { listener -> listener.onError(error) }.let { }

    override fun onLoadStart() = listeners.forEach { listener -> listener.onLoadStart() }.let { }

    override fun onLoaded() = listeners.forEach { listener -> listener.onLoaded() }.let { }

    /**
     * Example: with the default empty name, this gives "ShimAdListener(<hash>): ".
     */
    override fun toString(): String = "ShimAdListener" + "(${hashCode()})" + ": " + name

}
