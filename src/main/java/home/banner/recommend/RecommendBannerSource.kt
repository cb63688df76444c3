package home.banner.recommend

import app.home.api.BaseResponse
import app.home.api.HomeApiProvider
import app.net.response.PagedResponse
import a.a.a.pagedlist.PagedSource
import io.reactivex.Observable

class RecommendBannerSource : PagedSource() {
    public override fun shouldUpdate(response: PagedResponse<*>): Boolean {
        return false
    }

    public override fun getNetworkSource(): Observable<PagedResponse<BaseResponse>> {
        // Each request falls back to an empty response on error, so one failed request doesn't
        // fail the zipped page.
        if (shouldFetchTemplates()) {
            return Observable.zip(HomeApiProvider.getHomeApi2()
                .getRecommends(lastCursor)
                .onErrorReturn(EmptyRecommendOnError.instance),
                HomeApiProvider.getHomeApi2()
                    .getFeatureTemplates("template_feature")
                    .onErrorReturn(EmptyTemplateOnError.instance),
                RecommendZipper())
        }
        // Without templates, recommend errors reach the caller unchanged.
        return HomeApiProvider.getHomeApi2()
            .getRecommends(lastCursor)
            .map(RecommendIdentity.instance)
    }

    public override val lastCursor: Long
        get() {
            // The cursor is 0 before the first page or when the last page had no data.
            val data = if (response != null) (response as PagedResponse<*>).data else null as PagedResponse.PagedData<*>?
            return if (data != null) data.endCursor else 0L
        }
}
