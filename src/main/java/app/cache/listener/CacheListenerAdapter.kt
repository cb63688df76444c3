/*
 * Gives CacheListener no-op defaults and turns progress into a start event: lastKey holds the last
 * receipt key seen, so onStart fires only when that key changes.
 */
package app.cache.listener

import app.cache.core.CacheListener
import app.cache.core.CacheReceipt
import android.text.TextUtils

abstract class CacheListenerAdapter : CacheListener {
    var lastKey: String? = null

    // Calls onStart once each time a progress update carries a new receipt key.
    override fun onProgress(cacheReceipt: CacheReceipt) {
        // TextUtils.equals treats two nulls as equal, so a first receipt whose key is null does
        // not fire onStart.
        if (!TextUtils.equals(cacheReceipt.key, lastKey)) {
            lastKey = cacheReceipt.key
            onStart(cacheReceipt)
        }
    }

    open fun onStart(cacheReceipt: CacheReceipt) {
    }

    override fun onCompleted(cacheReceipt: CacheReceipt) {
    }

    override fun onFragmentCompleted(cacheReceipt: CacheReceipt) {
    }

    override fun onFailed(cacheReceipt: CacheReceipt) {
    }

    override fun onCancelled(cacheReceipt: CacheReceipt) {
    }

}
