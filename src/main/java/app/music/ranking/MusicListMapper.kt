/*
 * Turns a category list response into pager tabs. The owner's collect tab always comes first, then
 * one tab per category built by the owner's addListener, in response order.
 */
package app.music.ranking

import androidx.fragment.app.Fragment
import app.music.model.Category
import app.net.response.ListResponse
import app.ui.tabs.adapter.TabInfo
import io.reactivex.functions.Function

class MusicListMapper(
    private val owner: MusicTabsFragment
) : Function<ListResponse<Category>, List<TabInfo<out Fragment>>> {
    @Throws(Exception::class)
    override fun apply(response: ListResponse<Category>): List<TabInfo<out Fragment>> {
        val tabs: MutableList<TabInfo<out Fragment>> = ArrayList()
        tabs.add(MusicTabsFragment.allTabOf(owner))
        for (category in response.items) {
            tabs.add(owner.addListener(category))
        }
        return tabs
    }

}
