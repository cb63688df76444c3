package app.editor.export

import com.kwai.video.editorsdk2.ExportTask
import io.reactivex.functions.Action
import java.io.File

class ExportCancelAction(private val session: ExportSession,
                         private val coverFile: File,
                         private val task: ExportTask) : Action {
    /**
     * Runs on cancel: passes coverFile to y.u.a_2.a_3.d, then reports the task as cancelled.
     */
    override fun run() {
        y.u.a_2.a_3.d(coverFile)
        session.resultCache.onCancelled(task)
    }

}
