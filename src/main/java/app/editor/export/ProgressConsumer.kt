/*
 * Takes each export progress event on the emitting thread and posts a ProgressRunnable for it to
 * the main handler; every item must be an ExportResult.
 */
package app.editor.export

import app.export.editor.ExportResult
import app.util4.MainHandler
import com.kwai.video.editorsdk2.ExportTask
import io.reactivex.functions.Consumer

class ProgressConsumer<T>(val exportSession: ExportSession, val task: ExportTask) : Consumer<T> {
    override fun accept(progressEvent: T) {
        // Progress is reported on the main thread
        MainHandler.handler.post(
            ProgressRunnable(this, progressEvent as ExportResult)
        )
    }
}
