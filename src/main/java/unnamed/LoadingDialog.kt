package unnamed

import android.view.View

/**
 * A click listener that swallows a tap: set on a view that must take clicks (so they don't reach
 * the views below it) while the tap itself starts nothing.
 */
object LoadingDialog {
    @JvmField
    val noOpShareListener = View.OnClickListener { }
}
