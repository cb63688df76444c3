/*
 * Shows a dialog fragment under a tag, reusing one already added, and registers a
 * DialogDismissCallback so it is dismissed along with its activity.
 */
package app.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.AppContext
import java.lang.ref.WeakReference

object DialogHelper
{
    fun showDialog(context: Context, dialogFragment: DialogFragment, tag: String) {
        // A context that is not a FragmentActivity shows nothing and raises no error.
        if (!(context is FragmentActivity)) return
        showDialog(context as FragmentActivity, dialogFragment, tag)
    }

    fun showDialog(activity: FragmentActivity, dialogFragment: DialogFragment, tag: String) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // A fragment already registered under the tag wins over the passed one, so repeated calls
        // reuse it.
        val fragment = (activity.supportFragmentManager
            .findFragmentByTag(tag) as? DialogFragment) ?: dialogFragment
        val dialog = fragment.dialog
        if (dialog == null || !dialog.isShowing) {
            if (!fragment.isAdded) {
                fragment.show(activity.supportFragmentManager, tag)
            }
        }
        val reference: WeakReference<DialogFragment> = WeakReference<DialogFragment>(fragment)
        // A new callback is registered on every call, even when nothing was shown.
        AppContext.app!!.registerActivityLifecycleCallbacks(
            DialogDismissCallback(
                activity,
                reference
            )
        )
    }
}
