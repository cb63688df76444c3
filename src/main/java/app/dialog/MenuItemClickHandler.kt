/*
 * Handles a menu row click: the item's own listener takes precedence over the dialog's
 * menuListener, the item's titleRes is passed as the id, and the dialog is dismissed either way.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup

class MenuItemClickHandler(
    val item: BottomMenuDialog2.MenuItem,
    val dialog: BottomMenuDialog2,
    container: ViewGroup
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (null != item.listener) {
            item.listener.onMenuItemSelected(dialog, item.titleRes)
        } else if (null != dialog.menuListener) {
            dialog.menuListener!!.onMenuItemSelected(dialog, item.titleRes)
        }
        dialog.dismissSafely()
    }
}
