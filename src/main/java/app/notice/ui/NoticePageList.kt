/*
 * Paged source for the notice list that fetches each page from the notice API, starting at
 * lastCursor, 20 notices at a time.
 */
package app.notice.ui

import a.a.a.pagedlist.PagedSource
import app.notice.api.NoticeApiProvider
import app.notice.model.Notice
import app.net.response.PagedResponse
import io.reactivex.Observable

class NoticePageList : PagedSource<Notice>() {
    override fun getNetworkSource(): Observable<PagedResponse<Notice>> {
        return NoticeApiProvider.noticeApi.fetchNotices(lastCursor, 20)
    }
}
