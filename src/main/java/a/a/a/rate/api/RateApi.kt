/*
 * Retrofit interface for the store feedback endpoint, which sends an action code and a score as
 * query parameters.
 */
package a.a.a.rate.api

import app.net.response.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RateApi {

  @GET("mv/store/comment/feedback")
  fun feedback(@Query("action") action: Int, @Query("score") score: Int): Observable<BaseResponse<String>>

}
