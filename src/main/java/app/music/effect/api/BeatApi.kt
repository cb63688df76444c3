package app.music.effect.api

import app.music.effect.model.LanvaRoBeat
import app.net.response.ListResponse
import d0.a.l
import k0.j0.f
import k0.j0.s

/**
 * Every call returns an l wrapping a ListResponse of beats.
 */
interface BeatApi {

  //获取所有音乐特效
  @f("mv/beats/all")
  fun getAllBeats(@s("excludeVipBeats") excludeVipBeats: Boolean):
      l<ListResponse<LanvaRoBeat>>

  /**
   * ids is a single Long, sent as the ids parameter.
   */
  @f("mv/beats/id")
  fun getBeatsByIds(@s("ids") ids: Long): l<ListResponse<LanvaRoBeat>>
}
