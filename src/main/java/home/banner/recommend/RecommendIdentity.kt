/*
 * Returns the same recommend page object it receives, unchanged. RecommendBannerSource maps with
 * it when banners are not fetched.
 */
package home.banner.recommend

import app.home.api.BaseResponse
import app.net.response.PagedResponse
import io.reactivex.functions.Function

class RecommendIdentity : Function<PagedResponse<BaseResponse>, PagedResponse<BaseResponse>> {
    public override fun apply(listPagedResponse: PagedResponse<BaseResponse>): PagedResponse<BaseResponse> {
        return listPagedResponse
    }

    companion object {
        val instance = RecommendIdentity()
    }
}
