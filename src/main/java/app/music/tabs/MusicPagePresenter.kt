/*
 * Builds the music page from child presenters: the title bar and tab pager are bound to their view
 * ids, and the tabs, player, use handler and reward ad presenters are added under 0.
 */
package app.music.tabs

class MusicPagePresenter : app.mvp.presenter.Presenter<Any, app.music.model.SourceHolder>() {
    init {
        addChild(app.playlist.ViewIds.title_bar, app.music.tabs.TitleBarPresenter())
        addChild(app.playlist.ViewIds.view_pager, app.music.tabs.MusicTabFragment())
        addChild(0, app.music.tabs.TabsPresenter())
        addChild(0, app.music.tabs.MusicPlayerPresenter())
        addChild(0, app.music.tabs.MusicUsePresenter())
        addChild(0, app.music.tabs.RewardAdPresenter())
    }
}
