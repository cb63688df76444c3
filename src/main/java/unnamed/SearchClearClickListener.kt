package unnamed

import android.view.View
import com.kwai.mv.music.search.MusicSearchActivity

/**
 * The two clear buttons of the music search: type 0 clears the saved search history, any other
 * type empties the search box (which also hides its clear button and shows the history again).
 */
class SearchClearClickListener(private val type: Int, private val activity: MusicSearchActivity) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        if (type == 0) {
            activity.clearSearchHistory()
        } else {
            activity.editSearchView.setText("")
        }
    }
}
