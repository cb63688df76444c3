/*
 * Builds the same space-joined label of unit id, type and platform as AdLoadLabel, but accepts a
 * null platform, which prints as null.
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdTypePlatformLabel(
    private val adUnitId: String,
    private val adType: AdType,
    private val adPlatform: AdPlatform?
) : () -> Any {
    override fun invoke(): Any {
        return "$adUnitId $adType $adPlatform"
    }
}
