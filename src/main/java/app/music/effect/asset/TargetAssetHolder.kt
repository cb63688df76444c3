/*
 * Same shape as the source holder: one LanvaRoItem set once by its constructor.
 */
package app.music.effect.asset

import app.music.effect.list.LanvaRoItem

class TargetAssetHolder {
  val asset: LanvaRoItem

  constructor(asset: LanvaRoItem) {
    this.asset = asset
  }


}
