/*
 * Binds the privacy text on the detection screen. When ZaoEffectPrefs reports the license switch
 * as off, binding shows the effect tips at once with the flag false. Clicking the text later shows
 * them again through PrivacyClickListener with the flag true.
 */
package app.face.status

import android.widget.TextView
import app.res2.ViewIds
import facedetect.request.FaceDetectRequest
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.zao.effect.ZaoEffectPresenter
import app.zao.effect.prefs.ZaoEffectPrefs

class PrivacyTextBinder : Presenter<FaceDetectRequest, FaceDetectActivityHolder>() {
  private val privacyText by MiscUtils.lazyView<TextView>(this, ViewIds.privacy_text)

  override fun onBind2(model: FaceDetectRequest, context: FaceDetectActivityHolder) {
    if (!ZaoEffectPrefs.isLicenseSwitchOn) {
      ZaoEffectPresenter(context.activity, false).showEffectTips()
    }
    privacyText.setOnClickListener(PrivacyClickListener(context))
  }
}
