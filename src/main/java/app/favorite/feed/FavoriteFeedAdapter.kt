/*
 * Adapter for favorite templates, with one view type. Each row inflates
 * item_favorite_template_feed and is bound through FavoriteItemPresenterFactory. PlayTracker is
 * stored in the adapter's extras under key 100 when the adapter is constructed.
 */
package app.favorite.feed

import android.view.View
import android.view.ViewGroup
import app.favorite.R
import app.favorite.item.FavoriteItemPresenterFactory
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import app.model2.MvTemplate
import app.player.PlayTracker
import app.profile.album.MiscUtils

class FavoriteFeedAdapter : PresenterAdapter<MvTemplate>() {
  init {
    extras[100] = PlayTracker
  }

  override fun createView(parent: ViewGroup, viewType: Int): View {
    return MiscUtils.inflateChild(parent, R.layout.item_favorite_template_feed)
  }

  override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> {
    return FavoriteItemPresenterFactory()
  }
}
