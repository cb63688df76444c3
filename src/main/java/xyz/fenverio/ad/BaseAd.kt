/*
 * Ad state and lifecycle queries shared by ad types, with a teardown method.
 */
package xyz.fenverio.ad

import androidx.annotation.Keep

@Keep
interface BaseAd {
    fun isLoaded(): Boolean
    val isLoading: Boolean
    fun getAdSource(): String?
    val isLoadCompleted: Boolean

    val hasError: Boolean

    fun destroy()
}
