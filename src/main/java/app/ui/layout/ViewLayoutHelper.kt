package app.ui.layout

import android.graphics.Rect
import android.view.View

/**
 * Keeps the focused input of a screen above the soft keyboard.
 */
object ViewLayoutHelper {
    /**
     * Moves [layout] up by as much as the keyboard covers the focused view inside [root], and back
     * to its place once the keyboard is gone or the focused view is visible.
     */
    @JvmStatic
    fun adjustLayout(root: View, layout: View) {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val focused = root.findFocus()
        if (focused == null) {
            layout.translationY = 0f
            return
        }
        val location = IntArray(2)
        focused.getLocationInWindow(location)
        val focusedBottom = location[1] - layout.translationY + focused.height
        val covered = focusedBottom - visible.bottom
        layout.translationY = if (covered > 0) -covered else 0f
    }
}
