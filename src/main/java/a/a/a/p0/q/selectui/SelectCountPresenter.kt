/*
 * Keeps the count text in step with the album list. It formats the manager's valid count and the
 * model's selected list size into the count string. It does this on bind and again whenever the
 * data store reports a full change or a ranged change.
 */
package a.a.a.p0.q.selectui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.picker.StringRes
import app.album.picker.ViewIdRes
import app.mvp.presenter.Presenter
import app.profile.album.view
import app.util2.ResourceUtils

class SelectCountPresenter : Presenter<SelectModel, AlbumContext>() {
    private val mCountView by view<TextView>(ViewIdRes.album_select_count_view)

    /**
     * Only full and range changes are overridden, so inserts, removals and moves do not refresh
     * the text.
     */
    private val dataObserver = object: RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // Throws if the observer fires while no model is stored.
            updateCount(model!!)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updateCount(model!!)
        }
    }

    private fun updateCount(model: SelectModel) {
        mCountView.text = ResourceUtils.getString(StringRes.photo_selector_photos_number, callerContext!!.album.mAlbumSelectManager.countValid(), model.selected.size)
    }

    override fun onBind(model: SelectModel, context: AlbumContext) {
        context.album.dataStore.registerAdapterDataObserver(dataObserver)
        updateCount(model)
    }

    override fun onDestroy() {
        // The null-aware calls skip unregistering when no context is set.
        callerContext?.album?.dataStore?.unregisterAdapterDataObserver(dataObserver)
    }
}
