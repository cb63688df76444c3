/*
 * Fills an event builder with a failed preload under action AD_PRELOAD_REQUEST, with its status
 * fixed to Fail.
 */
package ad.event.report

import xyz.fenverio.ad.core.exception.AdLoadError

internal class AdPreloadRequest(
    private val adUnitId: String,
    private val extras: Map<String, Any?>,
    private val costTime: Long,
    private val error: AdLoadError
) : (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.action by "AD_PRELOAD_REQUEST"
        // The error is added by its name, not as the object. AdPreloadStartRequest uses the same
        // action and differs only by status.
        p1.collectParams {
            "adUnitId" with adUnitId
            "extras" with extras
            "costTime" with costTime
            "error" with error.name
            "status" with PlatformRequestTracker.EventStatus.Fail
        }
    }
}
