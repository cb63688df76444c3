/*
 * Shows the selection marker only on the cell whose album id matches the selected id. On bind it
 * reads that id from the directory fragment. While alive, it also listens on EventBus for
 * AlbumSelectedEvent, so cells that are already bound update without a rebind. The register call
 * in onCreate must be paired with unregister in onDestroy, because the bus holds its subscribers.
 */
package app.album.grid.binders

import android.view.View
import app.album.grid.events.AlbumSelectedEvent
import app.album.model.AlbumDir
import app.album.picker.ViewIdRes
import app.album.picker.dir.AlbumDirFragment
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectBinder : RecyclerPresenter<AlbumDir>() {

    private val selectedView: View by MiscUtils.bindView(this, ViewIdRes.select_view)

    override fun onBind2(model: AlbumDir, context: ItemViewHolder.HolderContext) {
        val dirFragment = createTarget() as AlbumDirFragment?
        updateSelection(dirFragment?.selectedDirId ?: -1L)
    }

    fun updateSelection(dirId: Long) {
        // INVISIBLE rather than GONE keeps the marker's space, so the cell layout does not shift.
        selectedView.visibility = if (model != null && dirId == model!!.id) View.VISIBLE else View.INVISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AlbumSelectedEvent) {
        updateSelection(event.albumId)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
