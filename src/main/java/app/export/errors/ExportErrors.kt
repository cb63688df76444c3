package app.export.errors

import com.kwai.video.editorsdk2.ExportTask

/**
 * Export listeners hear the end of an export through onExportTip; the engine's finish event is
 * never forwarded to them, so a listener that gets one reports it as a broken flow.
 */
object ExportErrors {
    @JvmStatic
    fun fail(task: ExportTask): Nothing {
        throw IllegalStateException("export finish is not forwarded to listeners: " + task.filePath)
    }
}
