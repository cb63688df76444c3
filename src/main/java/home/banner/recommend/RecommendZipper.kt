/*
 * Merges a recommend page and a banner list into a new PagedResponse whose list holds an optional
 * BannerList followed by the recommend items. For example, 3 banners and 5 tags give 6 items, and
 * no banners with 5 tags give 5 items. Only the list is set on the new data, so other fields of
 * r's page data, such as endCursor, are not carried over.
 */
package home.banner.recommend

import app.home.api.Banner
import app.home.api.BannerList
import app.home.api.BaseResponse
import app.net.response.ListResponse
import app.net.response.PagedResponse
import io.reactivex.functions.BiFunction

class RecommendZipper :
    BiFunction<PagedResponse<BaseResponse>, ListResponse<Banner>, PagedResponse<BaseResponse>> {
    public override fun apply(
        r: PagedResponse<BaseResponse>,
        banners: ListResponse<Banner>
    ): PagedResponse<BaseResponse> {
        val response = PagedResponse<BaseResponse>()
        val result: MutableList<BaseResponse> = ArrayList<BaseResponse>()
        val bannerList = banners.data
        // Banners, if any, lead the page as a single carousel item
        if (bannerList!!.isNotEmpty()) {
            result.add(BannerList(bannerList))
        }
        result.addAll(r.items)
        val data = PagedResponse.PagedData<BaseResponse>()
        data.list = result
        response.data = data
        return response
    }
}
