/*
 * Lets a page pick photos and get them back as base64. handle parses the params, fits the size
 * bound to the aspect ratio and schedules SelectPhotoTask on the main scheduler. The task gets
 * storage permission and builds MediaInfos, then waits through ActivityResultCallback for the
 * album's paths. It encodes them on the io scheduler and calls the page's __yodaBridgeCallback__
 * on the main thread.
 */
package a.a.a.webbridge.functions

import com.google.gson.JsonParseException
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import app.GsonHolder
import app.album.picker.AlbumCallback
import app.album.picker.AlbumNavigator
import app.codec.Base64Encoder
import app.util6.CommonUtils
import app.device.PushUtils
import app.album.detect.BooleanPassFilter
import app.factory.StartActivityConsumer
import app.util4.BitmapUtils
import app.media.file.FilePathUtils
import app.net.client.RxSchedulers
import app.util2.PermissionHelper
import app.service.ServiceLocator
import app.util5.StringUtil
import com.google.gson.reflect.TypeToken
import com.kwai.mv.album.MediaInfo
import com.kwai.mv.webview.MvWebActivity
import com.kwai.yoda.bridge.YodaBaseWebView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.functions.Predicate
import java.io.FileInputStream
import java.io.IOException

class SelectPhotoFunction internal constructor(view: YodaBaseWebView, private val activity: MvWebActivity) : BridgeFunction(view) {

  @SuppressLint("CheckResult")
  public override fun handle(nameSpace: String, command: String, paramsJson: String, callbackId: String) {
    var params: SelectPhotoParams? = null
    try {
      params = GsonHolder.gson.fromJson(paramsJson, SelectPhotoParamsAdapter().type)
    } catch (e: JsonParseException) {
      e.printStackTrace()
    }

    // Null means a parse failure or an empty or "null" params string; both answer 999005 at once.
    if (params == null) {
      reportError(nameSpace, command, 999005, "Params error, please inspect it again!", callbackId)
      return
    }

    // A page that omits the bounds gets 1080 by 1960.
    var maxWidth: Int = params.maxWidth ?: 1080
    var maxHeight: Int = params.maxHeight ?: 1960

    val oriRatio: Float = maxWidth.toFloat() / maxHeight.toFloat()

    // An aspectY of 0 means 1:1.
    val aspectRatio: Float = if (params.aspectY != 0)
      params.aspectX.toFloat() / params.aspectY.toFloat()
    else
      1F

    // Shrinks the side that is too long so the bound matches the aspect ratio. Example: the
    // defaults with 16:9 give oriRatio 0.55 < 1.78, so maxHeight becomes (1080 / 1.78).toInt() =
    // 607. With aspectY 0 the bound becomes 1080 by 1080.
    if (oriRatio > aspectRatio) {
      maxWidth = (maxHeight * aspectRatio).toInt()
    } else if (oriRatio < aspectRatio) {
      maxHeight = (maxWidth / aspectRatio).toInt()
    }

    // handle returns now; the page is answered later from the task.
    RxSchedulers.getMainScheduler().scheduleDirect(SelectPhotoTask(this, nameSpace, command, callbackId, params, maxWidth, maxHeight))
  }

