/*
 * Fills an event builder with the start of a cache insert: action AD_CACHE_INSERT_REQUEST, status
 * Start, the unit id and the count.
 */
package ad.event.report

internal class CacheInsertStartRequest(private val adUnitId: String, private val count: Int) :
    (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {
        p1.action by "AD_CACHE_INSERT_REQUEST"
        p1.collectParams {
            "adUnitId" with adUnitId
            "count" with count
            "status" with PlatformRequestTracker.EventStatus.Start
        }
    }
}
