/*
 * Adds a ResultFragmentSwitcher to the search layout at bind time, so clearing the keyword swaps
 * the bound context's fragments back to suggestions.
 */
package app.search.page

import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.search.R
import com.kwai.widget.SearchLayout

class SearchLayoutPresenter : Presenter<Any, SearchContext>() {

    val searchLayout: SearchLayout by MiscUtils.lazyView(this, R.id.search_layout)

    override fun onBind2(model: Any, context: SearchContext) {
        searchLayout.addSearchListener(ResultFragmentSwitcher(context))
    }

}
