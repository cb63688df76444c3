package com.kwai.mv.search

import android.os.Bundle
import app.BaseActivity
import app.search.R
import app.search.page.SearchContext
import app.search.page.SearchPagePresenter
import app.search.result.SearchResultFragment
import app.search.suggest.SearchSuggestFragment

/**
 * The template search page: the search box on top, and below it either the suggestions (hot
 * words and history) or the results. The suggestions show first; the page presenters swap the two.
 */
class SearchActivity : BaseActivity() {
    private val presenter = SearchPagePresenter()

    override fun getPageName(): String = "SEARCH"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        val fragments = supportFragmentManager
        val result = fragments.findFragmentById(R.id.search_result_container) as SearchResultFragment?
            ?: SearchResultFragment()
        val suggest = fragments.findFragmentById(R.id.search_suggest_container) as SearchSuggestFragment?
            ?: SearchSuggestFragment()
        val transaction = fragments.beginTransaction()
        if (!result.isAdded) {
            transaction.add(R.id.search_result_container, result)
        }
        if (!suggest.isAdded) {
            transaction.add(R.id.search_suggest_container, suggest)
        }
        transaction.hide(result).show(suggest).commitNow()

        presenter.attachView(findViewById<android.view.View>(R.id.search_page_layout)!!)
        presenter.bind(Any(), SearchContext(this, result, suggest))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
