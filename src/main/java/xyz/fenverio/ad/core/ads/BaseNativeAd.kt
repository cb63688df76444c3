/*
 * Read-only view of a native ad's text fields, aspect ratio, icon, images and choices info, where
 * only images is non-null.
 */
package xyz.fenverio.ad.core.ads

import androidx.annotation.Keep
import app.ad.api.image.AdImage

@Keep
interface BaseNativeAd {

  val advertiser: String?

  val body: String?

  val callToAction: String?

  val headline: String?

  val aspectRatio: Float?

  val socialContext: String?

  val icon: AdImage?

  val images: List<Any>

  val adChoicesInfo: Any?
}
