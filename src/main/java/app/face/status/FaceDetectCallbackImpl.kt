/*
 * Carries face detector results into the camera presenter's UI. Status changes are recorded here
 * at once, and the screen updates are posted to the main thread. A captured face bitmap stops live
 * detection and is sent for checking, but only when the network is up. Landmark lookups read the
 * presenter's latest detection output.
 */
package app.face.status

import android.graphics.Bitmap
import gles.render.math.LandmarkPoint
import app.face.detect2.FaceStatusHolder
import app.res2.StringResources
import app.media.cache.CacheUtils
import app.profile.album.MiscUtils
import app.util2.ResourceUtils
import app.util4.MainHandler
import app.zao.effect.stats.ZaoStatsLogger
import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter

class FaceDetectCallbackImpl(@JvmField val presenter: FaceDetectCameraPresenter) :
  FaceStatusHolder() {
  override fun onStatusChanged(faceStatus: FaceStatusHolder.FaceStatus) {
    // Set on the calling thread before the post, so currentFaceState is current even before the UI
    // catches up.
    currentFaceState = faceStatus
    MainHandler.handler.post(Runnable {
      // Skips a repeat of the state the presenter already shows, so the progress and tip text are
      // redrawn only on a real change.
      if (presenter.faceCheckState == faceStatus) {
        return@Runnable
      }
      StringBuilder("preStatus = ").append(presenter.faceCheckState.name).append(" currentStatus = ").append(faceStatus.name).toString()
      presenter.faceCheckState = faceStatus
      // The progress ring and the tip text both come from the presenter's per-state lookups, so
      // adding a state means adding it to getFaceStateScore and getFaceTipsResId.
      presenter.mFaceCircleProgressView.setProgress(presenter.getFaceStateScore(faceStatus))
      presenter.mFaceCheckRemindView.text = ResourceUtils.getString(
        presenter.getFaceTipsResId(
          faceStatus
        )
      )
    })
  }

  override fun onFaceImage(bitmap: Bitmap) {
    MainHandler.handler.post(Runnable {
      // Live detection is stopped before the connectivity check, so it also stays stopped when
      // offline and only the toast is shown.
      presenter.stopLiveDetection()
      ZaoStatsLogger.reportFaceCheckStatus(1)
      if (CacheUtils.isConnected()) {
        presenter.checkFace(bitmap)
      } else {
        MiscUtils.showResToast(StringResources.face_check_need_network)
      }
    })
  }

  /**
   * Returns (0, 0) while the presenter has no detection output; otherwise faceIndex and pointNum
   * must be valid indices into faces and pos.
   */
  override fun getFacePoint(faceIndex: Int, pointNum: Int): LandmarkPoint {
    return presenter.faceDetectOut?.let { faceDetectOut ->
      LandmarkPoint(faceDetectOut.faces[faceIndex].pos[pointNum].xPos,
        presenter.faceDetectOut!!.faces[faceIndex].pos[pointNum].yPos
      )
    } ?: LandmarkPoint(0f, 0f)
  }

}
