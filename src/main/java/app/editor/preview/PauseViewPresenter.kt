/*
 * Owns the lazily resolved pause overlay view. On bind, it registers a PauseViewListener on the
 * session player, so player pause and start events toggle that overlay.
 */
package app.editor.preview

import android.view.View
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.res3.ResourceIds

class PauseViewPresenter : Presenter<MvTemplate, EditSession>() {

    val pauseViewDelegate = lazyView<View>(ResourceIds.preview_pause_view)

    override fun onBind(model: MvTemplate, viewModel: EditSession) {
        viewModel.player.previewListener.listeners.add(PauseViewListener(this, viewModel))
    }
}
