/*
 * Loads pages of feed tags from the template library API. The cursor comes from the endCursor of
 * the last response, or 0 when there is none. Because parseHasMore returns false, only one page is
 * requested.
 */
package app.home.recommend.feed.tags

import com.google.gson.reflect.TypeToken
import app.home.api.HomeApiProvider
import app.home.api.RecommendTag
import app.home.template.TemplateCategoryLoader
import app.net.response.PagedResponse
import io.reactivex.Observable
import java.lang.reflect.Type

class RecommendTagLoader : TemplateCategoryLoader<RecommendTag>(-1) {
    /**
     * A named TypeToken subclass keeps the generic PagedResponse<RecommendTag> type available to
     * Gson at runtime.
     */
    class RecommendTagTypeToken : TypeToken<PagedResponse<RecommendTag>>()

    override val lastCursor: Long
        get() {
            (response as PagedResponse<RecommendTag>?)?.let {
                // A response with null data also yields cursor 0.
                return it.data?.endCursor ?: 0L
            }
            return 0
        }
    override fun createRequest(cursor: Long): Observable<PagedResponse<RecommendTag>> {
        // The request uses lastCursor from the stored response instead of the cursor argument.
        return HomeApiProvider.templateApi.getTemplateLibrary(lastCursor)
    }

    override val type: Type
        get() {
            return RecommendTagTypeToken().type
        }

    override fun parseHasMore(pagedResponse: PagedResponse<RecommendTag>): Boolean {
        return false
    }

}
