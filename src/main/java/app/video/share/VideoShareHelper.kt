/*
 * Prepares a local video for a named share channel and hands it to a share UI. Each channel maps
 * to an app package. Instagram and Facebook first get a square export through the editor SDK. The
 * other known channels need the file under the public DCIM folder, so it is copied there on an I/O
 * thread when it is elsewhere. The results are cached in copiedFile and exportedFile, so later
 * shares reuse them. Preparation finishes asynchronously through PrepareCallback implementations
 * that call back into shareFile, and the dialogs are created once and then reused.
 */
package app.video.share

import android.os.Environment
import android.util.Log
import app.StringResources
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.tempcache.TempCacheDir
import app.util2.EditorSdkInitializer
import app.share.dialog.VideoShareDialog
import app.share.dialog.VideoSharer
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.braderia.drabelia.dialog.BlockLoadingDialog
import com.braderia.drabelia.dialog.MvProgressDialog
import io.reactivex.Observable
import java.io.File

class VideoShareHelper(val context: androidx.fragment.app.FragmentActivity, videoPath: String) {

    /**
     * isVideoFileValid sets this to null when the file is missing. copyAndShare and
     * isVideoFileValid dereference it with !!, so they throw after such a failed check.
     */
    var videoFile: File?

    var copiedFile: File? = null

    /**
     * Set by ExportListener.onFinished. Volatile makes the write visible to other threads, and
     * once it is non-null cropAndShare skips the export.
     */
    @Volatile
    var exportedFile: File? = null

    var exportTask: ExportTask? = null

    var progressDialog: MvProgressDialog? = null

    var loadingDialog: BlockLoadingDialog? = null

    var facebookShare: VideoShareDialog? = null

    init {
        videoFile = File(videoPath)
    }

    /**
     * Returns false and clears videoFile when the path does not exist.
     */
    fun isVideoFileValid(): Boolean {
        if (!videoFile!!.exists()) {
            Log.e("VideoShareHelper", "parseIntent: video file is not exists!")
            videoFile = null
            return false
        }
        return true
    }

    fun shareVideo(channel: String, caption: String?, listener: ShareListener?) {
        // Both "instagram" and "instgram" map to the same package. Unknown channels such as
        // "system" or "more" yield null, meaning no specific app is required.
        val app = when (channel) {
            "instagram" -> "com.instagram.android"
            "instgram" -> "com.instagram.android"
            "whatsapp" -> "com.whatsapp"
            "facebook" -> "com.facebook.katana"
            "tiktok" -> "com.ss.android.ugc.trill"
            "vmate" -> "com.uc.vmate"
            "uvideo" -> "com.kwai.global.video.social.kwaigo"
            "vstatus" -> "com.video.music"
            else -> null
        }

        // A null package skips the install check. Otherwise a missing app shows the not-installed
        // toast and cancels the listener, unless the TikTok fallback below applies.
        if (app != null && !MiscUtils.isPackageInstalled(app)) {
            // 如果是文件里面要分享到 tiktok 而没有安装 tiktok，那么还可能安装了 musically
            if (app == "com.ss.android.ugc.trill" && MiscUtils.isPackageInstalled("com.zhiliaoapp.musically")) {
                return shareVideo(channel, "com.zhiliaoapp.musically", caption, listener)
            }
            MiscUtils.showResToast(StringResources.not_install)
            listener?.onCancel()
            return
        }

        return shareVideo(channel, app, caption, listener)
    }

    /**
     * Routes by channel: Instagram and Facebook need a square export, and the listed others need a
     * DCIM copy. Any other channel string falls through with no action and no listener callback.
     */
    private fun shareVideo(channel: String, packageName: String?, caption: String?, listener: ShareListener?) {
        when (channel) {
            "instagram", "instgram",
            "facebook" -> {
                cropAndShare(listener, channel, packageName, caption)
            }
            "system",
            "more",
            "whatsapp", "vstatus",
            "vmate", "uvideo", "tiktok" -> {
                copyAndShare(listener, channel, packageName, caption)
            }
        }
    }

