/*
 * On any error, deletes the export output file at the task's path; the throwable itself is
 * ignored.
 */
package app.export.editor

import com.kwai.video.editorsdk2.ExportTask
import app.util.FileUtils2
import io.reactivex.functions.Consumer
import java.io.File

class ExportErrorHandler(private val task : ExportTask) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        FileUtils2.deleteFile(File(task.filePath))
    }
}
