/*
 * Shows the user's favorites with the FavoritesFragment grid, a FavoritesPageList data source and
 * FavoritesAdapter. The fragment listens on the EventBus for ItemSelection events, including the
 * one FavoriteDeleteConsumer posts after a delete succeeds, and reloads the list when one arrives.
 */
package app.favorites.tab

import android.os.Bundle
import app.favorites.list.FavoritesFragment
import app.favorites.tab.page.FavoritesPageList
import a.a.a.launchdata.ItemSelection
import app.model2.MvTemplate
import app.recycler.PresenterAdapter
import app.ui.paging.PagedDataSource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoritesTabFragment : FavoritesFragment() {

    override fun createDataSource(): PagedDataSource<*, MvTemplate> = FavoritesPageList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistering in onDestroy, so the bus holds the
        // fragment only while it is alive.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemSelection) {
        // Events with a null item are ignored, and any non-null item causes a full reload.
        if (event.item != null) {
            loadData()
        }
    }

    override fun createDataStore(): PresenterAdapter<MvTemplate> = FavoritesAdapter()
}
