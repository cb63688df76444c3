/*
 * Builds a space-joined label of unit id, type, platform and cost time. A null type or platform
 * prints as null, for example "u1 null null 120".
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdTimedLabel(
    private val adUnitId: String,
    private val adType: AdType?,
    private val adPlatform: AdPlatform?,
    private val costTime: Long
) : () -> Any {
    override fun invoke(): Any {
        return "$adUnitId $adType $adPlatform $costTime"
    }
}
