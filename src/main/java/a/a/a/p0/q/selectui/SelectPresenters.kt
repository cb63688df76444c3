package a.a.a.p0.q.selectui

import app.album.picker.ViewIdRes
import app.mvp.presenter.Presenter

/**
 * Groups the select screen's presenters, each one attached to the view it drives. The change
 * presenter is added under id 0, since it uses no view of its own.
 */
class SelectPresenters : Presenter<SelectModel, AlbumContext>() {
    init {
        addChild(ViewIdRes.album_select_title_view, TitlePresenter())
        addChild(ViewIdRes.album_select_count_view, SelectCountPresenter())
        addChild(ViewIdRes.recycler_view, RecyclerPresenter())
        addChild(ViewIdRes.auto_select_tip_layout, AutoSelectTipPresenter())
        addChild(0, SelectChangePresenter())
    }
}
