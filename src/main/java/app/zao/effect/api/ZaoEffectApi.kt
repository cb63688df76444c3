package app.zao.effect.api

import app.net.response.BaseResponse
import app.zao.model.ZaoTipInfo
import d0.a.l
import k0.j0.f

/**
 * Endpoint that returns the tip title and content for the effect dialog.
 */
interface ZaoEffectApi {

    @f("mv/template/zao/tip")
    fun fetchTipInfo(): l<BaseResponse<ZaoTipInfo>>
}
