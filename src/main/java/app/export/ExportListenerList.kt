/*
 * Fans export events out to a list of ExportProgressListener instances, so one object implementing
 * the interface can stand in for several listeners. Each forwarding method calls the registered
 * listeners in list order with the same arguments. Finish events are handled differently, as noted
 * below.
 */
package app.export

import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.util.concurrent.CopyOnWriteArrayList

internal class ExportListenerList : ExportProgressListener {
    /**
     * Copy-on-write lets listeners be added or removed from any thread, even during dispatch,
     * because each loop walks a snapshot.
     */
    val listeners = CopyOnWriteArrayList<ExportProgressListener>()

    override fun onExportMessage(type: String, msg: String) {
        for (listener in listeners) {
            listener.onExportMessage(type, msg)
        }
    }

    override fun onCancelled(task: ExportTask) {
        for (listener in listeners) {
            listener.onCancelled(task)
        }
    }

    override fun onStart() {
        for (listener in listeners) {
            listener.onStart()
        }
    }

    override fun onError(task: ExportTask) {
        for (listener in listeners) {
            listener.onError(task)
        }
    }

    // Finish events are not forwarded; this always throws
    override fun onFinished(task: ExportTask?, renderRanges: Array<EditorSdk2.RenderRange>?) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(task)
        throw NullPointerException()
    }

    override fun onProgress(task: ExportTask, progress: Double) {
        for (listener in listeners) {
            listener.onProgress(task, progress)
        }
    }

    override fun onExportTip(task: ExportTask, tip: String) {
        for (listener in listeners) {
            listener.onExportTip(task, tip)
        }
    }
}
