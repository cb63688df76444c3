/*
 * Grid page for one category's pictures. The category id from the arguments selects the paged
 * source, and items render through the presenter factory. Picking an item posts a PickParams event
 * and records the item as used material.
 */
package app.album.media

import android.os.Bundle
import android.view.View
import app.media.grid.BaseGridFragment
import app.album.material.UsedMaterialCache
import app.album.select2.AlbumType
import app.album.model2.PickParams
import app.profile.album.MiscUtils
import app.ui.paging.PagedDataSource
import app.recycler.PresenterAdapter
import app.list.state.EmptyState
import app.widget.decoration.GridSpacingDecoration
import org.greenrobot.eventbus.EventBus

open class NetAlbumMediaFragment : BaseGridFragment<NetAlbumMedia>() {

    override fun createDataSource(): PagedDataSource<*, NetAlbumMedia> {
        // Category 0 is used when there are no arguments or the key is absent; the key matches the
        // one createCatalogTab puts into the tab bundle.
        return NetAlbumMediaPageList(arguments?.getLong("key_category") ?: 0)
    }

    override fun createStateView(): EmptyState {
        // The tip is an empty string, so the empty view shows the icon with blank tip text.
        return EmptyViewPresenter(this, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.addItemDecoration(GridSpacingDecoration(0, 0, MiscUtils.dpToPx(6F), 0))
    }

    override fun createDataStore(): PresenterAdapter<NetAlbumMedia> {
        return NetAlbumMediaPresenterFactory()
    }

    override fun onAlbumSelected(data: NetAlbumMedia, cachePath: String) {
        // The event carries the local cache path, the net album type, and the item's category and
        // picture ids; the category id is the one the page list stamped on the item.
        EventBus.getDefault().post(PickParams(cachePath,
                AlbumType.NET_IMAGE_ALBUM,
                data.categoryId,
                data.id))
        // Runs after the event is posted; the same item also goes into UsedMaterialCache.
        UsedMaterialCache.recordAndSave(data)
    }
}
