/*
 * Fills an event builder with an ad close event under action AD_CLOSE. It carries the same ad
 * identity fields as a click, plus showTime.
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdCloseRequest(
    private val adPlatform: AdPlatform?,
    private val extras: Map<String, Any?>,
    private val adType: AdType,
    private val adUnitId: String,
    private val adId: String?,
    private val showTime: Long,
    private val adSource: String?
) : (EventBuilder) -> Unit {
    /**
     * showTime is a Long passed through as given; no unit conversion happens here.
     */
    override fun invoke(p1: EventBuilder) {
        p1.action by "AD_CLOSE"
        p1.collectParams {
            "adPlatform" with adPlatform
            "extras" with extras
            "adType" with adType
            "adUnitId" with adUnitId
            "adId" with adId
            "showTime" with showTime
            "adSource" with adSource
        }
    }
}
