/*
 * Builds the pager tabs from a loaded category list: a History tab comes first, then one tab per
 * catalog in response order.
 */
package app.album.media

import androidx.fragment.app.Fragment
import app.net.response.ListResponse
import app.ui.tabs.adapter.TabInfo
import com.braderia.drabelia.bean.Catalog
import io.reactivex.functions.Function

class CatalogTabMapper(val fragment: NetAlbumTabFragment) : Function<ListResponse<Catalog>, List<TabInfo<Fragment>>> {
    override fun apply(catalogs: ListResponse<Catalog>): List<TabInfo<Fragment>> {
        val tabs = arrayListOf<TabInfo<Fragment>>()
        // 添加 History TAB
        tabs.add(fragment.createHistoryTab())
        // A null data list throws here, and the disk fallback does not catch it, because this
        // mapper runs after onErrorReturn in the chain.
        catalogs.data!!.forEach { tabs.add(fragment.createCatalogTab(it)) }
        return tabs
    }
}
