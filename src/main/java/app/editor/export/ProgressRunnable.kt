/*
 * Runs on the main handler and passes one export progress event to the session's result cache,
 * using the event's own progress until it is finished.
 */
package app.editor.export

import app.export.editor.ExportResult

class ProgressRunnable(private val consumer: ProgressConsumer<*>, private val progressEvent: ExportResult) : Runnable {
    override fun run() {
        val result = !progressEvent.finished
        if (result) {
            consumer.exportSession.resultCache.onProgress(consumer.task, progressEvent.progress)
            return
        }
        // A finished export always reports full progress
        consumer.exportSession.resultCache.onProgress(consumer.task, 1.0)
    }
}
