/*
 * Serves a tag's already-loaded templates as a single page without calling the network. It wraps
 * item.templates in a PagedResponse, emits it once, and reports that there are no more pages.
 * Delivering a result registers the TemplateDataObserver, and destroy unregisters it.
 */
package app.home.recommend.feed.item

import app.home.api.RecommendTag
import app.model2.MvTemplate
import app.net.response.PagedResponse
import app.template.observer.TemplateDataObserver
import app.ui.paging.AbstractPagedDataSource
import app.ui.result.Result
import app.ui.result.ResultCallback
import io.reactivex.Observable

class RecommendTagDataSource(var item: RecommendTag?) : AbstractPagedDataSource<PagedResponse<MvTemplate>, MvTemplate>(),
    ResultCallback<MvTemplate> {
    override fun parseHasMore(pagedResponse: PagedResponse<MvTemplate>): Boolean {
        // Always false, so the templates already on the tag form the only page.
        return false
    }

    val helper = TemplateDataObserver(this)
    override fun getNetworkSource(): Observable<PagedResponse<MvTemplate>> {
        val dataList = PagedResponse<MvTemplate>()
        // With a null item, the response goes out without a template list.
        item?.let {
            dataList.data!!.list = it.templates
        }
        return Observable.just(dataList)
    }

    override fun deliver(result: Result<MvTemplate>) {
        helper.register()
    }

    override fun destroy() {
        helper.unregister()
    }
}
