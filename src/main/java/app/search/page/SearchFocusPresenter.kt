/*
 * Opens the keyboard when bound, and adds a FocusListener to the layout's view tree so that later
 * window focus changes can reopen it.
 */
package app.search.page

import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.search.R
import com.kwai.widget.BackPressedEditText
import com.kwai.widget.SearchLayout

class SearchFocusPresenter : Presenter<Any, SearchContext>() {

    val searchLayout: SearchLayout by MiscUtils.lazyView(this, R.id.search_layout)
    val editText: BackPressedEditText by MiscUtils.lazyView(this, R.id.search_edit_text)

    override fun onBind2(model: Any, context: SearchContext) {
        searchLayout.showKeyboard()
        searchLayout.viewTreeObserver.addOnWindowFocusChangeListener(FocusListener(this))
    }

}
