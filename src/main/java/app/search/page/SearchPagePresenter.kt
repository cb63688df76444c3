/*
 * Root presenter of the search page. It creates the six child presenters, each typed on
 * SearchContext. On create, it paints its view with the color_ffffff resource when
 * AppConfig.isBackgroundEnabled is set.
 */
package app.search.page

import app.AppConfig
import app.mvp.presenter.Presenter
import app.search.R
import app.util2.ResourceUtils

class SearchPagePresenter : Presenter<Any, SearchContext>() {

    init {
        addChild(0, SearchActivityPresenter())
        addChild(0, SearchEditPresenter())
        addChild(0, SearchLayoutPresenter())
        addChild(0, SearchDebouncePresenter())
        addChild(0, SearchResultSwitchPresenter())
        addChild(0, SearchFocusPresenter())
    }

    override fun onCreate() {
        if (AppConfig.isBackgroundEnabled) {
            view.setBackgroundColor(ResourceUtils.getColor(R.color.color_ffffff))
        }
    }

}
