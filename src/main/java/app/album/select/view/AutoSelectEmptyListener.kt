/*
 * Bottom-menu listener that logs an analytics event, clears the path of every item in the album
 * fragment's data source, then hands the same list back to the fragment's adapter and redraws all
 * rows.
 */
package app.album.select.view

import app.album.select2.AlbumItem
import app.album.select2.AlbumSelectFragment
import app.analytics.Analytics
import app.dialog.BottomMenuDialog2

class AutoSelectEmptyListener(val presenter: AutoSelectPresenter) : BottomMenuDialog2.MenuItemSelectListener {

    override fun onMenuItemSelected(dialog: BottomMenuDialog2, position: Int) {
        Analytics.logEvent("AutoSelectEmpty")
        val fragment = presenter.createTarget<AlbumSelectFragment>()
        val pageList = fragment.dataSource!!
        val items = pageList.users as List<AlbumItem>
        // Clearing in place changes the shared item objects, so any other holder of these items
        // also sees empty paths.
        for (item in items) {
            (item as AlbumItem).path = ""
        }
        fragment.originAdapter.setItems(items)
        fragment.originAdapter.notifyDataSetChanged()
    }

}
