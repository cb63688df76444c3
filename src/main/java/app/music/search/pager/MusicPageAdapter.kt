/*
 * A presenter over SourceHolder contexts that adds a use presenter and a player presenter as
 * children, each at index 0, when it is constructed.
 */
package app.music.search.pager

import app.music.model.SourceHolder
import app.music.tabs.MusicPlayerPresenter
import app.music.tabs.MusicUsePresenter
import app.mvp.presenter.Presenter

class MusicPageAdapter : Presenter<Any, SourceHolder>() {
    init {
        addChild(0, MusicUsePresenter())
        addChild(0, MusicPlayerPresenter())
    }
}
