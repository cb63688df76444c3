/*
 * Read-only creative fields that a native ad exposes for rendering; every field except images may
 * be null.
 */
package xyz.fenverio.ad.common.ads

import androidx.annotation.Keep

import adsdk.ad.core.common.media.AdIcon

@Keep
interface BaseNativeAd {
  val headline: String?
  val body: String?
  val callToAction: String?
  val socialContext: String?
  val aspectRatio: Float?
  val images: MutableList<Any>
  val icon: AdIcon?
  val advertiser: String?
  val adChoicesInfo: Any?
}
