package app.video.detail

import android.util.SparseArray
import app.analytics.EntrySource
import app.model2.VideoModel
import a.a.a.pagedlist.FilteredPagedSource

/**
 *  Keeps the video viewer's arguments in memory, keyed by hash code,
 *  so that only the int key has to be passed to the activity/fragment.
 */
class ArgumentHolder(
    val item: VideoModel,
    val pageList: FilteredPagedSource,
    val entry: EntrySource,
    val position: Int,
    val autoPlay: Boolean
) {
    companion object {
        /**
         * Entries exist only in process memory and stay until remove(key) is called.
         */
        val argumentsCache = SparseArray<ArgumentHolder>()

        /**
         * The key is the holder's hashCode. A holder with an equal key overwrites the stored
         * entry.
         */
        fun put(holder: ArgumentHolder): Int {
            val hashCode = holder.hashCode()
            argumentsCache.put(hashCode, holder)
            return hashCode
        }

        /**
         * Null for a key that was never stored or was already removed, including after the process
         * restarts.
         */
        operator fun get(key: Int): ArgumentHolder? {
            return argumentsCache[key]
        }

        fun remove(key: Int) {
            argumentsCache.remove(key)
        }
    }
}
