/*
 * Shared state for the search presenters: the host activity plus the result and suggestion
 * fragments that hide/show transactions swap.
 */
package app.search.page

import app.BaseActivity
import app.quote.fragment.VisibleHintFragment
import app.list.recycler.BaseListFragment
import app.model2.MvTemplate

data class SearchContext(val mActivity: BaseActivity, val mSearchResultFragment: BaseListFragment<MvTemplate>, val mSearchSuggestFragment: VisibleHintFragment)
