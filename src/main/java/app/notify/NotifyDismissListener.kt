/*
 * On dismiss, an action 2 dialog finishes the host activity; any other dialog marks the notify
 * shown so it is not offered again.
 */
package app.notify

import android.content.DialogInterface

class NotifyDismissListener(private val cancelable: Boolean, private val activity: androidx.fragment.app.FragmentActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (cancelable) {
            activity.finish()
        } else {
            NotifyDialogHelper.setNotifyShown(true)
        }
    }
}
