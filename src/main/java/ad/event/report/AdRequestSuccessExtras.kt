/*
 * Adds the success parameters of a preload to an existing ParamsMap, taking every value from an
 * AdPreloadRequestEvent.
 */
package ad.event.report

internal class AdRequestSuccessExtras(private val event: AdPreloadRequestEvent) :
    (ParamsMap) -> Unit {
    /**
     * No action is set here. costTime is filled from the event's loadTime, and status is always
     * Success.
     */
    override fun invoke(p1: ParamsMap) {
        p1.run {
            "adUnitId" with event.adUnitId
            "adId" with event.adId
            "costTime" with event.loadTime
            "extras" with event.extras
            "adType" with event.adType
            "adPlatform" with event.adPlatform
            "status" with PlatformRequestTracker.EventStatus.Success
            "adSource" with event.adSource
        }
    }
}
