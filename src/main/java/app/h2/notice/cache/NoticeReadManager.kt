/*
 * Tracks notices shown on screen and reports read ids to the server. showNotice flips an unseen
 * notice to status 1 and records its id. markRead merges its ids with the stored ones, saves the
 * union and sends it. A success empties the stored set; after a failure, syncStoredReadIds resends
 * the ids later.
 */
package app.h2.notice.cache

import android.annotation.SuppressLint
import app.notice.api.NoticeApiProvider
import app.h2.notice.cache.NoticePreferences.mPreference
import app.notice.model.Notice

object NoticeReadManager {
    val shownIds = HashSet<String>()

    fun syncStoredReadIds() {
        val storedReadIds = mPreference.getStringSet("readIds", emptySet()) ?: emptySet()
        if (storedReadIds.isNotEmpty()) {
            markRead(storedReadIds)
        }
    }

    fun showNotice(notice: Notice) {
        // Only status 0 notices are handled, so showing the same notice again does nothing.
        if (notice.status == 0) {
            "show notice: ${notice.userName}"
            shownIds.add(notice.id.toString())
            notice.status = 1
        }
    }

    @SuppressLint("CheckResult")
    fun markRead(ids: Set<String>) {
        // merge with the ids still stored from earlier calls
        val readIds = HashSet<String>()
        readIds.addAll(ids)
        // A null result from getStringSet falls back to an empty set.
        val old = mPreference.getStringSet("readIds", emptySet()) ?: emptySet()
        readIds.addAll(old)

        "mark read: $readIds"

        // Saving before the request lets the ids survive a failed send.
        mPreference.edit().putStringSet("readIds", readIds).apply()

        if (readIds.isNotEmpty()) {
            // For example, the ids {"3","7"} are sent as "3,7" with the value 1.
            NoticeApiProvider.noticeApi.sendFeedback(readIds.joinToString(","), 1).subscribe({
                NoticePreferences.saveReadIds(emptySet())
            }, {
                // ids stay stored and are sent again on the next sync
            })
        }
    }
}
