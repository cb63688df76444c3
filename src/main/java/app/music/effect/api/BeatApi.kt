/*
 * Declares the Retrofit endpoints that fetch music-effect beats as Rx Observables of list
 * responses, either the whole catalogue or by id.
 */
package app.music.effect.api

import app.music.effect.model.LanvaRoBeat
import app.net.response.ListResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface BeatApi {

  //获取所有音乐特效
  @GET("mv/beats/all")
  fun getAllBeats(@Query("excludeVipBeats") excludeVipBeats: Boolean):
      Observable<ListResponse<LanvaRoBeat>>

  @GET("mv/beats/id")
  fun getBeatsByIds(@Query("ids") ids: Long): Observable<ListResponse<LanvaRoBeat>>
}
