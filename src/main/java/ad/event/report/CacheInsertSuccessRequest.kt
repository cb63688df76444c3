/*
 * Fills an event builder with a finished cache insert under the same action as
 * CacheInsertStartRequest. It uses status Success and adds costTime beside the unit id and count.
 */
package ad.event.report

internal class CacheInsertSuccessRequest(
    private val adUnitId: String,
    private val count: Int,
    private val costTime: Long
) :
    (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.action by "AD_CACHE_INSERT_REQUEST"
        p1.collectParams {
            "adUnitId" with adUnitId
            "count" with count
            "status" with PlatformRequestTracker.EventStatus.Success
            "costTime" with costTime
        }
    }
}
