/*
 * Root toolbar presenter that attaches ShareBarPresenter to the title bar view.
 */
package app.detail.toolbar

import app.detail.ViewIds
import app.videodetail.holder.VideoDetailActivityHolder
import app.mvp.presenter.Presenter

class ToolbarPresenter : Presenter<Any, VideoDetailActivityHolder>() {

    init {
        addChild(ViewIds.title_bar, ShareBarPresenter())
    }
}
