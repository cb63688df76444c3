package app.dialog2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class AppDialog : DialogFragment() {
    private var cache: HashMap<Any, Any>? = null

    override fun show(manager: FragmentManager, tag: String?) {
        // Sets the base class's flags as its own show would, so a later dismiss removes this
        // fragment.
        // (DialogFragment keeps those flags private; its own show sets them and commits the same
        // add transaction.)
        super.show(manager, tag)
    }

    override fun dismiss() {
        dismissSafely()
    }

    open fun dismissSafely() {
        try {
            // Allows state loss; any other exception is printed, not thrown.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
