/*
 * Click listener for the title bar's end view: it logs a ClickSearchBtn click, then opens search
 * with the state's activity as the entry point, via the SearchFeature service cast to
 * SearchNavigator.
 */
package app.template.tabs.tips

import android.view.View
import app.analytics.Analytics
import app.drawable2.SearchFeature
import app.drawable2.SearchNavigator
import app.service.ServiceLocator

class SearchClickListener(private val state: StartBarState) : View.OnClickListener {

    override fun onClick(v: View) {

        Analytics.logClick("ClickSearchBtn", null)

        (ServiceLocator.get(SearchFeature::class.java) as SearchNavigator)
            .openSearch(state.entry)
    }

}
