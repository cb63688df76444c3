/*
 * Maps an export result to a File for its task's output path.
 */
package app.export.editor

import io.reactivex.functions.Function
import java.io.File

object ExportFileMapper : Function<ExportResult, File> {
    override fun apply(t: ExportResult): File {
        return File(t.task.filePath)
    }
}
