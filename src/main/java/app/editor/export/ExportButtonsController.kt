/*
 * Locks the editing and export controls while an export runs. onStart disables all six lazily
 * bound views, and the tip, cancel and error callbacks enable them again. The listener hooks come
 * from ExportListenerBase, which registers this presenter on first bind.
 */
package app.editor.export

import android.view.View
import android.widget.TextView
import app.profile.album.lazyView
import app.res3.R
import com.kwai.video.editorsdk2.ExportTask

class ExportButtonsController : ExportListenerBase() {
    private val mMusicView: TextView by this.lazyView(R.id.bottom_music_view)
    private val mQuoteView: TextView by this.lazyView(R.id.bottom_quote_view)
    private val mBeatView: TextView by this.lazyView(R.id.bottom_beat_view)
    private val mEffectView: TextView by this.lazyView(R.id.bottom_effect_view)
    private val mPreviewContainerView by this.lazyView<View>(R.id.preview_container)
    private val mExportView: View by this.lazyView(R.id.export_view)

    override fun onStart() {
        setButtonsEnabled(false)
    }

    override fun onExportTip(task: ExportTask, tip: String) {
        setButtonsEnabled(true)
    }

    override fun onCancelled(task: ExportTask) {
        setButtonsEnabled(true)
    }

    override fun onError(task: ExportTask) {
        setButtonsEnabled(true)
    }

    /**
     * Applies one flag to all six views, so a control added to the layout must also be listed here
     * to be locked during export.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        mMusicView.isEnabled = enabled
        mQuoteView.isEnabled = enabled
        mBeatView.isEnabled = enabled
        mEffectView.isEnabled = enabled
        mPreviewContainerView.isEnabled = enabled
        mExportView.isEnabled = enabled
    }
}
