/*
 * Runs on disposal: it deletes the partial output file and cancels the task, but only while
 * ExportEmitter has not marked the export finished.
 */
package app.export.editor

import com.kwai.video.editorsdk2.ExportTask
import app.util.FileUtils2
import io.reactivex.functions.Action
import java.io.File
import kotlin.jvm.internal.Ref

class ExportCancelAction(private val finishedFlag : Ref.BooleanRef, private val task : ExportTask) : Action {
    override fun run() {
        if (!finishedFlag.element) {
            FileUtils2.deleteFile(File(task.filePath))
            task.cancel()
        }
    }
}
