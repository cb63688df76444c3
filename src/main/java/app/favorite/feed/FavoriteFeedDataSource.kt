/*
 * Loads favorites page by page from FavoriteApi, 20 per request. The pay-template filter is set to
 * whether ads are disabled for REWARD_FAVORITE_START_MAKING.
 */
package app.favorite.feed

import app.ad.manager.AdConfig2
import app.favorite.api.FavoriteApi
import app.ui.paging.AbstractPagedDataSource
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.net.response.PagedResponse
import io.reactivex.Observable

class FavoriteFeedDataSource : AbstractPagedDataSource<PagedResponse<MvTemplate>, MvTemplate>() {

  /**
   * More pages are expected exactly when the response has data.
   */
  override fun parseHasMore(source: PagedResponse<MvTemplate>) = source.hasData()

  override fun getNetworkSource(): Observable<PagedResponse<MvTemplate>> {
    val api = FavoriteApi
    return api.fetchFavorites(
      if (needsLoad()) {
        0L
      } else {
        response.data?.endCursor ?: 0L
      },
      20,
      AdConfig2.isAdDisabled(AdPlacement.REWARD_FAVORITE_START_MAKING)
    )
  }


}
