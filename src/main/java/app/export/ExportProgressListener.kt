/*
 * Extends the SDK's export listener, redeclaring the progress, cancel and error callbacks and
 * adding start, tip and free-form message callbacks.
 */
package app.export

import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask

interface ExportProgressListener : ExportEventListener {
    fun onStart()
    override fun onProgress(task: ExportTask, progress: Double)
    override fun onCancelled(task: ExportTask)
    override fun onError(task: ExportTask)
    fun onExportTip(task: ExportTask, tip: String)
    fun onExportMessage(type: String, msg: String)
}
