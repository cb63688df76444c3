/*
 * Groups the favorite, search, pager and tab-strip presenters, attaching each one as a child under
 * its view id.
 */
package app.home.template.tab

import app.dimens.ViewIds
import app.mvp.presenter.Presenter

class TemplateTabPresenters : Presenter<Any, TemplateTabContext>() {
    init {
        addChild(ViewIds.favorite_view, FavoritePresenter())
        addChild(ViewIds.search_view, SearchPresenter())
        addChild(ViewIds.view_pager, TabPagerPresenter())
        addChild(ViewIds.tabs, TabsPresenter())
    }
}
