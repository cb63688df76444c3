/*
 * Base for the crop screen's child presenters. On bind it copies the session, its player and the
 * project's computed size into fields, so subclasses must call super.onBind before they use any of
 * them.
 */
package a.a.a.b.q1.d.preview

import app.crop.ui.CropArgs
import app.crop.ui.CropResult
import app.crop.ui.CropSession
import app.mvp.presenter.Presenter
import com.kwai.mv.edit.player.EditPlayer

open class BaseCropPresenter : Presenter<CropResult, CropArgs>() {

    internal lateinit var session: CropSession
    internal lateinit var player: EditPlayer
    var computedWidth: Int = 0
    var computedHeight: Int = 0

    override fun onBind(model: CropResult, context: CropArgs) {
        this.session = context.session
        this.player = session.player
        this.computedWidth = session.computedWidth
        this.computedHeight = session.computedHeight
    }
}
