/*
 * Read-only view of one ad unit's id, spacing and enable flag, implemented by AdConfig.
 */
package xyz.fenverio.ad.common

import androidx.annotation.Keep

@Keep
interface AdUnitConfig {
  val adUnitId: String?
  val adInterval: Int
  val firstIndex: Int
  val isEnable: Boolean
}
