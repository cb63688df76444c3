/*
 * Describes one platform entry in an ad unit's list, parsed from JSON; the request identifier,
 * platform and ad type may be null, and timeout defaults to 10000.
 */
package xyz.fenverio.ad.core.internal.config

import androidx.annotation.Keep
import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType
import com.google.gson.annotations.SerializedName

@Keep
data class AdPlatformConfig(
    @SerializedName("adPlatformUnitId")
    val adUnitRequestId: String?,
    val priority: Double,
    @SerializedName("adPlatform")
    val platform: AdPlatform?,
    val timeout: Int = 10000,
    val adType: AdType?,
)
