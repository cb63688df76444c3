/*
 * Adapter for favorites pages with a single row kind: every position inflates the template card
 * layout and binds it with FavoriteItemBinders.
 */
package app.favorites.tab

import android.view.View
import android.view.ViewGroup
import app.dimens.LayoutIds
import app.favorites.tab.item.FavoriteItemBinders
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class FavoritesAdapter : PresenterAdapter<MvTemplate>() {

    init {
        // Uses the same key 100 for PlayTracker as MixedFavoritesAdapter.
        extras[100] = PlayTracker
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, LayoutIds.item_template_tab_india)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> {
        return FavoriteItemBinders()
    }
}
