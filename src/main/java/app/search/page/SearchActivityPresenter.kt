/*
 * Makes the back action on the search layout close the screen. Binding adds a
 * FinishOnBackListener, which calls closeSearch, which finishes the bound activity and does
 * nothing when callerContext is null.
 */
package app.search.page

import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.search.R
import com.kwai.widget.SearchLayout

class SearchActivityPresenter : Presenter<Any, SearchContext>() {

    val searchLayout: SearchLayout by MiscUtils.lazyView(this, R.id.search_layout)

    override fun onBind2(model: Any, context: SearchContext) {
        searchLayout.addSearchListener(FinishOnBackListener(this))
    }

    companion object {
        fun closeSearch(presenter: SearchActivityPresenter) {
            presenter.callerContext?.mActivity?.finish()
        }
    }

}
