/*
 * Fills an event builder with the start of a preload: action AD_PRELOAD_REQUEST with status Start,
 * the counterpart of the Fail record from AdPreloadRequest.
 */
package ad.event.report

import app.ad.api.core.type.AdType

internal class AdPreloadStartRequest(
    private val adUnitId: String,
    private val extras: Map<String, Any?>,
    private val adType: AdType?
) : (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.action by "AD_PRELOAD_REQUEST"
        // adType may be null here and is passed on as it is.
        p1.collectParams {
            "adUnitId" with adUnitId
            "extras" with extras
            "status" with PlatformRequestTracker.EventStatus.Start
            "adType" with adType
        }
    }
}
