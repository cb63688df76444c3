/*
 * Builds a label that starts with onAdLoadStart, followed by the unit id and ad type, separated by
 * spaces.
 */
package ad.event.report

import app.ad.api.core.type.AdType

internal class AdLoadStartLabel(
        private val adUnitId: String,
        private val adType: AdType
) : () -> Any {
    override fun invoke(): Any {
        return "onAdLoadStart $adUnitId $adType"
    }
}
