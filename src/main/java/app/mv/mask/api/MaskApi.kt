/*
 * Retrofit endpoints that return mask lists as RxJava Observables, either all masks or by id.
 */
package app.mv.mask.api

import app.mv.mask.model.Mask
import app.net.response.ListResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MaskApi {

  @GET("mv/mask")
  fun getMaskList(
    @Query("excludeVipMask") excludeVipMask: Boolean
  ): Observable<ListResponse<Mask>>


  /**
   * The leading slash makes Retrofit resolve this against the host root, not the base URL path.
   */
  @GET("/rest/mv/mask/id")
  fun getMaskById(
    @Query("ids") id: Long
  ): Observable<ListResponse<Mask>>

}
