/*
 * Passes each received value to the activity's search; the value must be a String or the cast
 * throws.
 */
package app.music.search

import com.kwai.mv.music.search.MusicSearchActivity
import io.reactivex.functions.Consumer

class SearchConsumer<T>(private val activity: MusicSearchActivity) : Consumer<T> {
    override fun accept(s: T) {
        activity.search(s as String)
    }
}
