/*
 * Replaces any error from the banner request with a new empty ListResponse, so the zip can still
 * go ahead.
 */
package home.banner.recommend

import app.home.api.Banner
import app.net.response.ListResponse
import io.reactivex.functions.Function

class EmptyTemplateOnError : Function<Throwable, ListResponse<Banner>> {
    override fun apply(throwable: Throwable): ListResponse<Banner> {
        return ListResponse()
    }

    companion object {
        val instance = EmptyTemplateOnError()
    }
}
