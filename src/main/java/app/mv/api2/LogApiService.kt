package app.mv.api2

import app.net.response.StringResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Log host API: events sent at once (heartbeat) instead of through the buffered log pipeline. */
interface LogApiService {

    /** events is a JSON list of LogEvents; requestId tells repeated sends apart. */
    @FormUrlEncoded
    @POST("mv/log/sync")
    fun syncLog(@Field("events") events: String, @Field("requestId") requestId: String): Observable<StringResponse>
}
