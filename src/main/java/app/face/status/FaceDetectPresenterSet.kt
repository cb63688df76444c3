/*
 * Groups the face detection screen's presenters under one parent, so they share the
 * FaceDetectRequest model and the activity holder: privacy text, camera and face checking, and the
 * back button. Each child is added with index 0.
 */
package app.face.status

import facedetect.request.FaceDetectRequest
import app.mvp.presenter.Presenter
import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter

class FaceDetectPresenterSet : Presenter<FaceDetectRequest, FaceDetectActivityHolder>() {
  init {
    addChild(0, PrivacyTextBinder())
    addChild(0, FaceDetectCameraPresenter())
    addChild(0, BackViewBinder())
  }
}
