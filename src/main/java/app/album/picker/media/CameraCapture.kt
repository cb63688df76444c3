/*
 * Takes a photo with the system camera and delivers the saved file through an RxJava Single.
 * captureImage first creates a target file in the app's external pictures directory. Subscribing
 * then builds a URI for that file, starts the camera with request code 51 and registers a callback
 * under the same code. The callback emits the file on a result and an error on cancel.
 */
package app.album.picker.media

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.ActivityResultHandler
import app.AppConfig
import app.AppContext
import app.BaseActivity
import app.album.picker.StringRes
import app.net.client.RxSchedulers
import app.util2.ResourceUtils
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util.FileUtils2

/**
 * 拍照
 */
object CameraCapture {

  class CaptureEmitter(
      private val activity: BaseActivity,
      private val file: File
  ) : SingleOnSubscribe<File> {
    override fun subscribe(emitter: SingleEmitter<File>) {
      var uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        Uri.fromFile(file)
      } else {
        FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, file)
      }
      val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)

      activity.startActivityForResult(intent, 51)
      // The code must match the one given to startActivityForResult so that this callback receives
      // the result.
      activity.addActivityResultListener(CaptureResultCallback(emitter, activity, 51))
    }

    inner class CaptureResultCallback(
        private val emitter: SingleEmitter<File>,
        host: BaseActivity,
        requestCode: Int
    ) : ActivityResultHandler(host, requestCode) {
      override fun onResult(intent: Intent?) {
        emitter.onSuccess(file)
      }

      override fun onCanceled() {
        super.onCanceled()
        emitter.onError(IllegalStateException("camera result is not ok"))
      }
    }
  }

  fun captureImage(activity: BaseActivity): Single<File> {
    val file = createImageFile()
    // With no storage directory available, the Single fails without opening the camera.
    if (file == null) {
      return Single.error(IllegalStateException("create image file failed"))
    }
    return Single.create(CaptureEmitter(activity, file))
        .subscribeOn(RxSchedulers.MAIN)
  }

  private fun createImageFile(): File? {
    val storageDir: File? = AppContext.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    if (storageDir == null) {
      return null
    }
    try {
      // A failure to create the directory is only printed, and the file is still returned.
      FileUtils2.forceMkdir(storageDir)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    val localeTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
    val fileName = ResourceUtils.getString(StringRes.mv_app_name) + '_' + localeTime + ".jpg"
    return File(storageDir, fileName)
  }
}
