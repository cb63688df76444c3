/*
 * On each scroll, records the vertical delta in the panel. It shows the random-word button when
 * the list is at its bottom, and hides it when the keyboard is up and the list is not at the
 * bottom.
 */
package app.garmedor.panel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WordListScrollListener(private val panel:WordPanelPresenter) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        panel.scrollOffset = dy
        if (panel.isAtBottom()) {
            panel.randomWordGetter.visibility = View.VISIBLE
        } else {
            if (panel.keyboardVisible) {
                panel.randomWordGetter.visibility = View.INVISIBLE
            }
        }
    }

}
