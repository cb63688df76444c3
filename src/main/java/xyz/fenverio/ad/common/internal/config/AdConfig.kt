/*
 * Gson-mapped configuration of one ad unit. It lists the candidate platforms along with pacing,
 * caching, preloading and retry settings. Several JSON keys map to differently named properties,
 * and the private raw fields are normalised through getters.
 */
package xyz.fenverio.ad.common.internal.config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import app.ad.api.core.type.AdType

import xyz.fenverio.ad.common.AdUnitConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

@Keep
data class AdConfig(
  override val adUnitId: String?,
  @SerializedName("adType") private val _adType: AdType?,
  @SerializedName("adPlatformList") val adPlatformConfigs: List<AdPlatformConfig>,

  //  状态：0为启动
  val status: Int = 0,
  val cacheTime: Long,
  @SerializedName("dayLimit")
  private val _showLimit: Int,
  override val firstIndex: Int,
  override val adInterval: Int,
  @SerializedName("preloadNum") val preloadNum: Int,
  @SerializedName("loadIntervalTime") val loadIntervalTime: Long,
  @SerializedName("waitingTime") val insertTimeout: Long,
  @SerializedName("retries") val retries: Long,
  @SerializedName("dynamicExpansion") val dynamicExpansion: Boolean,
) : AdUnitConfig {

  // Falls back to the first platform's ad type when none is set here
  val adType: AdType?
    get() {
      // Recomputed on each read. With no type of its own and an empty platform list it throws
      // InternalError, while a first platform with a null type still yields null.
      return _adType ?: if (adPlatformConfigs.isNotEmpty()) {
        adPlatformConfigs[0].adType
      } else throw AdLoadError.InternalError(
        msg = "adType 未知类型,外面也没有.platform也没有"
      )
    }

  val showLimit: Int
    get() {
      // Non-positive limits mean unlimited: 0 or -1 give Int.MAX_VALUE, while 5 stays 5.
      return if (_showLimit <= 0) Int.MAX_VALUE else _showLimit
    }

  override val isEnable: Boolean
    get() {
      return status == 0
    }
}
