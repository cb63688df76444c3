package app.music.search

import com.kwai.mv.music.search.MusicSearchActivity
import d0.a.d0.g

class SearchConsumer<T>(private val activity: MusicSearchActivity) : g<T> {
    /**
     * Casts the value to String. Any other T throws ClassCastException.
     */
    override fun a(s: T) {
        MusicSearchActivity.performSearch(activity, s as String)
    }
}
