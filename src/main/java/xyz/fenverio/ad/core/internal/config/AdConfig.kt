/*
 * Holds one ad unit's settings as parsed by Gson, mapping JSON keys onto differently named
 * properties, and exposes them through AdUnitConfig with derived limit and enable checks.
 */
package xyz.fenverio.ad.core.internal.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xyz.fenverio.ad.core.AdUnitConfig

@Keep
data class AdConfig(
    override val adUnitId: String,
    @SerializedName("adPlatformList")
    val platformConfigs: List<AdPlatformConfig>?,
    val status: Int = 0,
    val cacheTime: Long,
    /**
     * 单日加载上限
     */
    @SerializedName("dayLimit")
    private val _showLimit: Int,
    override val firstIndex: Int,
    override val adInterval: Int,
    @SerializedName("preloadNum")
    val preloadNum: Int,
    @SerializedName("loadIntervalTime")
    val loadIntervalTime: Long,

    /**
     * 非首个广告的插屏超时
     */
    @SerializedName("waitingTime")
    val insertTimeout: Long,
    /**
     * 首个广告的插屏超时
     */
    @SerializedName("firstWaitingTime")
    val firstInsertTimeout: Long,
    @SerializedName("retries")
    val retries: Long,
    @SerializedName("dynamicExpansion")
    val dynamicExpansion: Boolean,
) : AdUnitConfig {
    /**
     * A stored daily limit of zero or below means no limit: 0 or -1 both yield Int.MAX_VALUE,
     * while 5 stays 5.
     */
    val showLimit: Int
        get() = if (_showLimit <= 0) Int.MAX_VALUE else _showLimit

    /**
     * Only a status of 0, which is also the default, counts as enabled; any other value disables
     * the unit.
     */
    override val isEnable: Boolean
        get() = status == 0

}
