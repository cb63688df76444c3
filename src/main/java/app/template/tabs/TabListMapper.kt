/*
 * Rx function that turns the category list into pager tab descriptors by calling the host
 * fragment's companion builders, so the output keeps the input's order and length.
 */
package app.template.tabs

import androidx.fragment.app.Fragment
import app.ui.tabs.adapter.TabInfo
import com.braderia.drabelia.mv.tabhost.MultiTabHost
import io.reactivex.functions.Function

class TabListMapper(private val host: TemplateTabFragment) :
    Function<List<MultiTabHost.TabData>, List<TabInfo<out Fragment>>> {
    override fun apply(t: List<MultiTabHost.TabData>): List<TabInfo<out Fragment>> {
        // A category id of -1 stands for the collect tab.
        return t.map { category ->
            if (category.id == -1L)
                // Any other id gets a FavoritesFragment tab; e.g. id 7 becomes tab "7" with
                // key_tab_id 7.
                TemplateTabFragment.defaultTabOf(host) else TemplateTabFragment.tabOf(host, category)
        }
    }
}
