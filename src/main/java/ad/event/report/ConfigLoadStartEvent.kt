/*
 * Reports a successful config load under AD_LOAD_CONFIG, recording only the cost time and a
 * Success status, as the counterpart of ConfigLoadRequestEvent's Fail.
 */
package ad.event.report

import ad.event.report.PlatformRequestTracker.EventStatus

/**
 * success
 */
internal class ConfigLoadStartEvent(
  val costTime: Long,
) : (EventBuilder) -> Unit {
  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_LOAD_CONFIG")
      r.collectParams {
        with(params) {
          put("costTime", costTime)
          put("status", EventStatus.Success)
        }
      }
    }
  }
}
