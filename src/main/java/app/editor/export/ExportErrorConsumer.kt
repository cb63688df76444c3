/*
 * Error handler for an export: it deletes the cover file and reports the task as failed, unless
 * the error is a cancellation.
 */
package app.editor.export

import com.kwai.video.editorsdk2.ExportTask
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.CancellationException
import app.util.FileUtils2

class ExportErrorConsumer<T>(private val session: ExportSession,
                             private val coverFile: File,
                             private val task: ExportTask) : Consumer<T> {
    override fun accept(t: T) {
        // Any value that is not a Throwable fails this cast before the cover is deleted.
        t as Throwable
        FileUtils2.deleteRecursively(coverFile)
        if (t !is CancellationException) {
            session.resultCache.onError(task)
        }
    }

}
