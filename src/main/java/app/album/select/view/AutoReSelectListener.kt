/*
 * Bottom-menu listener that logs an analytics event and has its presenter re-pick images for every
 * visible slot, not only the empty ones.
 */
package app.album.select.view

import app.analytics.Analytics
import app.dialog.BottomMenuDialog2

class AutoReSelectListener(val presenter: AutoSelectPresenter) : BottomMenuDialog2.MenuItemSelectListener {

    override fun onMenuItemSelected(dialog: BottomMenuDialog2, position: Int) {
        Analytics.logEvent("AutoReSelect")
        AutoSelectPresenter.refreshSelection(presenter, true)
    }

}
