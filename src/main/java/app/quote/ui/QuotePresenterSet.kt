/*
 * Root presenter of the quote panel. It adds one child presenter per control view id, plus
 * QuoteItemPresenter under id 0. QuoteFragment attaches this set to its view and binds the
 * children through it.
 */
package app.quote.ui

import app.mvp.presenter.Presenter
import app.res3.ResourceIds
import com.braderia.drabelia.bean.Quote

class QuotePresenterSet : Presenter<Quote, QuoteContext>() {
    init {
        addChild(ResourceIds.none_view, NoneQuotePresenter())
        addChild(ResourceIds.random_view, RandomQuotePresenter())
        addChild(ResourceIds.library_view, LibraryQuotePresenter())
        addChild(ResourceIds.style_view, StylePresenter())
        addChild(0, QuoteItemPresenter())
        addChild(ResourceIds.fake_view, QuoteFakePresenter())
    }
}