    private fun copyAndShare(listener: ShareListener?, channel: String, packageName: String?, caption: String?) {
        val callInfo = "copyAndShare() called with: callback = [ $listener ], channel = [ $channel ], packageName = [ $packageName ]"
        // Once copiedFile is set, later calls share it directly without copying again.
        if (copiedFile == null) {
            val callback = CopyShareCallback(this, listener, channel, packageName, caption)
            val dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    ?: throw NullPointerException("DCIM folder is null!")
            // A video already under DCIM (case-insensitive path match) is used in place and shared
            // synchronously, with no copy.
            if (videoFile!!.absolutePath.contains(dcimFolder.absolutePath, true)) {
                copiedFile = videoFile
                callback.onPrepared()
            } else {
                // An existing loading dialog is dismissed and shown again rather than replaced.
                if (loadingDialog == null) {
                    loadingDialog = BlockLoadingDialog(context)
                } else {
                    loadingDialog!!.dismiss()
                }
                loadingDialog!!.show()
                // Copies on the I/O scheduler and delivers the result on mainScheduler, where the
                // callbacks touch dialogs. doFinally hides the loading dialog on both success and
                // error.
                Observable.fromCallable(CopyVideoCallable(this, dcimFolder))
                        .subscribeOn(RxSchedulers.ioScheduler)
                        .observeOn(RxSchedulers.mainScheduler)
                        .doFinally(DismissDialogAction(this))
                        .subscribe(CopyCompleteConsumer(this, callback), ErrorConsumer(callback))
            }
        } else {
            shareFile(copiedFile!!, listener, channel, packageName, caption)
        }
    }

    private fun cropAndShare(listener: ShareListener?, channel: String, packageName: String?, caption: String?) {
        val callInfo = "cropAndShare() called with: callback = [ $listener ], channel = [ $channel ], packageName = [ $packageName ]"

        // A previous export is reused, so the SDK runs only when exportedFile is still null.
        if (exportedFile != null) {
            shareFile(exportedFile!!, listener, channel, packageName, caption)
            return
        }

        val callback = CropShareCallback(this, listener, channel, packageName, caption)
        val cropInfo = "cropSquareShare() called with: callback = [ $callback ]"
        try {
            // Initialization errors are printed and otherwise ignored, so the export is still
            // attempted.
            EditorSdkInitializer.init()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // A reused dialog is reset to 0% because ExportListener writes progress into it.
        if (progressDialog == null) {
            progressDialog = MvProgressDialog(context)
        } else {
            progressDialog!!.dismiss()
            progressDialog!!.setProgressText("0%")
            progressDialog!!.setProgress(0)
        }
        progressDialog!!.show()
        val project: EditorSdk2.VideoEditorProject?
        try {
            project = EditorSdk2Utils.createProjectWithFile(videoFile?.absolutePath)
            val outputFile = File(TempCacheDir.getTempCacheDir(), "mv_share" + System.currentTimeMillis() + ".mp4")
            val exportOptions: EditorSdk2.ExportOptions = EditorSdk2Utils.createDefaultExportOptions()
            // export a square frame sized by the longer side of the video
            var wh = EditorSdk2Utils.getComputedHeight(project)
            val ww = EditorSdk2Utils.getComputedWidth(project)
            // For example, a computed size of 720 wide by 1280 high keeps wh at 1280, giving a
            // 1280x1280 output.
            if (ww > wh) {
                wh = ww
            }
            exportOptions.height = wh
            exportOptions.width = wh
            exportTask = ExportTask(this@VideoShareHelper.context.getApplicationContext(),
                    project, outputFile.getAbsolutePath(), exportOptions)
            // The listener is attached before run so that no export event arrives unhandled.
            exportTask?.setExportEventListener(ExportListener(this, outputFile, callback))
            exportTask?.run()
        } catch (e: Exception) {
            Log.e("VideoShareHelper", "cropSquareShare: ", e)
            progressDialog!!.dismiss()
            callback.onFailed()
        }

    }

    /**
     * Facebook goes through VideoShareDialog, which is kept in facebookShare. Every other channel
     * uses VideoSharer with the package name, which is null for generic channels. onShared is
     * reported as soon as share or prepareAndShare returns.
     */
    fun shareFile(file: File, callback: ShareListener?, channel: String, packageName: String?, caption: String?) {
        if (channel == "facebook") {
            facebookShare = VideoShareDialog(context, file, caption)
            facebookShare!!.share()
        } else {
            VideoSharer(context, file, packageName, caption).prepareAndShare()
        }
        callback?.onShared(channel)
    }

    /**
     * Completion signal for the async copy or export step. Its implementations read the result
     * from the helper field that is set before onPrepared is called.
     */
    interface PrepareCallback {
        fun onPrepared()
        fun onFailed()
    }
}
