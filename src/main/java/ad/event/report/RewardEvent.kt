/*
 * Reports an AD_REWARD event with a Success status, carrying the cost time, extras, ad id, unit
 * id, platform and source.
 */
package ad.event.report

import ad.event.report.PlatformRequestTracker.EventStatus
import app.ad.api.core.AdPlatform

internal class RewardEvent(
  val costTime: Long,
  val extras: Map<String, Any?>,
  val adId: String?,
  val adUnitId: String,
  val adPlatform: AdPlatform?,
  val adSource: String?,
) : (EventBuilder) -> Unit {

  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_REWARD")
      r.collectParams {
        with(params) {
          put("costTime", costTime)
          put("extras", extras)
          put("adId", adId)
          put("adUnitId", adUnitId)
          put("adPlatform", adPlatform)
          // The status is always Success, since this class has no failure path.
          put("status", EventStatus.Success)
          put("adSource", adSource)
        }
      }
    }
  }
}
