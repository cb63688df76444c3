/*
 * Retrofit endpoints that post form-encoded reports about a feature or a user, each returning an
 * Observable of StringResponse.
 */
package app.report

import app.net.response.StringResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportApiService {

    /**
     * The second argument is sent as featureId; ReportManager passes the video's feedId here.
     */
    @FormUrlEncoded
    @POST("mv/feature/report")
    fun reportFeature(@Field("videoId") videoId: Long, @Field("featureId")featureId: Long, @Field("reportType") reportType: Int): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/oppeopleblock/report")
    fun reportUser(@Field("targetUser") targetUserId: Long, @Field("videoId") videoId: Long, @Field("reportReason") reason: Int): Observable<StringResponse>

}
