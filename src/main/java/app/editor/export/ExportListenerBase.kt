package app.editor.export

import app.export.ExportProgressListener
import app.editor.preview.EditSession
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/**
 * Every callback defaults to a no-op except onFinished, so subclasses override only what they
 * need.
 */
open class ExportListenerBase : Presenter<MvTemplate, EditSession>(), ExportProgressListener {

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
        // an UnsupportedOperationException.
        throw UnsupportedOperationException("onFinished")
    }

    override fun onFirstBind(model: MvTemplate, context: EditSession) {
        // Unchecked cast: a context that is not an EditSession throws ClassCastException.
        val editState = (context as EditSession)
        editState.renderState.resultCache.listeners.add(this)
    }


    fun buildEditContext(): EditContext {
        val editState = callerContext as EditSession?
        return editState!!.editContext!!.apply {
            // Copies the music selection into the shared editContext in place and returns that
            // same instance; callerContext must be a non-null EditSession.
            val musicInfo = editState.musicInfo
            beatId = musicInfo.beatId.toLongOrNull() ?: 0L
            filterId = musicInfo.filterId
            maskId = musicInfo.maskId
            writtenWordsId = musicInfo.quoteId.toLong()
            textStyleId = musicInfo.textStyleId
            musicId = musicInfo.musicId
            lyrics = musicInfo.lyricsShown
        }
    }
}
