/*
 * Holds the parsed global config and per-unit ad configs, and offers a lookup map by ad unit id
 * that is built once on demand.
 */
package xyz.fenverio.ad.internal.network

import androidx.annotation.Keep
import xyz.fenverio.ad.core.internal.config.AdConfig
import xyz.fenverio.ad.core.internal.config.GlobalConfig

@Keep
data class AdConfigResultData(
    val globalConfig: GlobalConfig?,
    val adUnitConfigList: List<AdConfig>?
) {
    /**
     * Marked transient so serializers that skip transient fields leave the cache out.
     */
    @Transient
    private var configMap: Map<String, AdConfig>? = null

    // Built on first access from adUnitConfigList, keyed by ad unit id, then cached.
    internal val adConfigMap: Map<String, AdConfig>
        get() {
            var result = configMap
            if (result != null) {
                return result
            }
            // Throws if adUnitConfigList is null; with duplicate ids, the later entry wins.
            result = adUnitConfigList!!.map { it.adUnitId to it }.toMap()
            configMap = result
            return result
        }
}
