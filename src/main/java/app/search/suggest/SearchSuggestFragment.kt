/*
 * Hosts the search-suggestion screen. It inflates the layout and hands that view to a
 * SearchSuggestPresenter, which fills in hot words and history. The presenter is attached in
 * onViewCreated and then bound. It is destroyed with the view.
 */
package app.search.suggest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.BaseActivity
import app.quote.fragment.VisibleHintFragment
import app.search.R
import app.search.suggest.ui.SearchSuggestContext
import app.search.suggest.ui.SearchSuggestPresenter

class SearchSuggestFragment : VisibleHintFragment() {

    private val presenter by lazy { SearchSuggestPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_search_suggest, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(view)
        // The cast throws if the host activity is not a BaseActivity. Any() is only a placeholder,
        // because none of the child presenters shown read the model.
        presenter.bind(Any(), SearchSuggestContext(activity as BaseActivity, mSearchSuggestFragment = this))
    }
}
