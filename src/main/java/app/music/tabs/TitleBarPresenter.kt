/*
 * On bind, gives the title bar's start and end views MusicSearchClickListeners with 0 and 1. It
 * also registers MusicResultCallback on the host so returned results reach it.
 */
package app.music.tabs

class TitleBarPresenter : app.mvp.presenter.Presenter<Any, app.music.model.SourceHolder>() {
    private val titleBar by app.profile.album.MiscUtils.lazyView<com.kwai.mv.widget.MvTitleBar>(this, app.playlist.ViewIds.title_bar)

    override fun onBind(model: Any, holderContext: app.music.model.SourceHolder) {
        titleBar.setStartViewClickListener(MusicSearchClickListener(0, holderContext))
        titleBar.setEndViewClickListener(MusicSearchClickListener(1, holderContext))
        holderContext.item.addActivityResultListener(MusicResultCallback(holderContext))
    }
}
