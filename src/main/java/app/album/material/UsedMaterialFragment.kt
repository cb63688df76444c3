/*
 * Shows the recently used materials as a NetAlbumMediaFragment page backed by
 * UsedMaterialPageList, with its own empty-state text. It refreshes the list after each selection
 * and each time the page is shown, so the data source re-reads the cache.
 */
package app.album.material

import app.album.picker.StringRes
import app.album.media.EmptyViewPresenter
import app.album.media.NetAlbumMedia
import app.album.media.NetAlbumMediaFragment
import app.list.state.EmptyState
import app.ui.paging.PagedDataSource
import app.util2.ResourceUtils

class UsedMaterialFragment : NetAlbumMediaFragment() {

    override fun createDataSource(): PagedDataSource<*, NetAlbumMedia> {
        return UsedMaterialPageList()
    }

    override fun createStateView(): EmptyState {
        return EmptyViewPresenter(this, ResourceUtils.getString2(StringRes.used_material_display))
    }

    override fun onAlbumSelected(model: NetAlbumMedia, path: String) {
        super.onAlbumSelected(model, path)
        tryRefresh()
    }

    override fun onPageShown() {
        super.onPageShown()
        tryRefresh()
    }

}
