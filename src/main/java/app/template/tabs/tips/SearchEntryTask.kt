/*
 * Presenter that, when constructed, adds a TitleBarPresenter and a FeatureTipsPresenter as
 * children, both bound with StartBarState.
 */
package app.template.tabs.tips

import app.mvp.presenter.Presenter

class SearchEntryTask : Presenter<Any, StartBarState>() {

    init {
        addChild(0, TitleBarPresenter())
        addChild(0, FeatureTipsPresenter())
    }
}
