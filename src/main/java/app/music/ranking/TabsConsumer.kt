/*
 * Passes the mapped tabs to the owner and, when categories follow the collect tab, selects index 1
 * without animation.
 */
package app.music.ranking

import androidx.fragment.app.Fragment
import app.ui.tabs.adapter.TabInfo
import io.reactivex.functions.Consumer

class TabsConsumer(private val owner: MusicTabsFragment) : Consumer<List<TabInfo<out Fragment>>> {
    @Throws(Exception::class)
    override fun accept(tabInfos: List<TabInfo<out Fragment>>) {
        owner.setTabs(tabInfos)
        if (tabInfos.size > 1) {
            owner.setCurrentItem(1, false)
        }
    }

}
