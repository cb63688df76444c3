/*
 * Binds the back button: on bind, the image view looked up by ViewIds.back_view gets a
 * BackClickListener, so a tap finishes the face detection activity from the bind context.
 */
package app.face.status

import android.widget.ImageView
import app.res2.ViewIds
import facedetect.request.FaceDetectRequest
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils

class BackViewBinder : Presenter<FaceDetectRequest, FaceDetectActivityHolder>() {
  private val backView by MiscUtils.lazyView<ImageView>(this, ViewIds.back_view)

  override fun onBind2(model: FaceDetectRequest, context: FaceDetectActivityHolder) {
    backView.setOnClickListener(BackClickListener(context))
  }
}
