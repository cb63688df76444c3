/*
 * Handles the keyboard's search action by saving the current box text as a keyword, searching it,
 * then hiding the keyboard; other actions are ignored.
 */
package app.music.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.kwai.mv.music.search.MusicSearchActivity

class SearchEditorActionListener(private val activity: MusicSearchActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.saveKeyword(activity.editSearchView.text.toString())
            activity.search(activity.editSearchView.text.toString())
            activity.hideKeyboard()
        }
        // Returning false leaves the action unconsumed, even after a search has run.
        return false
    }
}
