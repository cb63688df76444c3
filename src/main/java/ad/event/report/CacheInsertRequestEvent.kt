/*
 * Reports a failed cache-insert request under AD_CACHE_INSERT_REQUEST. It records the unit id, the
 * elapsed cost time, a Fail status and an error name taken from the failure.
 */
package ad.event.report

import ad.event.report.PlatformRequestTracker.EventStatus
import xyz.fenverio.ad.core.exception.AdLoadError

/**
 * fail
 */
internal class CacheInsertRequestEvent(
  val adUnitId: String,
  val costTime: Long,
  val failure: Throwable,
) : (EventBuilder) -> Unit {
  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_CACHE_INSERT_REQUEST")
      r.collectParams {
        with(params) {
          put("adUnitId", adUnitId)
          put("costTime", costTime)
          // The status is fixed, so this class can only ever report a failure, never a success.
          put("status", EventStatus.Fail)
          // only AdLoadError carries a reportable name
          put("error", (failure as? AdLoadError)?.name)
        }
      }
    }
  }
}
