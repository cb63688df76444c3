/*
 * Read-only settings for one ad unit: an enable flag, two integer placement values and the unit
 * ID.
 */
package xyz.fenverio.ad.core

import androidx.annotation.Keep

@Keep
interface AdUnitConfig {

  val isEnable: Boolean

  val adInterval: Int
  val firstIndex: Int
  val adUnitId: String
}
