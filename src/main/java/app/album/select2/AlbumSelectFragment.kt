/*
 * Shows a horizontal list of album items loaded from AutoSelectSource and keeps a SelectPresenters
 * bound to the current view. It must be built through create, which sets the lateinit model,
 * context, manager and source before the list asks for its data source, adapter or view. Whenever
 * data arrives, the list scrolls so that the manager's selected item sits centered.
 */
package app.album.select2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.picker.AlbumLayout
import app.album.picker.DimenResources
import app.album.picker.SelectionState
import a.a.a.p0.q.autoselect.AutoSelectSource
import a.a.a.p0.q.selectui.AlbumContext
import a.a.a.p0.q.selectui.SelectModel
import a.a.a.p0.q.selectui.SelectPresenters
import app.list.recycler.BaseListFragment
import app.ui.paging.PagedDataSource
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.util2.ResourceUtils

class AlbumSelectFragment : BaseListFragment<AlbumItem>() {

    private lateinit var source: String
    private lateinit var mAlbumSelectModel: SelectModel
    private lateinit var mAlbumSelectContext: AlbumContext

    private var presenter: SelectPresenters? = null
    lateinit var mAlbumSelectManager: SelectionState

    /** A title of the picker's own; empty shows how many photos to pick instead. */
    var mSelectTitle: String = ""

    override fun getLayoutResId(): Int = AlbumLayout.fragment_album_select

    /**
     * Reads mAlbumSelectModel, so this throws if the fragment was not made through create.
     */
    override fun createDataSource(): PagedDataSource<*, AlbumItem> =
            AutoSelectSource(mAlbumSelectModel.selected)

    override fun createDataStore(): PresenterAdapter<AlbumItem> = AlbumSelectAdapter().also {
        it.extras[666] = mAlbumSelectManager
    }

    override fun useDefaultPolicy(): Boolean = false

    override fun createLayoutManager(): RecyclerView.LayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    fun scrollToSelected() {
        // indexOf gives the selected item's position; the safe cast makes this a no-op when there
        // is no view or no linear layout manager.
        val index = dataStore.indexOf(mAlbumSelectManager.selected)
        (recyclerView?.layoutManager as? LinearLayoutManager)?.run {
            // The offset is centerOffset, which places the selected item in the middle of the screen.
            scrollToPositionWithOffset(index, centerOffset)
        }
    }

    override fun onDataChanged(hasData: Boolean, loading: Boolean) {
        super.onDataChanged(hasData, loading)
        if (hasData) {
            // Posted to the view's queue so the scroll runs after this callback returns, not
            // inside it.
            recyclerView!!.post {
                scrollToSelected()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy2()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter lives as long as its view: each new view gets a new one.
        if (presenter == null) {
            presenter = SelectPresenters()
        }
        presenter!!.attachView(view)
        // bind runs after attachView, so the presenter has its view before it gets the model and
        // context.
        presenter!!.bind(mAlbumSelectModel, mAlbumSelectContext)
    }

    companion object Factory {

        /**
         * Computed once, when the companion is first used: a 1080 px screen and a 200 px photo
         * give (1080 - 200) / 2 = 440.
         */
        private val centerOffset: Int

        init {
            val screenWidth = MiscUtils.getRealScreenWidth()
            val photoWidth = ResourceUtils.getDimensionPixelSize(DimenResources.item_album_select_photo_width)
            centerOffset = (screenWidth - photoWidth) / 2
        }

        fun create(manager: SelectionState, source: String): AlbumSelectFragment {
            return AlbumSelectFragment().also {
                // The model wraps the manager's visible items, and the context refers back to the
                // new fragment.
                it.mAlbumSelectModel = SelectModel(manager.visibleItems)
                it.mAlbumSelectContext = AlbumContext(it)
                it.mAlbumSelectManager = manager
                it.source = source
            }
        }
    }
}
