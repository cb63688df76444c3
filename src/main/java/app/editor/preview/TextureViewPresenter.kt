/*
 * On bind, attaches the session's player and activity to the lazily resolved preview texture view.
 * On destroy, it calls release on that view through its delegate.
 */
package app.editor.preview

import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import app.res3.ResourceIds
import com.kwai.mv.edit.player.widget.EditTextureView

class TextureViewPresenter : Presenter<MvTemplate, EditSession>() {

    private val textureViewDelegate = lazyView<EditTextureView>(ResourceIds.preview_texture_view)

    val mTextureView by textureViewDelegate

    override fun onBind(model: MvTemplate, viewModel: EditSession) {
        mTextureView.attachPlayer(viewModel.player, viewModel.activity)
    }

    override fun onDestroy() {
        textureViewDelegate.value.release()
    }
}
