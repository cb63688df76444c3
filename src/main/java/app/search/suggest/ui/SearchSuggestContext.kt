/*
 * Carries the host activity and suggestion fragment to each child presenter.
 */
package app.search.suggest.ui

import app.BaseActivity
import app.quote.fragment.VisibleHintFragment

data class SearchSuggestContext(val mActivity: BaseActivity, val mSearchSuggestFragment: VisibleHintFragment)
