/*
 * Frees the export task through release once the stream ends.
 */
package app.export.editor

import com.kwai.video.editorsdk2.ExportTask
import io.reactivex.functions.Action

class ExportReleaseAction(private val task : ExportTask) : Action {
    override fun run() {
        task.release()
    }
}
