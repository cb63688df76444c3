package a.a.a.rate.api

import app.net.response.BaseResponse
import d0.a.l
import k0.j0.f
import k0.j0.s

interface RateApi {

  @f("mv/store/comment/feedback")
  fun feedback(@s("action") action: Int, @s("score") score: Int): l<BaseResponse<String>>

}
