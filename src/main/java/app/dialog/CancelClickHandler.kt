/*
 * Handles the cancel row: dismisses the dialog, then reports a cancel to cancelListener, but only
 * while the dialog object is still available.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class CancelClickHandler(val dialog: BottomMenuDialog2) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissSafely()
        val shownDialog: Dialog? = dialog.dialog
        if ((null != shownDialog) && (null != dialog.cancelListener)) {
            dialog.cancelListener!!.onCancel(shownDialog)
        }
    }
}
