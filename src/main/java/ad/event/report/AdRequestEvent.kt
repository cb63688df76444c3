/*
 * Reports the start of an ad request. Invoked with an EventBuilder, it sets the AD_REQUEST action
 * and records the type, unit id, extras and a Start status.
 */
package ad.event.report

import ad.event.report.PlatformRequestTracker.EventStatus
import app.ad.api.core.type.AdType

/**
 * 开始请求广告
 */
internal class AdRequestEvent(
  val adType: AdType,
  val adUnitId: String,
  val extras: Map<String, Any?>,
) : (EventBuilder) -> Unit {

  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_REQUEST")
      r.collectParams {
        with(params) {
          put("adType", adType)
          put("adUnitId", adUnitId)
          put("extras", extras)
          // AdRequestFullEvent uses the same AD_REQUEST action, so this Start status is what marks
          // the record as the beginning of a request.
          put("status", EventStatus.Start)
        }
      }
    }
  }
}
