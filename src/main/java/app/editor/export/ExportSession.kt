/*
 * Holds one export's project, its Rx subscription and its listener list; isActive is true only
 * while a subscription is set and not disposed.
 */
package app.editor.export

import app.export.ExportListenerList
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.disposables.Disposable

class ExportSession(
    val project: EditorSdk2.VideoEditorProject,
) {
    var disposable: Disposable? = null

    internal val resultCache = ExportListenerList()

    val isActive: Boolean
        get() = disposable?.isDisposed == false
}
