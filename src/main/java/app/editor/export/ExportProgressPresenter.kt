/*
 * Shows export progress on a rectangular progress view, a percent label and a tip view by
 * listening to the session's result cache. It registers itself once, at first bind. Progress
 * callbacks show all three views with the current percentage. Cancel, error and tip callbacks
 * reset the bar to zero and hide the label and the tip.
 */
package app.editor.export

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.ColorIds
import app.editor.preview.EditSession
import app.export.ExportProgressListener
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.res3.ResourceIds
import app.util2.ResourceUtils
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.braderia.drabelia.widget.RectProgressView

class ExportProgressPresenter : Presenter<MvTemplate, EditSession>(), ExportProgressListener {
    private val mExportProgress by MiscUtils.lazyView<RectProgressView>(this, ResourceIds.export_progress_view)
    private val mExportProgressTextView by MiscUtils.lazyView<TextView>(this, ResourceIds.export_progress_text_view)
    private val mExportTipView by MiscUtils.lazyView<View>(this, ResourceIds.export_tip_view)

    override fun onExportTip(task: ExportTask, coverPath: String) {
        updateProgress(false, 0)
    }

    override fun onFirstBind(model: MvTemplate, context: EditSession) {
        context.renderState.resultCache.listeners.add(this)
    }

    override fun onCancelled(task: ExportTask) {
        updateProgress(false, 0)
    }

    override fun onError(task: ExportTask) {
        updateProgress(false, 0)
    }

    override fun onFinished(task: ExportTask, ranges: Array<out EditorSdk2.RenderRange>) {
        throw UnsupportedOperationException("onFinished")
    }

    override fun onProgress(task: ExportTask, progress: Double) {
        // Progress arrives as a fraction, so 0.537 becomes 53 because toInt truncates.
        updateProgress(true, (progress * 100).toInt())
    }

    override fun onBind(model: MvTemplate, context: EditSession) {
        mExportProgress.setOutlineBackGroundColor(
            ResourceUtils.getColor(ColorIds.color_ffffff_alpha_15)
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(isVisible: Boolean, progress: Int) {
        if (isVisible) {
            mExportProgress.setOutlineBackGroundColor(Color.TRANSPARENT)
            mExportProgress.setProgress(progress)
            mExportProgressTextView.visibility = View.VISIBLE
            mExportProgressTextView.text = "$progress%"

            mExportTipView.visibility = View.VISIBLE
        } else {
            mExportProgress.setOutlineBackGroundColor(
                ResourceUtils.getColor(ColorIds.color_ffffff_alpha_15)
            )
            mExportProgress.setProgress(0)
            mExportProgressTextView.visibility = View.INVISIBLE

            mExportTipView.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {

    }

    override fun onExportMessage(
        resultPath: String,
        coverPath: String
    ) {
    }

}
