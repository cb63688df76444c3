/*
 * Gives a one-line text summary of an ad load: the unit id, type, cost time and platform joined by
 * single spaces.
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdSummary(
  val adUnitId: String,
  val adType: AdType,
  val costTime: Long,
  val adPlatform: AdPlatform,
) : () -> String {

  override fun invoke(): String {
    return "$adUnitId $adType $costTime $adPlatform"
  }
}
