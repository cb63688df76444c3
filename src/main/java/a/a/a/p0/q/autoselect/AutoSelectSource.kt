/*
 * Supplies one page of album items to the paged data source: the network source emits a single
 * AutoSelectResult whose list puts an "auto-select" entry before the given items, and the result
 * always reports that there is no more data.
 */
package a.a.a.p0.q.autoselect

import app.album.select2.AlbumItem
import app.ui.paging.AbstractPagedDataSource
import io.reactivex.Observable

class AutoSelectSource(private val albumItems: List<@JvmSuppressWildcards AlbumItem>) : AbstractPagedDataSource<AutoSelectResult, AlbumItem>() {
    override fun getNetworkSource(): Observable<@JvmSuppressWildcards AutoSelectResult> {
        // Example: given two album items, the emitted result holds three, with the auto-select
        // entry at index 0.
        return Observable.just(albumItems).map { it ->
            val items: MutableList<AlbumItem> = mutableListOf()
            // The "auto-select" entry always comes first, ahead of the given items
            items.add(
                AlbumItem(
                    "auto-select"
                )
            )
            items.addAll(albumItems)
            return@map AutoSelectResult(items)
        }
    }

    /**
     * Returns false for any result, including null.
     */
    override fun parseHasMore(psd: AutoSelectResult?): Boolean {
        return false
    }
}
