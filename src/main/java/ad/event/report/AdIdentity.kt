/*
 * Returns the unit id, type and platform joined by single spaces, as a one-line text label for an
 * ad.
 */
package ad.event.report

import app.ad.api.core.AdPlatform
import app.ad.api.core.type.AdType

internal class AdIdentity(
  val adUnitId: String,
  val adType: AdType,
  val adPlatform: AdPlatform,
) : () -> String {

  override fun invoke(): String {
    return "$adUnitId $adType $adPlatform"
  }
}
