/*
 * Holds one LanvaRoItem, fixed at construction, and no other state.
 */
package app.music.effect.asset

import app.music.effect.list.LanvaRoItem

class SourceAssetHolder(asset: LanvaRoItem) {
  val asset: LanvaRoItem

  init {
    this.asset = asset
  }


}
