/*
 * Dismisses a tracked dialog fragment when its host activity is destroyed and ignores every other
 * activity. The fragment is held weakly so this callback does not keep it alive. The finally block
 * unregisters the callback even if dismissal throws, so it acts at most once.
 */
package app.dialog

import app.lifecycle.ActivityCallbacksAdapter
import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.AppContext
import java.lang.ref.WeakReference

class DialogDismissCallback(
    val host: FragmentActivity,
    val dialogRef: WeakReference<DialogFragment>
) : ActivityCallbacksAdapter() {
    override fun onActivityDestroyed(activity: Activity) {
        if (activity != this.host) {
            return
        }
        try {
            val dialog : DialogFragment? = this.dialogRef.get()
            dialog?.dismiss()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            AppContext.app!!.unregisterActivityLifecycleCallbacks(this)
        }
    }
}
