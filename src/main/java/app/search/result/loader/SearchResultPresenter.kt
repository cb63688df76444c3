/*
 * Loads search results for keyword as a single page: an empty keyword yields an empty response
 * without a request, otherwise SearchApi is queried with the reward placement's ad-disabled flag.
 * Each delivered result registers a TemplateDataObserver, which destroy unregisters, and an error
 * is dispatched, the flags reset and a network error toast shown.
 */
package app.search.result.loader

import app.ad.manager.AdConfig2
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.profile.album.showResToast
import app.drawable2.StringIds
import app.search.remote.SearchApi
import app.search.remote.SearchTemplateResponse
import app.template.observer.TemplateDataObserver
import app.ui.paging.AbstractPagedDataSource
import app.ui.result.Result
import app.ui.result.ResultCallback
import io.reactivex.Observable

class SearchResultPresenter : AbstractPagedDataSource<SearchTemplateResponse, MvTemplate>(), ResultCallback<MvTemplate> {

    private val helper = TemplateDataObserver(this)
    /** The searched keyword; the search page sets it before refreshing. */
    var keyword = ""

    /**
     * Always false for every response: a search answers in one page.
     */
    override fun parseHasMore(response: SearchTemplateResponse): Boolean {
        return false
    }

    override fun refresh() {
        // A refresh while a request is still running disposes it and clears the load flags first,
        // so the older response is not delivered over the new keyword's results.
        if (subscription != null && subscription?.isDisposed == false) {
            subscription?.dispose()
            resetFlags()
        }
        super.refresh()
    }

    override fun destroy() {
        helper.unregister()
    }

    override fun getNetworkSource(): Observable<SearchTemplateResponse> {
        return if (keyword.isEmpty()) {
            Observable.just(SearchTemplateResponse())
        } else {
            SearchApi.searchTemplates(
                keyword,
                AdConfig2.isAdDisabled(AdPlacement.REWARD_SEARCH_START_MAKING)
            )
        }
    }

    override fun deliver(result: Result<MvTemplate>) {
        helper.register()
    }

    override fun handleError(error: Throwable?) {
        dispatchError(needsLoad(), error)
        resetFlags()
        showResToast(StringIds.network_error_remind)
    }
}
