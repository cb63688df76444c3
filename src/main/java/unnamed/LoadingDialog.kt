package unnamed

import android.view.View

/**
 * Click listeners that swallow a tap: set on a view that must take clicks (so they don't reach
 * the views below it) while the tap itself starts nothing.
 */
object LoadingDialog {
    @JvmField
    val noOpListener = View.OnClickListener { }

    @JvmField
    val noOpShareListener = View.OnClickListener { }
}
