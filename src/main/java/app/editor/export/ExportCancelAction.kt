package app.editor.export

import com.kwai.video.editorsdk2.ExportTask
import io.reactivex.functions.Action
import java.io.File
import app.util.FileUtils2

class ExportCancelAction(private val session: ExportSession,
                         private val coverFile: File,
                         private val task: ExportTask) : Action {
    /**
     * Runs on cancel: deletes coverFile, then reports the task as cancelled.
     */
    override fun run() {
        FileUtils2.deleteRecursively(coverFile)
        session.resultCache.onCancelled(task)
    }

}
