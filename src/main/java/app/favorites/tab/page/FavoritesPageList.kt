/*
 * Loads favorite templates page by page from the master API, continuing from the last cursor
 * PagedSource holds.
 */
package app.favorites.tab.page

import a.a.a.pagedlist.PagedSource
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.model2.MvTemplate
import app.mv.api2.ApiServices
import app.net.response.PagedResponse
import io.reactivex.Observable

class FavoritesPageList : PagedSource<MvTemplate>() {

    override fun getNetworkSource(): Observable<PagedResponse<MvTemplate>> {
        // Requests 20 items per page; the last argument reports whether ads are disabled for the
        // favorite reward placement.
        return ApiServices.masterApiService.getFavoriteTemplates(lastCursor, 20,
                AdConfig2.instance.isAdDisabled(AdPlacement.REWARD_FAVORITE_START_MAKING))
    }
}
