/*
 * Replaces any error from the recommend request with a new empty PagedResponse, so the zip in
 * RecommendBannerSource still emits.
 */
package home.banner.recommend

import app.home.api.BaseResponse
import app.net.response.PagedResponse
import io.reactivex.functions.Function

class EmptyRecommendOnError : Function<Throwable, PagedResponse<BaseResponse>> {
    override fun apply(throwable: Throwable): PagedResponse<BaseResponse> {
        return PagedResponse()
    }

    companion object {
        val instance = EmptyRecommendOnError()
    }
}
