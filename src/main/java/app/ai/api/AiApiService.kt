/*
 * Retrofit interface with two parameterless GET endpoints, each returning an RxJava Observable of
 * its response type.
 */
package app.ai.api

import io.reactivex.Observable
import retrofit2.http.GET

interface AiApiService {

  @GET("mv/templates/recommend/ai/get/matched")
  fun getMatched(): Observable<MatchedTypeListResponse>

  @GET("mv/templates/recommend/ai/get/sameMaterialCount")
  fun getSameMaterialCount(): Observable<MaterialListResponse>

}
