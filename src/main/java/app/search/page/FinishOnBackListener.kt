/*
 * Search listener that reacts only to back, finishing the activity through
 * SearchActivityPresenter.closeSearch; clear and search do nothing.
 */
package app.search.page

import com.kwai.widget.SearchLayout

class FinishOnBackListener(val target: SearchActivityPresenter) : SearchLayout.SearchListener {
    override fun onBack() {
        SearchActivityPresenter.closeSearch(target)
    }

    override fun onClear() {
    }

    override fun onSearch(key: String) {
    }
}
