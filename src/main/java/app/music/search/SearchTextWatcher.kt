/*
 * Reacts to each edit of the search box: it pushes the trimmed text into the activity's search
 * subject, shows the clear button only while the box text is non-blank, and reschedules the
 * activity's delayed search.
 */
package app.music.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.kwai.mv.music.search.MusicSearchActivity

internal class SearchTextWatcher(private val activity: MusicSearchActivity) : TextWatcher {

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(p0: Editable?) {
        activity.searchSubjectDelegate
            .onNext(p0.toString().trim())

        val searchText = activity.editSearchView.text.toString()
        if (searchText.isBlank()) {
            activity.clearSearchDelegate.visibility = View.GONE
        } else {
            activity.clearSearchDelegate.visibility = View.VISIBLE
        }
        // Removing first drops an earlier post of the same runnable, so the search runs 3000 ms
        // after the last edit rather than once per keystroke.
        activity.handler.removeCallbacks(activity.searchRunnable)
        activity.handler.postDelayed(activity.searchRunnable, 3000)
    }
}
