/*
 * Retrofit endpoint that returns server text entries as an RxJava Observable; GarmeDorPageList
 * calls it with limit 50 and the template count.
 */
package app.garmedor.api

import app.net.response.ListResponse
import app.garmedor.model.GarmeDorTextItem
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface GarmeDorApiService {
    @GET("mv/text/limit")
    fun fetchWordEffects(@Query("limit") limit: Int, @Query("size") size: Int): Observable<ListResponse<GarmeDorTextItem>>
}
