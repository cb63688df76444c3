package xyz.fenverio.ad.core.ads

import androidx.annotation.Keep
import app.ad.api.media.AdIcon

@Keep
interface BaseNativeAd {

  /**
   * Every text field may be null. images is never null and is empty when there are none.
   */
  val advertiser: String?

  val body: String?

  val callToAction: String?

  val headline: String?

  val aspectRatio: Float?

  val socialContext: String?

  val icon: AdIcon?

  val images: List<Any>

  val adChoicesInfo: Any?
}
