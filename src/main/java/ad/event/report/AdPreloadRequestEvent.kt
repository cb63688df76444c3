/*
 * Turns a preload request into a reportable event. Invoked with an EventBuilder, it sets the
 * action AD_PRELOAD_REQUEST and hands this whole object to AdRequestSuccessExtras, which fills the
 * params.
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdPreloadRequestEvent(
  val adUnitId: String,
  val adId: String?,
  val loadTime: Long,
  val extras: Map<String, Any?>,
  val adType: AdType?,
  val adPlatform: AdPlatform?,
  val adSource: String?,
) : (EventBuilder) -> Unit {

  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_PRELOAD_REQUEST")
      r.collectParams(AdRequestSuccessExtras(this@AdPreloadRequestEvent))
    }
  }
}
