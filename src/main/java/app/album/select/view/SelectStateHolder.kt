/*
 * Shows or hides a selection marker on an album item, first from the item's selected flag at bind
 * time and later from ConfigWrapper events on the EventBus. An event shows the marker only on the
 * holder whose bound model equals the event's source and hides it on every other one.
 */
package app.album.select.view

import android.view.View
import app.album.picker.ViewIdRes
import app.album.select2.AlbumItem
import app.mv.common.wrap.ConfigWrapper
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.profile.album.lazyView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectStateHolder : RecyclerPresenter<AlbumItem>() {

    private val mSelectView by lazyView<View>(ViewIdRes.select_view)

    override fun onBind2(model: AlbumItem, context: HolderContext) {
        updateSelectView(model.selected)
    }

    fun updateSelectView(visible: Boolean) {
        if (visible) {
            mSelectView.visibility = View.VISIBLE
        } else {
            mSelectView.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread, so views can be changed directly; holders with no bound model
     * ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfigWrapper) {
        val model = model ?: return
        if (model == event.source) {
            updateSelectView(true)
        } else {
            updateSelectView(false)
        }
    }

    /**
     * Registration here is paired with unregistration in onDestroy so that destroyed holders stop
     * receiving events.
     */
    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
