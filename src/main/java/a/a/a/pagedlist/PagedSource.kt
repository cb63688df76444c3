/*
 * Base paged source over PagedResponse: another page is expected while a response has data.
 * lastCursor is 0 on refresh; otherwise it is the current response's endCursor, or 0 when data is
 * null.
 */
package a.a.a.pagedlist

import app.net.response.PagedResponse
import app.ui.paging.AbstractPagedDataSource

abstract class PagedSource<MODEL> : AbstractPagedDataSource<PagedResponse<MODEL>, MODEL>() {

    override fun parseHasMore(response: PagedResponse<MODEL>): Boolean {
        return response.hasData()
    }


    open val lastCursor: Long
        get() = if (needsLoad()) 0 else response.data?.endCursor ?: 0
}