  /**
   * Subscribes StartActivityConsumer to a second permission request and completes when
   * ActivityResultCallback sees a result. A destroyed or finishing activity yields an empty list
   * at once, which ends as 999001.
   */
  private fun requestWritePermission(mediaInfos: List<MediaInfo>): SingleSource<List<String>> {
    return Single.create { emitter ->
      if (!activity.isDestroyed && !activity.isFinishing) {
        PermissionHelper.request(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)).filter(BooleanPassFilter)
            .subscribe(StartActivityConsumer(activity, mediaInfos, 0, true))
        activity.addResultListener(ActivityResultCallback(emitter))
        return@create
      }

      emitter.onSuccess(listOf())
    }
  }

  /**
   * Runs on subscription, after the switch to the io scheduler. A path whose encode returns null
   * or throws is skipped, so the list may be shorter than paths or empty.
   */
  private fun encodePhotos(paths: List<String>, maxWidth: Int, maxHeight: Int): SingleSource<PhotoSelectionResult> {
    return Single.fromCallable {
      val data = PhotoSelectionResult()
      for (path in paths) {
        try {
          val encodedPhoto = encodePhoto(path, maxWidth, maxHeight)
          if (encodedPhoto != null) {
            data.data.add(encodedPhoto)
          }
        } catch (t: Exception) {
          t.printStackTrace()
        }
      }

      return@fromCallable data
    }
  }

  override val namespace: String
    get() = "component"

  override val functionName: String
    get() = "selectPhoto"

  /**
   * Decodes a bitmap bounded by the fitted size only to read its dimensions. The base64 is of the
   * whole original file, so the bound limits the reported size, not the data. Returns null if
   * decoding fails or the read throws IOException.
   */
  @Throws(IOException::class)
  private fun encodePhoto(path: String, maxWidth: Int, maxHeight: Int): PhotoSelectionResult.EncodedPhoto? {
    val bitmap = BitmapUtils.decodeSampledBitmap(path, maxWidth, maxHeight)
    if (bitmap != null) {
      val width = bitmap.width
      val height = bitmap.height

      var fis: FileInputStream? = null
      try {
        fis = FileInputStream(path)
        val buffer = ByteArray(fis.available())
        fis.read(buffer)

        val extension = FilePathUtils.getExtension(path)
        val encodedPhoto = Base64Encoder.getInstance().encode(buffer)
        return PhotoSelectionResult.EncodedPhoto(encodedPhoto, width, height, extension)
      } catch (e: IOException) {
        e.printStackTrace()
      } finally {
        fis?.close()
      }
    }

    return null
  }

  private class SelectPhotoTask constructor(
    private val outer: SelectPhotoFunction,
    private val nameSpace: String,
    private val command: String,
    private val callbackId: String,
    private val params: SelectPhotoParams,
    private val width: Int,
    private val height: Int
  ) : Runnable {

    override fun run() {
      val activity = outer.activity
      // doOnError sits right after firstOrError, so 999006 is sent only when the permission stream
      // errors or ends without a true value. Later failures only print a stack trace, and the page
      // gets no answer.
      PermissionHelper.request(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
          .observeOn(RxSchedulers.getIoScheduler())
          .filter(PermissionGrantedFilter)
          .firstOrError()
          .doOnError { t -> outer.reportError(nameSpace, command, 999006, "No permission of WRITE_EXTERNAL_STORAGE", callbackId) }
          .map { _ ->
            var count = if (1 >= params.count) 1 else params.count
            // A count of 1 or less becomes 1. Each MediaInfo takes the fitted size as both size
            // and crop, plus the page's detection value.
            val mediaInfos = ArrayList<MediaInfo>()
            for (i in 0 until count) {
              val mediaInfo = MediaInfo()
              mediaInfo.width = width
              mediaInfo.height = height
              mediaInfo.cropWidth = width
              mediaInfo.cropHeight = height
              mediaInfo.detection = params.detection
              mediaInfos.add(mediaInfo)
            }
            mediaInfos
          }
          .observeOn(RxSchedulers.getMainScheduler())
          .flatMap { mediaInfos -> outer.requestWritePermission(mediaInfos) }
          .observeOn(RxSchedulers.getIoScheduler())
          .flatMap { paths -> outer.encodePhotos(paths, width, height) }
          .observeOn(RxSchedulers.getMainScheduler())
          .doOnSuccess { data ->
            if (data.data.isEmpty()) {
              // Reached on cancel, when no existing paths came back, or when every encode failed.
              // It reports under this function's own namespace and name.
              outer.reportError(outer.namespace, outer.functionName, 999001, "No pic chose!", callbackId)
            } else {
              // Success skips sendResult and evaluates the callback script directly; a null web
              // view sends nothing.
              val webView = outer.webView
              if (webView != null)
                // Calls the callback only if the page defines __yodaBridgeCallback__. callbackId is
                // JSON-encoded so it becomes a string literal.
                webView.evaluateJavascript(StringUtil.format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__(%s, %s)", GsonHolder.gson.toJson(callbackId), PushUtils.toJson(data)))
            }
          }
          .subscribe({ _ -> }, { t -> t.printStackTrace() })
    }

    /**
     * Passes only true, so firstOrError takes the first grant.
     */
    object PermissionGrantedFilter : Predicate<Any> {

      override fun test(o: Any): Boolean {
        return o as Boolean
      }
    }

  }

  /**
   * Completes the Single from requestWritePermission with the output paths that are non-empty and
   * name existing files. A non-OK result or another request code gives an empty list instead.
   * Later calls are ignored, since a Single emits once.
   */
  private class ActivityResultCallback(private val emitter: SingleEmitter<List<String>>) : MvWebActivity.ActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      if (requestCode == StartActivityConsumer.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
        if (data == null) {
          emitter.onSuccess(listOf())
        } else {
          val paths = (ServiceLocator.get(AlbumCallback::class.java) as AlbumNavigator).getOutputPaths(data).filter {
            !it.isNullOrEmpty() && CommonUtils.fileExists(it)
          }
          emitter.onSuccess(paths)
        }
      } else {
        emitter.onSuccess(listOf())
      }
    }
  }

  internal class SelectPhotoParamsAdapter() : TypeToken<SelectPhotoParams>()
}
