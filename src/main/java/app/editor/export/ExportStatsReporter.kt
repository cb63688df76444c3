/*
 * Logs export analytics. onStart stores the elapsed-realtime start and logs the export. The tip
 * callback then logs success with its duration, while cancel and error log failure with duration
 * -1. Each call rebuilds the edit context.
 */
package app.editor.export

import android.os.SystemClock
import app.export.log.ExportEventLogger
import app.model2.MvTemplate
import com.kwai.video.editorsdk2.ExportTask

class ExportStatsReporter() : ExportListenerBase() {
    private val template: MvTemplate
        get() = (model as MvTemplate?)!!

    var startTimeMs = 0L

    override fun onStart() {
        startTimeMs = SystemClock.elapsedRealtime()

        val model = template
        ExportEventLogger.logExportVideo(model, buildEditContext())
    }

    override fun onExportTip(task: ExportTask, tip: String) {
        val model = template

        val editContext = buildEditContext()

        val endTimeMs = SystemClock.elapsedRealtime()
        // This relies on onStart having run first: a start at 10,000 ms and a tip at 12,500 ms
        // gives 2,500.
        val duration = endTimeMs - startTimeMs

        ExportEventLogger.logExportVideoState(model, editContext, true, duration, "Finished")
    }

    override fun onCancelled(task: ExportTask) {
        val model = template

        ExportEventLogger.logExportVideoState(model, buildEditContext(), false, -1L, "Cancelled")
    }

    override fun onError(task: ExportTask) {
        val model = template

        ExportEventLogger.logExportVideoState(model, buildEditContext(), false, -1L, "Error")
    }
}
