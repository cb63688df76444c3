/*
 * Fans cache events out to registered listeners on the main thread. Each callback posts a runnable
 * through MainHandler, and that runnable walks the listener list, so listener code never runs on
 * the caller's thread. The cancelled flag is read inside each runnable, so setting it also drops
 * events that were posted but have not yet run. Progress passes through the adapter's key check
 * first, which may post a start event ahead of the progress event.
 */
package app.cache.listener

import app.cache.core.CacheListener
import app.cache.core.CacheReceipt
import app.util4.MainHandler
import java.util.concurrent.CopyOnWriteArrayList

class CacheListenerDispatcher : CacheListenerAdapter() {
    /**
     * A copy-on-write list lets listeners be added or removed while a posted runnable iterates;
     * the loop sees the list as it was when iteration began.
     */
    @JvmField
    val listeners: MutableList<CacheListener> = CopyOnWriteArrayList()

    /**
     * Volatile so that a write from any thread is seen by runnables reading it on the main thread.
     */
    @Volatile
    @JvmField
    var cancelled = false
    fun addListener(listener: CacheListener) {
        "addListener() called with: listener = [ $listener ]"
        listeners.add(listener)
    }

    fun removeListener(listener: CacheListener) {
        "removeListener() called with: listener = [ $listener ]"
        listeners.remove(listener)
    }

    override fun onCancelled(cacheReceipt: CacheReceipt) {
        "onCancelled() called with: cacheReceipt = [ $cacheReceipt ]"
        MainHandler.post {
            if (cancelled) {
                return@post
            }
            for (listener in listeners) {
                listener.onCancelled(cacheReceipt)
            }
        }
    }

    override fun onCompleted(cacheReceipt: CacheReceipt) {
        "onCompleted() called with: cacheReceipt = [ $cacheReceipt ]"
        MainHandler.post {
            if (cancelled) {
                return@post
            }
            for (listener in listeners) {
                listener.onCompleted(cacheReceipt)
            }
        }
    }

    override fun onFragmentCompleted(cacheReceipt: CacheReceipt) {
        "onFragmentCompleted() called with: cacheReceipt = [ $cacheReceipt ]"
        MainHandler.post {
            if (cancelled) {
                return@post
            }
            for (listener in listeners) {
                listener.onFragmentCompleted(cacheReceipt)
            }
        }
    }

    override fun onFailed(cacheReceipt: CacheReceipt) {
        "onFailed() called with: cacheReceipt = [ $cacheReceipt ]"
        MainHandler.post {
            if (cancelled) {
                return@post
            }
            for (listener in listeners) {
                listener.onFailed(cacheReceipt)
            }
        }
    }

    override fun onProgress(cacheReceipt: CacheReceipt) {
        // Runs the key-change check first; when the key is new, onStart posts its runnable before
        // the progress runnable below is posted.
        super.onProgress(cacheReceipt)
        "onProgress() called with: cacheReceipt = [ $cacheReceipt ]"
        MainHandler.post {
            if (cancelled) {
                return@post
            }
            for (listener in listeners) {
                listener.onProgress(cacheReceipt)
            }
        }
    }

    override fun onStart(cacheReceipt: CacheReceipt) {
        "onStart() called with: cacheReceipt = [ $cacheReceipt ]"
        MainHandler.post {
            if (cancelled) {
                return@post
            }
            for (listener in listeners) {
                // onStart is declared on CacheListenerAdapter, not CacheListener, so listeners of
                // other types get no start event.
                if (listener is CacheListenerAdapter) (listener as CacheListenerAdapter).onStart(
                    cacheReceipt
                )
            }
        }
    }
}
