/*
 * Root presenter of the crop screen. It owns six children, added in the order below, each paired
 * with either a view id or 0, and it is bound once the project has loaded.
 */
package a.a.a.b.q1.d.preview

import app.core.main.edit.crop.R
import app.crop.ui.CropArgs
import app.crop.ui.CropResult
import app.mvp.presenter.Presenter

class CropPresenter : Presenter<CropResult, CropArgs>() {

    init {
        this.addChild(0, PlayerSizePresenter())
        this.addChild(R.id.texture_view, TextureViewPresenter())
        this.addChild(0, PlayerControlPresenter())
        this.addChild(R.id.border_view, BorderPresenter())
        this.addChild(0, GesturePresenter())
        this.addChild(0, VideoCropPresenter())
    }

}
