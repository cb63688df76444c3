/*
 * Runs on every global layout pass. It infers whether the soft keyboard is up from how much of the
 * window lies below the visible frame, stores that in the panel, and then hides the random-word
 * button or re-shows it after a delay.
 */
package app.garmedor.panel

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class RandomWordLayoutListener(private val panel:WordPanelPresenter) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Any exception, including the !! on a null contextObject, is printed and swallowed.
        try {
            val rect = Rect()
            panel.randomWordGetter.getWindowVisibleDisplayFrame(rect)
            val window = panel.contextObject!!.activity.window
            // Example: a root height of 2340 and a visible bottom of 1500 give 840, so the
            // keyboard counts as shown.
            val bottom = window.decorView.rootView.height - rect.bottom
            // More than 200px hidden below the visible frame means the soft keyboard is shown.
            panel.keyboardVisible = bottom > 200
            if (panel.keyboardVisible) {
                if (!panel.isAtBottom()) {
                    panel.randomWordGetter.visibility = View.INVISIBLE
                }
            } else {
                panel.randomWordGetter.postDelayed({
                    if (panel.panelEnabled) {
                        panel.randomWordGetter.visibility = View.VISIBLE
                    }
                }, 200L)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
