/*
 * Loads the banner feed as a single page. When needsLoad() holds, it zips the recommend page after
 * lastCursor with the "template_feature" banners. Each request falls back to an empty response on
 * error, and RecommendZipper merges the two. Otherwise only the recommend page is fetched and
 * passed through unchanged. parseHasMore always reports that no further page exists.
 */
package home.banner.recommend

import app.home.api.BaseResponse
import app.home.api.HomeApiProvider
import app.net.response.PagedResponse
import a.a.a.pagedlist.PagedSource
import io.reactivex.Observable

class RecommendBannerSource : PagedSource<BaseResponse>() {
    public override fun parseHasMore(response: PagedResponse<BaseResponse>): Boolean {
        return false
    }

    public override fun getNetworkSource(): Observable<PagedResponse<BaseResponse>> {
        if (needsLoad()) {
            return Observable.zip(recommends()
                .onErrorReturn(EmptyRecommendOnError.instance),
                HomeApiProvider.templateApi
                    .getBanners("template_feature")
                    .onErrorReturn(EmptyTemplateOnError.instance),
                RecommendZipper())
        }
        return recommends()
            .map(RecommendIdentity.instance)
    }

    /** The recommend page after lastCursor; its tags are the page's BaseResponse items. */
    @Suppress("UNCHECKED_CAST")
    private fun recommends(): Observable<PagedResponse<BaseResponse>> =
        HomeApiProvider.templateApi.getTemplateLibrary(lastCursor) as Observable<PagedResponse<BaseResponse>>

    public override val lastCursor: Long
        get() {
            // Before any response, or when a response has no data, the cursor is 0.
            val data = if (getResponse() != null) (getResponse() as PagedResponse<*>).data else null as PagedResponse.PagedData<*>?
            return if (data != null) data.endCursor else 0L
        }
}
