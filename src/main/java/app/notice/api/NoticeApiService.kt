/*
 * Retrofit definitions for the notice endpoints: a cursor-paged list, a feedback post and a count,
 * each returned as an RxJava Observable.
 */
package app.notice.api

import app.net.response.BaseResponse
import app.net.response.PagedResponse
import app.net.response.StringResponse
import app.notice.model.Notice
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticeApiService {
    @GET("mv/notify/notifications")
    fun fetchNotices(@Query("startCursor") cursor: Long, @Query("size") pageSize: Int): Observable<PagedResponse<Notice>>

    /**
     * The feedback type fills the URL path, while all notification ids travel as one form field
     * string.
     */
    @POST("mv/notify/feedback/{feedbackType}")
    @FormUrlEncoded
    fun sendFeedback(@Field("notificationIds") ids: String, @Path("feedbackType") type: Int): Observable<StringResponse>

    @GET("mv/notify/newsCount")
    fun fetchNewsCount(): Observable<BaseResponse<Int>>
}
