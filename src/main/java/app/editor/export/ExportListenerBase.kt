package app.editor.export

import app.export.ExportProgressListener
import app.editor.preview.EditSession
import app.mvp.presenter.Presenter
import app.util6.CommonUtils
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/**
 * Every callback defaults to a no-op except onFinished, so subclasses override only what they
 * need.
 */
open class ExportListenerBase : Presenter(), ExportProgressListener {

    override fun onStart() {
    }

    override fun onExportMessage(tag: String, msg: String) {
    }

    override fun onExportTip(task: ExportTask, tip: String) {
    }

    override fun onProgress(task: ExportTask, progress: Double) {
    }

    override fun onCancelled(task: ExportTask) {
    }

    override fun onError(task: ExportTask) {
    }

    override fun onFinished(task: ExportTask, ranges: Array<EditorSdk2.RenderRange>) {
        // Not a no-op: subclasses that don't override onFinished reach
        // CommonUtils.onFinishedUnsupported.
        CommonUtils.onFinishedUnsupported(task)
    }

    override fun register(model: Any?, context: Any?) {
        // Unchecked cast: a context that is not an EditSession throws ClassCastException.
        val editState = (context as EditSession)
        editState.renderState.listenerHolder.listeners.add(this)
    }


    fun buildEditContext(): EditContext {
        val editState = callerContext as EditSession?
        return editState!!.editContext.apply {
            // Copies the music selection into the shared editContext in place and returns that
            // same instance; callerContext must be a non-null EditSession.
            val musicInfo = editState.musicInfo
            beatId = musicInfo.beatId
            filterId = musicInfo.filterId
            maskId = musicInfo.maskId
            writtenWordsId = musicInfo.quoteId
            textStyleId = musicInfo.textStyleId
            musicId = musicInfo.musicId
            lyrics = musicInfo.isLyricsShown
        }
    }
}
