/*
 * Shares a video by first downloading it. The task is posted to the main thread and asks for
 * storage write permission; on grant it starts a download whose callback shows a loading dialog,
 * then opens the video share dialog on the finished file. Each failure along the way ends in
 * ShareResultCallback.notifyFailed with its own code.
 */
package a.a.a.share.action.impl

import app.net.client.RxSchedulers
import app.download.DownloadManager
import a.a.a.share.action.ShareErrorCode
import app.video.share.ShareListener as VideoShareListener
import app.video.share.VideoShareHelper as VideoSharer
import app.util2.PermissionHelper
import app.media.cache.CacheUtils
import com.braderia.drabelia.dialog.BlockLoadingDialog
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

class VideoShareHelper {

  companion object {

    fun downloadVideo(activity: FragmentActivity, videoUrl: String, desc: String, title: String, callback: ShareResultCallback?) {
      // The title, an action name such as "facebook" or "more", is what later results report as
      // the package name.
      callback?.setPackageName(title)
      RxSchedulers.mainThreadExecutor.post(VideoDownloadTask(activity, callback, videoUrl, desc, title))
    }

    fun shareWithDialog(
      activity: FragmentActivity,
      videoFile: String,
      desc: String,
      title: String,
      callback: ShareResultCallback?
    ) {
      val videoShareHelper = VideoSharer(activity, videoFile)
      if (!videoShareHelper.isVideoFileValid()) {
        callback?.notifyFailed(ShareErrorCode.UNKNOWN.code, IllegalStateException("invalid video file"))
        return
      }
      // The dialog listener turns a chosen platform into onSuccess and a cancel into notifyFailed
      // with UNKNOWN, not CANCEL_BY_USER.
      videoShareHelper.shareVideo(title, desc, ShareDialogListener(callback))
    }

    class VideoDownloadTask(
      val activity: FragmentActivity,
      val callback: ShareResultCallback?,
      val url: String,
      val desc: String,
      val title: String
    ) : Runnable {

      override fun run() {
        // The permission result is observed on the IO scheduler, so the observer and the call that
        // starts the download run there rather than on the main thread.
        PermissionHelper.requestPermissions(activity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
            .observeOn(RxSchedulers.ioScheduler)
            .subscribe(VideoDownloadPermissionObserver(this))
      }

    }

    class VideoDownloadPermissionObserver(val task: VideoDownloadTask) : Consumer<Boolean> {

      override fun accept(granted: Boolean) {
        if (!granted) {
          task.callback?.notifyFailed(ShareErrorCode.NO_PERMISSION.code, IllegalStateException("no storage write permission"))
        } else {
          val dialogRef = Ref.ObjectRef<BlockLoadingDialog?>()
          dialogRef.element = null
          DownloadManager.startDownload(task.url, CacheUtils.getVideoDirPath(),
              "video", true, callback = ShareLoadingCallback(this, dialogRef))
        }
      }

    }

    class ShareDialogListener(val callback: ShareResultCallback?) : VideoShareListener {

      /**
       * The platform argument is ignored; the reported package stays the title set in
       * downloadVideo.
       */
      override fun onShared(platform: String) {
        callback?.onSuccess()
      }

      override fun onCancel() {
        callback?.notifyFailed(ShareErrorCode.UNKNOWN.code, null)
      }

    }

  }

}
