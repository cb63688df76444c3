/*
 * On click, shows the effect tips through a ZaoEffectPresenter built with the flag true.
 */
package app.face.status

import android.view.View
import app.zao.effect.ZaoEffectPresenter

class PrivacyClickListener(private val holder: FaceDetectActivityHolder) : View.OnClickListener {
  override fun onClick(v: View) {
    ZaoEffectPresenter(holder.activity, true).showEffectTips()
  }
}
