package app.settings.items

import android.view.View
import app.util2.SizeFormatter
import io.reactivex.functions.Consumer

/**
 * Main-thread step that shows the cache size read by ClearCacheSizeTask and unlocks the row.
 */
class ClearCacheSizeConsumer(private val owner: ClearCacheItem) : Consumer<Long> {
    override fun accept(size: Long) {
        owner.loadingView.visibility = View.GONE
        owner.container.isEnabled = true
        owner.cacheSizeView.visibility = View.VISIBLE
        owner.cacheSizeView.text = when {
            // Positive sizes go through SizeFormatter; zero or a negative value shows "0MB".
            size > 0 -> SizeFormatter.formatBytes(size)
            else -> "0MB"
        }
    }
}
