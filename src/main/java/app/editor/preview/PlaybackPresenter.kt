/*
 * Prepares the session player when bound and releases it on destroy. The release is skipped if the
 * context or its player is null.
 */
package app.editor.preview

import app.model2.MvTemplate
import app.mvp.presenter.Presenter

class PlaybackPresenter : Presenter<MvTemplate, EditSession>() {
    override fun onBind(model: MvTemplate, viewModel: EditSession) {
        viewModel.player.prepare()
    }

    override fun onDestroy() {
        context?.player?.release()
    }
}
