/*
 * Prepares the session's player when the presenter is bound and releases it on destroy, so the
 * player's lifetime follows these two calls.
 */
package a.a.a.b.q1.d.preview

import app.crop.ui.CropArgs
import app.crop.ui.CropResult

/**
 * @Description 播放器控制presenter
 */
class PlayerControlPresenter : BaseCropPresenter() {
    override fun onBind2(model: CropResult, context: CropArgs) {
        super.onBind2(model, context)
        player!!.prepare()
    }

    override fun onDestroy() {
        player?.release()
    }
}
