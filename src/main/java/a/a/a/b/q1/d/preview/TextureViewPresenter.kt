/*
 * Attaches the session's player to the EditTextureView on bind, passing the activity from the crop
 * arguments, and releases the view when the presenter is destroyed.
 */
package a.a.a.b.q1.d.preview

import app.profile.album.lazyView
import app.crop.api.ViewIds
import app.crop.ui.CropArgs
import app.crop.ui.CropResult
import com.kwai.mv.edit.player.widget.EditTextureView

/**
 * @Description textureView
 */
class TextureViewPresenter : BaseCropPresenter() {
    private val playerView: EditTextureView by lazyView(ViewIds.texture_view)

    override fun onBind2(model: CropResult, context: CropArgs) {
        super.onBind2(model, context)
        playerView.attachPlayer(player!!, context.activity)
    }

    override fun onDestroy() {
        playerView.release()
    }
}
