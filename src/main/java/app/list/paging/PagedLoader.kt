/*
 * A paged data source that puts each response's items ahead of the existing ones and won't refresh
 * while a load is running.
 */
package app.list.paging

import app.ui.paging.AbstractPagedDataSource
import app.ui.source.ListSource

abstract class PagedLoader<K : ListSource<V>, V> : AbstractPagedDataSource<K, V>() {

    override fun appendItems(response: K, items: MutableList<V>) {
        val users = response.items
        if (users != null) {
            for (i in 0 until users.size) {
                // Inserting at i keeps response order ahead of existing items: [c, d] plus a
                // response of [a, b] gives [a, b, c, d].
                items.add(i, users.get(i))
            }
        }
    }

    override fun refresh() {
        if (isLoading()) {
            return
        }
        if (needsLoad()) {
            markForceRefresh()
        }
        load()
    }

}
