/*
 * Adapts camera capture to an RxJava Function: the Boolean input is ignored and each call starts a
 * new capture.
 */
package app.album.picker.media

import app.BaseActivity
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class CameraCaptureMapper(private val activity: BaseActivity) : Function<Boolean, Single<File>> {
  override fun apply(t: Boolean): Single<File> {
    return CameraCapture.captureImage(activity)
  }
}
