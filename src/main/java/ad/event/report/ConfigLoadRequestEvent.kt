/*
 * Reports a failed config load under AD_LOAD_CONFIG with a Fail status.
 */
package ad.event.report

import ad.event.report.PlatformRequestTracker.EventStatus

/**
 * failed
 */
internal class ConfigLoadRequestEvent(
  val timeout: Long,
  val configName: String?,
) : (EventBuilder) -> Unit {
  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_LOAD_CONFIG")
      r.collectParams {
        with(params) {
          // The timeout is sent under the costTime key, the same key ConfigLoadStartEvent uses.
          put("costTime", timeout)
          put("status", EventStatus.Fail)
          // The config name, which may be null, fills the error slot.
          put("error", configName)
        }
      }
    }
  }
}
