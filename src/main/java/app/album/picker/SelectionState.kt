/*
 * Tracks which item of a fixed list is selected. select clears the old item's flag, sets the new
 * one's and posts a ConfigWrapper on the default EventBus; countValid counts items with non-empty
 * paths.
 */
package app.album.picker

import app.album.select2.AlbumItem
import app.mv.common.wrap.ConfigWrapper
import org.greenrobot.eventbus.EventBus

class SelectionState(val items: List<AlbumItem>) {
    var selected: AlbumItem
    val visibleItems: List<AlbumItem>

    init {
        // Throws NullPointerException if no item is flagged, so the list must arrive with one item
        // already marked selected.
        this.selected = items.firstOrNull { it.selected }!!
        this.visibleItems = this.items
    }

    fun countValid(): Int {
        var i = 0
        for (albumItem in this.items) {
            if (albumItem.path.isNotEmpty()) {
                val next = i + 1
                // Guards against the counter overflowing
                if (next < 0) {
                    throw ArithmeticException()
                }
                i = next
            }
        }
        return i
    }

    fun select(albumItem: AlbumItem) {
        selected.selected = false
        selected = albumItem
        albumItem.selected = true
        EventBus.getDefault().post(ConfigWrapper(albumItem))

    }
}
