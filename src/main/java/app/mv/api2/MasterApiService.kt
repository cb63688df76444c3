package app.mv.api2

import app.account.SecurityTicket
import app.net.response.BaseResponse
import app.net.response.StringResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Main API host: publishing an uploaded video, asking for it to be featured, and the security
 * ticket of the signed-in user.
 */
interface MasterApiService {

    @FormUrlEncoded
    @POST("mv/video/publish")
    fun publishVideo(@Field("videoId") videoId: Long, @Field("publish") publish: Boolean): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/video/submit")
    fun submitVideo(@Field("videoId") videoId: Long): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/video/feature/apply")
    fun applyFeature(@Field("videoId") videoId: Long, @Field("tag") tag: String?): Observable<StringResponse>

    @FormUrlEncoded
    @POST("mv/security/ticket")
    fun getTicket(@Field("userId") userId: String?, @Field("id") id: String?): Observable<BaseResponse<SecurityTicket>>
}
