/*
 * Runs after a face file is saved: opens the editor with that file's absolute path, then finishes
 * the presenter's activity if one is still attached.
 */
package app.face.status

import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter

class FaceFileSavedTask(private val source: FaceDetectCameraPresenter.FaceFileSaveCallback) : Runnable {
  override fun run() {
    source.presenter.navigateToEditor(source.faceFile.absolutePath)
    source.presenter.contextObject?.activity?.finish()
  }
}
