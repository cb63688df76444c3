/*
 * Turns download events for a video share into a blocking loading dialog and share results. The
 * dialog is shown when the download starts and dismissed when it ends, and a finished file is
 * passed to VideoShareHelper.shareWithDialog. dialogRef is a holder the permission observer
 * creates empty, so that later events can reach the dialog made on the main thread.
 */
package a.a.a.share.action.impl

import app.net.client.RxSchedulers
import app.download.DownloadListener
import a.a.a.share.action.ShareErrorCode
import a.a.a.share.action.impl.VideoShareHelper.Companion.VideoDownloadPermissionObserver
import com.braderia.drabelia.dialog.BlockLoadingDialog
import java.io.File
import kotlin.jvm.internal.Ref

class ShareLoadingCallback(val wrapper: VideoDownloadPermissionObserver,
    val dialogRef: Ref.ObjectRef<BlockLoadingDialog?>) : DownloadListener {

  override fun onStart2(isCache: Boolean) {
    RxSchedulers.mainThreadExecutor.post {
      dialogRef.element = BlockLoadingDialog(wrapper.task.activity)
      dialogRef.element!!.show()
    }
  }

  override fun onProgress2(precent: Int) {}

  override fun onSucceeded2(file: File) {
    RxSchedulers.mainThreadExecutor.post {
      dialogRef.element?.dismiss()
    }
    VideoShareHelper.shareWithDialog(wrapper.task.activity, file.absolutePath, wrapper.task.desc, wrapper.task.title,
        wrapper.task.callback)
  }

  override fun onEmpty() {
    RxSchedulers.mainThreadExecutor.post {
      dialogRef.element?.dismiss()
    }
    // An empty download result is reported as cancelled by the user.
    wrapper.task.callback?.notifyFailed(ShareErrorCode.CANCEL_BY_USER.code, RuntimeException("cancel by user"))
  }

  override fun onFailed2(error: Throwable) {
    dialogRef.element?.dismiss()
    wrapper.task.callback?.notifyFailed(ShareErrorCode.DOWNLOAD_FAIL.code, error)
  }

}
