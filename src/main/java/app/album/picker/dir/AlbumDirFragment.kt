/*
 * List fragment that shows album directories by plugging a DirListLoader in as the base list's
 * data source and an AlbumDirAdapter as its row adapter, inside the fragment_album_dir layout. It
 * opts out of the base class's default policy by returning false from useDefaultPolicy.
 */
package app.album.picker.dir

import app.album.model.AlbumDir
import app.album.picker.AlbumLayout
import app.album.picker.dir.load.DirListLoader
import app.list.recycler.BaseListFragment
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource

class AlbumDirFragment : BaseListFragment<AlbumDir>() {

    private var cachedViews: HashMap<*, *>? = null

    var listener: DirListener? = null

    var selectedDirId: Long = -1L


    interface DirListener {

    }

    override fun createDataSource(): PagedDataSource<*, AlbumDir> {
        return DirListLoader()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews?.clear()
    }

    override fun useDefaultPolicy(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return AlbumLayout.fragment_album_dir
    }

    override fun createDataStore(): PresenterAdapter<AlbumDir> {
        return AlbumDirAdapter()
    }

}
