/*
 * Installs the loaded tabs on the fragment and, when at least one catalog tab exists, selects
 * index 1 (the first catalog) rather than History, without animation.
 */
package app.album.media

import androidx.fragment.app.Fragment
import app.ui.tabs.adapter.TabInfo
import io.reactivex.functions.Consumer

class TabsLoadedConsumer<T>(val fragment: NetAlbumTabFragment) : Consumer<T> {
    @Suppress("unchecked_cast")
    override fun accept(tabs: T) {
        fragment.setTabs(tabs as List<TabInfo<Fragment>>)
        if (tabs.size > 1) {
            fragment.setCurrentItem(1, false)
        }
    }
}
