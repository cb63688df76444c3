/*
 * Reports a finished ad request under the same AD_REQUEST action as AdRequestEvent and adds a
 * Success status. It also records the ad id, cost time, platform and source, alongside the unit
 * id, type and extras.
 */
package ad.event.report

import ad.event.report.PlatformRequestTracker.EventStatus
import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdRequestFullEvent(
  val adUnitId: String,
  val adId: String?,
  val costTime: Long,
  val extras: Map<String, Any?>,
  val adType: AdType,
  val adPlatform: AdPlatform?,
  val adSource: String?,
) : (EventBuilder) -> Unit {

  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_REQUEST")
      r.collectParams {
        with(params) {
          put("adUnitId", adUnitId)
          put("adId", adId)
          put("costTime", costTime)
          put("extras", extras)
          put("adType", adType)
          put("adPlatform", adPlatform)
          // Success here and Start in AdRequestEvent are the only field that separates completion
          // records from start records under AD_REQUEST.
          put("status", EventStatus.Success)
          put("adSource", adSource)
        }
      }
    }
  }
}
