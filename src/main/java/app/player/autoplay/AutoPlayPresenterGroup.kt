/*
 * Groups the feed, list, page and scroll presenters as children of one presenter, and each of them
 * reads the shared player from extra 100.
 */
package app.player.autoplay

class AutoPlayPresenterGroup<MODEL> : BasePlayerPresenter<MODEL>() {
    init {
        addChild(0, AutoPlayFeedPresenter<MODEL>())
        addChild(0, AutoPlayListPresenter<MODEL>())
        addChild(0, AutoPlayPagePresenter<MODEL>())
        addChild(0, AutoPlayScrollPresenter<MODEL>())
    }
}
