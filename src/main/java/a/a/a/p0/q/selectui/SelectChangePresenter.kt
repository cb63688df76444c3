/*
 * Applies a picked result to the currently selected entry, refreshes that row, moves the selection
 * to the next entry and scrolls to it. It receives events on the main thread from the default
 * EventBus, only between onCreate and onDestroy.
 */
package a.a.a.p0.q.selectui

import app.album.model2.PickParams
import app.mvp.presenter.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectChangePresenter : Presenter<SelectModel, AlbumContext>() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PickParams) {
        // Throws if an event arrives while no context is set.
        val context = this.context!!
        val model = context.album.mAlbumSelectManager.selected
        model.path = event.path
        model.type = event.source
        model.createdTime = event.startMs
        model.modifiedTime = event.endMs

        val item = context.album.dataStore.indexOf(model)
        context.album.dataStore.notifyItemChanged(item)
        // Move the selection on to the item after the currently selected one
        with(context.album.mAlbumSelectManager) {
            val selectedIndex = items.indexOfFirst { it.selected }
            val newIndex = selectedIndex + 1
            // Example: with three items and index 2 selected, newIndex is 3 and the selection
            // stays put; if none is selected, indexOfFirst gives -1, so the first item becomes
            // selected.
            if (newIndex < items.size) {
                val newSelect = items[newIndex]
                select(newSelect)
            }
        }
        context.album.scrollToSelected()
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
