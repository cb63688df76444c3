/*
 * Relays editor-SDK export events to the helper's progress dialog and to the prepare callback.
 * Each progress event updates both the percentage text and the bar. An error or a cancellation
 * dismisses the dialog and reports failure. Completion first records outputFile as the helper's
 * exportedFile, so CropShareCallback can share it, then dismisses the dialog and reports success.
 */
package app.video.share

import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.io.File

class ExportListener(
        val helper: VideoShareHelper,
        val outputFile: File,
        val callback: VideoShareHelper.PrepareCallback
) : ExportEventListener {
    override fun onProgress(task: ExportTask, fraction: Double) {
        // toInt truncates, so a fraction of 0.456 becomes 45 and is shown as "45%".
        val progress = (fraction * 100.0).toInt()
        helper.progressDialog!!.setProgressText(progress.toString() + "%")
        helper.progressDialog!!.setProgress(progress)
    }

    override fun onError(task: ExportTask) {
        helper.progressDialog!!.dismiss()
        callback.onFailed()
    }

    override fun onCancelled(task: ExportTask) {
        helper.progressDialog!!.dismiss()
        callback.onFailed()
    }

    override fun onFinished(task: ExportTask, ranges: Array<EditorSdk2.RenderRange>) {
        helper.exportedFile = outputFile
        helper.progressDialog!!.dismiss()
        callback.onPrepared()
    }
}
