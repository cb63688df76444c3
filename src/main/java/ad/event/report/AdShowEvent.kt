/*
 * Reports that an ad was shown. Invoked with an EventBuilder, it sets the AD_SHOW action and
 * records platform, extras, type, unit id, ad id and source, with no status or timing.
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdShowEvent(
  val adPlatform: AdPlatform?,
  val extras: Map<String, Any?>,
  val adType: AdType,
  val adUnitId: String,
  val adId: String?,
  val adSource: String?,
) : (EventBuilder) -> Unit {

  override fun invoke(r: EventBuilder) {
    with(r.builder) {
      action("AD_SHOW")
      r.collectParams {
        with(params) {
          // Platform, ad id and source are nullable and are put into the map even when null.
          put("adPlatform", adPlatform)
          put("extras", extras)
          put("adType", adType)
          put("adUnitId", adUnitId)
          put("adId", adId)
          put("adSource", adSource)
        }
      }
    }
  }
}
