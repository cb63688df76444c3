/*
 * Sets up the share grid once and refills it on each bind. The adapter receives the ShareParams
 * and the hosting dialog as extras for its rows. The platform names from the params are then
 * turned into available platforms and shown.
 */
package app.share.page

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.presenter.Presenter
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.share.R
import a.a.a.share.action.SharePlatform
import app.share.adapter.ShareAdapter
import app.widget.decoration.GridSpacingDecoration
import com.kwai.mv.share.ShareParams

class ShareRecyclerPresenter : Presenter<ShareParams, ShareState>() {
    private val recyclerView by lazyView<RecyclerView>(R.id.recycler_view)

    override fun onCreate() {
        recyclerView.addItemDecoration(GridSpacingDecoration(0, 0, 0, ITEM_SPACING))
        // Four platforms per row.
        recyclerView.layoutManager = GridLayoutManager(androidContext, 4)
        recyclerView.adapter = app.share.adapter.ShareAdapter()
    }

    override fun onBind2(model: ShareParams, context: ShareState) {
        (recyclerView.adapter as? ShareAdapter)?.let { adapter ->
            // extras read back by ShareItemHolder on click
            adapter.extras[666] = model
            adapter.extras[667] = context.fragment

            // Names with no matching platform become null and are dropped, along with unavailable
            // platforms, by the filter. Order and duplicates from model.platforms are kept. For
            // names [a, unknown, b] with b unavailable, only a remains.
            adapter.setItems(model.platforms.asSequence()
                .map(ShareNameFinder)
                .filter(ShareEnabledCheck)
                .toList() as MutableList<SharePlatform>)

            // A full refresh, since the whole list is replaced.
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Converted from 25 dp to pixels once, when the companion is first loaded.
         */
        private val ITEM_SPACING = dpToPx(25F)
    }
}
