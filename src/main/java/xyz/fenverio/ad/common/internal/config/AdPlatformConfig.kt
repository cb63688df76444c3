/*
 * Gson-mapped entry for one platform within an ad unit, carrying that network's unit id, priority,
 * load timeout and ad type.
 */
package xyz.fenverio.ad.common.internal.config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

@Keep
data class AdPlatformConfig(
  @SerializedName("adPlatformUnitId") val adUnitRequestId: String?,
  val priority: Double,
  @SerializedName("adPlatform") val platform: AdPlatform?,
  val timeout: Long = 10000,
  val adType: AdType?,
)
