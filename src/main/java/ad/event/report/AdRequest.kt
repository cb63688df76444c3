/*
 * Fills an event builder with a failed ad request under action AD_REQUEST. Status is always Fail,
 * so this class records failures only.
 */
package ad.event.report

import app.ad.api.core.type.AdType
import xyz.fenverio.ad.core.exception.AdLoadError

internal class AdRequest(
    private val adType: AdType?,
    private val adUnitId: String,
    private val extras: Map<String, Any?>,
    private val costTime: Long,
    private val error: AdLoadError
) : (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.action by "AD_REQUEST"
        // The error is added by its name alone, and a null adType is passed through unchanged.
        p1.collectParams {
            "adType" with adType
            "adUnitId" with adUnitId
            "extras" with extras

            "costTime" with costTime
            "error" with error.name
            "status" with PlatformRequestTracker.EventStatus.Fail
        }
    }


}
