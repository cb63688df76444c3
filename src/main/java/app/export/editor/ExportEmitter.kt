/*
 * Adapts one ExportTask run into an Observable. Progress events emit unfinished results. Finishing
 * sets the shared flag, emits one finished result and completes the stream. Cancel and error
 * events end the stream with onError.
 */
package app.export.editor

import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class ExportEmitter(private val task : ExportTask, private val finishedFlag : Ref.BooleanRef) : ObservableOnSubscribe<ExportResult> {
    override fun subscribe(emitter: ObservableEmitter<ExportResult>) {
        task.setExportEventListener(object : ExportEventListener {
            override fun onCancelled(exportTask: ExportTask?) {
                emitter.onError(CancellationException())
            }

            override fun onError(exportTask: ExportTask?) {
                emitter.onError(IllegalStateException("export error"))
            }

            override fun onFinished(exportTask: ExportTask, ranges: Array<out EditorSdk2.RenderRange>?) {
                // The flag is set before the emission and completion, so ExportCancelAction will
                // not delete a finished file.
                finishedFlag.element = true
                emitter.onNext(ExportResult(exportTask, 0.0, true))
                emitter.onComplete()
            }

            override fun onProgress(exportTask: ExportTask, progress: Double) {
                emitter.onNext(ExportResult(exportTask, progress, false))
            }

        })
        // The listener is registered before run, so no event from the task is missed.
        task.run()
    }
}
