/*
 * Holds the lazily resolved preview progress bar. On bind, it adds a ProgressListener to the
 * session player, so each time update moves the bar.
 */
package app.editor.preview

import android.widget.ProgressBar
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.res3.ResourceIds

class ProgressPresenter : Presenter<MvTemplate, EditSession>() {

    val progressViewDelegate = lazyView<ProgressBar>(ResourceIds.preview_progressbar)
    /**
     * Public so that ProgressListener can read max and write progress.
     */
    val mProgressView by progressViewDelegate

    override fun onBind(model: MvTemplate, viewModel: EditSession) {
        viewModel.player.previewListener.listeners.add(ProgressListener(this, viewModel))
    }
}
