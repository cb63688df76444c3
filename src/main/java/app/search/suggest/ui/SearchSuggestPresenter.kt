/*
 * Groups the hot-word, history-list and history-clear presenters under one parent, each added at
 * index 0.
 */
package app.search.suggest.ui

import app.mvp.presenter.Presenter

class SearchSuggestPresenter : Presenter<Any, SearchSuggestContext>() {

    init {
        addChild(0, HotWordsView())
        addChild(0, HistoryPanel())
        addChild(0, HistoryView())
    }
}
