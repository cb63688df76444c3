/*
 * Main-thread end step of a cache clear: re-enables the row, hides the spinner and shows the size
 * as empty.
 */
package app.settings.items

import android.view.View
import io.reactivex.functions.Consumer

class ClearCacheDoneConsumer(private val owner: ClearCacheItem) : Consumer<Unit> {
    override fun accept(t: Unit) {
        owner.container.isEnabled = true
        owner.loadingView.visibility = View.GONE
        owner.cacheSizeView.visibility = View.VISIBLE
        // No new size is read after clearing; the text is set directly to the same "0MB" that
        // ClearCacheSizeConsumer shows for a size of zero or less.
        owner.cacheSizeView.text = "0MB"
    }
}
