/*
 * Persists recent search terms as a JSON string list in a dedicated preferences file. addHistory
 * reads the list through loadHistory, moves or inserts the new term at the front, caps the list at
 * ten, writes it back and posts SearchHistoryClearEvent. HistoryPanel handles that event by
 * reloading.
 */
package app.search.suggest.history

import android.content.SharedPreferences
import app.search.event.SearchHistoryClearEvent
import app.storage.StorageProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

object SearchHistoryStore {

    val preferences: SharedPreferences by lazy {
        StorageProvider.openPreferences("search_history")
    }

    fun addHistory(history: String?) {
        if (history.isNullOrBlank()) {
            return
        }
        val histories = loadHistory()
        // A term that is already newest returns here, so nothing is written and no event is
        // posted.
        if (histories.isNotEmpty() && histories[0] == history) {
            return
        }
        // Removing an older copy first keeps terms unique: [a, b, c] plus b becomes [b, a, c]. A
        // term already in a full list leaves nine entries, so nothing is dropped.
        histories.remove(history)
        // Keep at most 10 entries, newest first
        if (histories.size == 10) {
            histories.removeAt(histories.size - 1)
        }
        histories.add(0, history)
        preferences.edit().putString("history", gson.toJson(histories)).apply()

        EventBus.getDefault().post(SearchHistoryClearEvent())
    }

    private val gson = Gson()

    fun loadHistory(): MutableList<String> {
        val historyString = preferences.getString("history", "")
        // An empty string means no history; HistoryView writes exactly that on clear.
        if (historyString.isNullOrEmpty()) {
            return mutableListOf()
        }
        val historyType = object : TypeToken<List<String>>() {}.type
        return gson.fromJson<MutableList<String>>(historyString, historyType) ?: mutableListOf()
    }
}
