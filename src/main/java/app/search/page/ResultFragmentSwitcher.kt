package app.search.page

import com.kwai.widget.SearchLayout

class ResultFragmentSwitcher(val context: SearchContext) : SearchLayout.SearchListener {

    // Clearing the keyword brings the suggestions back in place of the results
    override fun onClear() {
        val transaction = context.mActivity.supportFragmentManager.beginTransaction()
        transaction.hide(context.mSearchResultFragment)
        transaction.show(context.mSearchSuggestFragment)
        // commit() is applied later, and it throws if called after the activity has saved its
        // state.
        transaction.commit()
    }

    override fun onBack() = Unit

    override fun onSearch(key: String) = Unit

}
