/*
 * Retrofit interface for the paged favorites request, which returns an RxJava Observable of
 * PagedResponse of MvTemplate.
 */
package app.favorite.api

import app.model2.MvTemplate
import app.net.response.PagedResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface FavoriteApiService {

  /**
   * startCursor is 0 for the first page and the previous endCursor after that.
   */
  @GET("mv/template/user/favorites")
  fun fetchFavorites(
    @Query("startCursor") startCursor: Long,
    @Query("size") pageSize: Int,
    @Query("filterPayTemplate") filterPayTemplate: Boolean
  ): Observable<PagedResponse<MvTemplate>>
}
